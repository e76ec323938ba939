package com.telbevex.carmodel.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service hotline: its number (code) and its name. Sent in intents as a Parcelable, code first.
 */
public final class ServItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ServItemCreator();

	public String code;
	public String name;

	public String getTitle() {
		return name;
	}

	/** The number, shown under the name. */
	public String getDescription() {
		return code;
	}

	public String getNumber() {
		return code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
	}
}
