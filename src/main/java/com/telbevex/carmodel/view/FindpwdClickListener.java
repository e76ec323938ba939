/*
 * Keeps the owning FindpwdActivity so the static submitEmail call receives the instance whose form
 * was clicked.
 */
package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Delegates the find-password button to FindpwdActivity.submitEmail.
 */
final class FindpwdClickListener implements View.OnClickListener {
	FindpwdClickListener(FindpwdActivity activity) {
		this.activity = activity;
	}

	final FindpwdActivity activity;

	@Override
	public final void onClick(View v) {
		FindpwdActivity.submitEmail(activity);
	}
}
