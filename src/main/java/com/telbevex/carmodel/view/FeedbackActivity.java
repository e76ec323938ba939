/*
 * Feedback screen that wires the back button to finish. It hands the OK button to
 * FeedbackClickListener, with this activity passed for both arguments, and limits the phone
 * field's keys. The lifecycle overrides only call through to the superclass.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telbevex.carmodel.R;

public class FeedbackActivity extends Activity {
	/**
	 * Static helper so outside listener classes can show a short toast on this activity, from any
	 * thread.
	 */
	static void showToast(FeedbackActivity activity, String message) {
		activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback_layout);
		
		ImageButton backButton = (ImageButton) this.findViewById(R.id.back);
		
		backButton.setOnClickListener(new FinishClickListener(this));

		Button okButton = (Button) this.findViewById(R.id.feedback_ok);

		okButton.setOnClickListener(new FeedbackClickListener(this, this));
		
		EditText phoneInput = (EditText)this.findViewById(R.id.phone_number);
		// DigitsKeyListener(false, true) accepts digits and a decimal point but no sign, so '+'
		// and '-' cannot be typed.
		phoneInput.setKeyListener(new DigitsKeyListener(false, true));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
