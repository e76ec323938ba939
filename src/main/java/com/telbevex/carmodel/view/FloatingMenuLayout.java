/*
 * Inflates the floating menu layout into this LinearLayout and forces the menu container to wrap
 * its content in both directions.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbevex.carmodel.R;

public class FloatingMenuLayout extends LinearLayout{
	private SharedPreferences prefs = null;
	
	private View inflatedView = null;
	private RelativeLayout menuContainer = null;
	
	public FloatingMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, inflate returns this layout itself, so inflatedView refers to the
		// same object.
		inflatedView = inflater.inflate(R.layout.floating_menu_layout, this);
		
		menuContainer = (RelativeLayout)inflatedView.findViewById(R.id.floating_menu_container);
		// These parameters replace whatever width and height the XML gave the container.
		menuContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
