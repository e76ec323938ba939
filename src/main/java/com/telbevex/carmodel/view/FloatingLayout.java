/*
 * Inflates a floating-window layout holding one icon, starts the icon on the transparent logo
 * drawable, and switches it to the light drawable in onClick.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;

public class FloatingLayout extends LinearLayout implements View.OnClickListener {

	private SharedPreferences prefs = null;
	private ImageView iconView;

	public FloatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.floating_window, this);

		iconView = (ImageView) this.findViewById(R.id.floating_icon);

		// prefs is always null at this point of construction, so this block always loads the
		// settings preferences.
		if (null == prefs) {
			prefs = context.getSharedPreferences(AppConstants.settingsKey,
					Context.MODE_PRIVATE);
		}

		int resourceId = R.drawable.gothic_logo_transparency;

		iconView.setBackgroundResource(resourceId);
	}

	@Override
	public void onClick(View v) {
		// Nothing in this class switches the icon back to the transparent drawable after this.
		iconView.setBackgroundResource(R.drawable.gothic_logo_light);
	}
}
