/*
 * Serializable holder of one map entry's display data: text fields, a Drawable icon, flags, an
 * index and a GeoPoint from the Baidu map library. expanded and visible start false. Every other
 * field keeps the Java default of null, false or zero until assigned.
 */
package com.telbevex.carmodel.model;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

public final class MapItem implements Serializable {

    public boolean selected;
    public boolean expanded = false;
    public Drawable icon;

    public String title;
    public String subtitle;
    public String tag;
    public String url;
    public String address;
    public String phone;
    public String note;
    public String keyword;
    public String label;
    public String key;
    public boolean visible = false;
    public String extra;
    public int index;
    public boolean flagged;
    public GeoPoint point;

}
