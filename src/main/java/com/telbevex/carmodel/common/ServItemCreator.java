/*
 * Rebuilds ServItem objects from a Parcel for Android's Parcelable machinery, and allocates typed
 * ServItem arrays.
 */
package com.telbevex.carmodel.common;

import android.os.Parcel;
import android.os.Parcelable;

final class ServItemCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ServItem[paramInt];
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    ServItem localServItem = new ServItem();
    
    // Parcel reads are positional, so code and name must be read in the order they were written.
    localServItem.code = paramParcel.readString();
    
    localServItem.name = paramParcel.readString();
    
    return localServItem;
  }
}
