/*
 * A settings list screen. SettingsListAdapter supplies the rows, a title bar has a back button
 * that finishes the activity with the right button hidden, and the resume and pause events are
 * passed to the analytics service.
 */
package com.telbevex.carmodel.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.common.AnalyticsFactory;

public class SettingViewActivity extends ListActivity {
    private MMImageButton leftButton;
    private MMImageButton rightButton;
    private TextView titleView;
    private FinishClickListener backListener;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_list_view);
        getListView().setAdapter(new SettingsListAdapter(this));
        
        leftButton = (MMImageButton) findViewById(R.id.left_button);
        rightButton = (MMImageButton) findViewById(R.id.right_button);
        titleView = (TextView) findViewById(R.id.top_title);
		rightButton.setVisibility(View.INVISIBLE);
		// The left button is hidden here and shown again a few lines below, so it ends up visible
		// and only the right button stays hidden.
		leftButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.prompt_dialog_title);
		
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.jhb_back_btnbg_selector);
		leftButton.setDefaultText();
		backListener = new FinishClickListener(this);
		leftButton.setOnClickListener(backListener);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Each pause is paired with the onResume report below, so analytics sees when this screen
        // stops and starts being shown.
        AnalyticsFactory.create().onPause(this);
    }

    @Override
    public void onResume() {   
        super.onResume();
        AnalyticsFactory.create().onResume(this);
    }
}
