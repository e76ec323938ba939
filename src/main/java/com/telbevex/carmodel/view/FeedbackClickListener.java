/*
 * Handles the feedback form's submit click. It reads the body and contact fields, rejects an empty
 * body with a warning toast, and otherwise POSTs the text as UTF-8 to the feedback URL on a new
 * background thread. The server's reply string chooses which result toast is shown. Exceptions go
 * to the analytics error reporter rather than being thrown.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.io.OutputStream;
import java.util.Date;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;

final class FeedbackClickListener implements View.OnClickListener {
	
	FeedbackClickListener(FeedbackActivity feedbackActivity, Activity activity) {
		this.feedbackActivity = feedbackActivity;
		this.activity = activity;
	}

	final FeedbackActivity feedbackActivity;

	@Override
	public final void onClick(View v) {
		// The Activity passed as the second constructor argument must be a FeedbackActivity, or
		// this cast throws ClassCastException.
		FeedbackActivity activity = (FeedbackActivity) this.activity;
		
		EditText bodyView = (EditText) activity.findViewById(R.id.feedback_body);
		String feedback = bodyView.getText().toString();
		EditText winXinView = (EditText) activity.findViewById(R.id.feedback_weixin);
		String winXin = winXinView.getText().toString();
		
		// An empty body stops here with a warning, so no thread or request is started.
		if ((feedback == null) || feedback.equals("")){
			FeedbackActivity.showToast(activity, activity.getString(R.string.warning_input_your_problem));
			return;
		}
		// A non-empty contact is appended after a pipe: body "slow search" with contact "abc"
		// sends "slow search|abc".
		if(winXin != null && !winXin.equals("")){
			feedback=feedback+"|"+winXin;
		}
		// Copied into an effectively final local so the lambda can capture it.
		final String sent = feedback;
		// The request runs off the UI thread; showToast shows its message back on the UI thread.
		new Thread(() -> {
			NetworkUtil2 client = null;
			// Starts empty, so a failure before readResponse reaches the finally block as "" and
			// shows the feedback_empty toast.
			String response = "";
		
			try {
				Date start = new Date();
				client = new NetworkUtil2(AppConstants.feedbackUrl);
				client.connect();
			
				OutputStream output = client.getOutput();
				output.write(sent.getBytes("utf-8"));
			
				response = client.readResponse();
				if (output != null) {
					output.close();
				}
				Date end = new Date();
				Log.d(AppConstants.logTag, "feedback time is" + (end.getTime() - start.getTime()));
			}
			catch (Exception e) {
				AnalyticsFactory.create().reportError(v.getContext(), "FeedbackActivity", CommonUtil2.stackTraceToString(e));
			}
			finally {
				// The connection is released on success and failure alike, before the toast is
				// chosen.
				if (client != null) {
					client.release();
				}
				// Exact "OK" and "Fail" map to their own messages, "" means no reply, and any
				// other text is reported as a network error.
				if (response.equals("OK")) {
					FeedbackActivity.showToast(activity, activity.getString(R.string.feedback_succeed));
				}
				else if (response.equals("Fail")) {
					FeedbackActivity.showToast(activity, activity.getString(R.string.feedback_failed));
				}
				else if (response.equals("")) {
					FeedbackActivity.showToast(activity, activity.getString(R.string.feedback_empty));
				}
				else {
					FeedbackActivity.showToast(activity, activity.getString(R.string.connect_network_error));
				}
			}
		}).start();
	}

	Activity activity;
}
