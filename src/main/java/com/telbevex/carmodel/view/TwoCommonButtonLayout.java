/*
 * Compound view that inflates R.layout.two_common_button into itself and sends clicks from its
 * left and right buttons to its own onClick, which branches on the view id.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.britezo.R;

public class TwoCommonButtonLayout extends LinearLayout implements
		View.OnClickListener {

	private Button leftButton = null;
	private Button rightButton = null;

	public TwoCommonButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the parent attaches the inflated views to this layout, so the
		// findViewById calls below can find both buttons.
		inflater.inflate(R.layout.two_common_button, this);
		leftButton = (Button) findViewById(R.id.two_common_button_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.two_common_button_right);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.two_common_button_left:
			break;
		case R.id.two_common_button_right:
			break;
		default:
		}
	}

}
