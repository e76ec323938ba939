/*
 * Shows the more_memo layout as a screen with no further behaviour of its own.
 */
package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.os.Bundle;

import com.telbevex.carmodel.R;

public class MoreMemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_memo);
		
	}
	
	
}
