/*
 * Compound button that inflates a fixed child layout into itself and shows either its icon or its
 * text label. Because iconMode is false when the constructor runs, the label is the child shown.
 * setText puts a string resource into both the labelText field and the visible label.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;

public class MMImageButton extends LinearLayout {
	private TextView label;
	private ImageView icon;
	
	private boolean iconMode = false;
	
	private String labelText;
	

	public MMImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflating with this as the root attaches the children directly to the button, so the
		// findViewById calls below can reach them.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(2130903149, this);
		
		icon = (ImageView)findViewById(R.id.textbutton_icon);
		label = (TextView)findViewById(R.id.textbutton_label);
		
		if (iconMode) {
			icon.setVisibility(View.VISIBLE);
			label.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.GONE);
			label.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only stores the string; the label on screen keeps whatever text it had.
	 */
	public final void setDefaultText() {
		labelText = getResources().getString(2131493201);
	}
	
	public final void setText(int resId) {
		labelText = getResources().getString(resId);
		label.setText(resId);
	}
}
