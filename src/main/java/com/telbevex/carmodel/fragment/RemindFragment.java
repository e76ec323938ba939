package com.telbevex.carmodel.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * The one-time notice shown when a background feature (voice wake-up, announcing SMS) is first
 * turned on. Its button runs the listener the caller set, then closes the notice.
 */
public class RemindFragment extends DialogFragment {

	private View.OnClickListener listener;

	/** Listener of the notice's button. */
	public void setClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/** Same as setClickListener. */
	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("温馨提示")
				.setMessage("开启后会在后台持续工作：说出唤醒词即可开始对话，来电和短信会自动播报。耗电会有所增加。")
				.setPositiveButton("知道了", null)
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				final View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClick(v);
						}
						dialog.dismiss();
					}
				});
			}
		});
		return dialog;
	}
}
