/*
 * Builds a dialog with the transparent_dialog style whose content is the dialog_loading layout on
 * a transparent background. The loading_icon image gets a frame animation as its background, and
 * the constructor starts it, so the animation is running from creation onward.
 */
package com.telbevex.carmodel.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbevex.carmodel.R;

public final class LoadingDialog extends Dialog {

	private Context context = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;

	public LoadingDialog(Context paramContext) {
		super(paramContext, R.style.transparent_dialog);

		context = paramContext;
		LayoutInflater localLayoutInflater = LayoutInflater
				.from(paramContext);
		View view = localLayoutInflater.inflate(R.layout.dialog_loading, null);
		view.setBackgroundColor(Color.TRANSPARENT);

		loadingIcon = ((ImageView) view.findViewById(R.id.loading_icon));
		loadingAnimation = (AnimationDrawable) context.getResources()
				.getDrawable(R.anim.loading_icon);
		loadingIcon.setBackgroundDrawable(loadingAnimation);
		// Started before setContentView; the dialog itself is not shown here.
		loadingAnimation.start();

		setContentView(view);
	}
}
