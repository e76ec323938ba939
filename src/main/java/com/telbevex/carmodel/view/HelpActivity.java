/*
 * Shows the help topic screen, with a list filled by HelpItemAdapter whose item clicks go to
 * HelpItemClickListener. Above the list is a title bar whose only visible control is a back button
 * that finishes the activity.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class HelpActivity extends Activity {
	
	private MMImageButton backButton;
	private MMImageButton rightButton;
	private TextView titleView;
	private FinishClickListener clickListener;

	ListView listView;
	
	HelpItemAdapter helpAdapter;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		backButton = (MMImageButton) findViewById(R.id.left_button);
		rightButton = (MMImageButton) findViewById(R.id.right_button);
		titleView = (TextView) findViewById(R.id.title_view);
		
		// Both bar buttons are hidden first and only the back button is made visible again below,
		// so the right button stays invisible.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		
		titleView.setText(R.string.topic_help);

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.hl_topbar_back);
		backButton.setDefaultText();
		clickListener = new FinishClickListener(this);
        backButton.setOnClickListener(clickListener);
		
        // The adapter is built with no arguments, so the list rows come from the adapter's own
        // data.
        helpAdapter = new HelpItemAdapter();
        listView = (ListView) findViewById(R.id.help_list);
        listView.setAdapter(helpAdapter);
        listView.setOnItemClickListener(new HelpItemClickListener(this));
	}
}
