// Stand-in for Umeng's com.umeng.fb.FeedbackAgent (not served by any registry).
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * User feedback. There is no feedback service here: the text the user writes is kept locally, in
 * the app's file feedback.txt, one entry per line.
 */
public class FeedbackAgent {
	private static final String FILE = "feedback.txt";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Asks for the feedback text in a dialog (the context must be an activity). */
	public void startFeedbackActivity() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						save(input.getText().toString().trim());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Nothing to sync: without a service there are no replies to fetch. */
	public void sync() {
	}

	private void save(String text) {
		if (text.length() == 0) {
			return;
		}
		try (FileOutputStream out = context.openFileOutput(FILE, Context.MODE_APPEND)) {
			out.write((text.replace('\n', ' ') + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w("FeedbackAgent", "feedback not saved", e);
		}
	}
}
