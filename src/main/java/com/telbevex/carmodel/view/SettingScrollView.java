/*
 * A ScrollView subclass that adds no behavior. Its three constructors pass straight to ScrollView,
 * so it can be built in code or inflated from XML with or without a default style.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SettingScrollView extends ScrollView {

	public SettingScrollView(Context context) {
		super(context);
	}

	public SettingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SettingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
