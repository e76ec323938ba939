/*
 * Compound view that inflates an advert layout into itself and turns a TitledText into one button:
 * its first part becomes the label and its second part a URL given, with a Handler, to the click
 * listener. bindViews must run before setAdvert, because setAdvert uses actionButton.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telbevex.carmodel.model.TitledText;

public class ShowAdvertLayout extends LinearLayout {

	LayoutInflater inflater = null;
	View contentView = null;

	private Button actionButton = null;
	private Handler handler = null;
	private Context context = null;
	private TitledText advert = null;

	public ShowAdvertLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.voice_adlayout,
				null);
		this.context = context;
		addView(contentView);
	}

	/**
	 * This lookup is kept out of the constructor, so actionButton stays null until bindViews is
	 * called.
	 */
	public final void bindViews() {
		actionButton = (Button) contentView.findViewById(R.id.action_btn);
	}

	/**
	 * Replaces any earlier click listener, so calling it again rebinds the button to the new URL
	 * and handler; hand goes only to the listener and is never stored in the handler field.
	 */
	public final void setAdvert(TitledText text, Handler hand) {
		this.advert = text;
		actionButton.setText(this.advert.first);
		String url = this.advert.second;
		actionButton.setOnClickListener(new SendTextClickListener(this, url, hand));
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d("ConfirmNumberLayout", "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}
}
