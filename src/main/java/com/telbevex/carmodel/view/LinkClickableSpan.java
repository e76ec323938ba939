/*
 * A text span that opens its url with an ACTION_VIEW intent when tapped. It is drawn in the
 * paint's link colour without an underline.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telbevex.carmodel.util.FileUtils;

public final class LinkClickableSpan extends ClickableSpan {
	private Context mContext = null;
	private String url = "";
	
	public LinkClickableSpan(String url, Context context) {
		super();
		this.url = url;
		this.mContext = context;
	}

	@Override
	public void onClick(View v) {
		// An empty or null url, or a missing context, makes the tap do nothing.
		if (!FileUtils.isNonEmptyString(url) || mContext == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		mContext.startActivity(intent);
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// Keeping linkColor while turning off the underline gives a coloured link with no
		// underline.
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}
