/*
 * Shows one help article chosen by the position extra of the launching intent, under a title bar
 * whose only visible control is a back button that finishes the activity. The article text is one
 * of eight string resources parsed with Html.fromHtml, so those resources may carry simple HTML
 * markup.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class HelpDetailActivity extends Activity{

	private TextView contentView;
	
	private MMImageButton backButton;
	private MMImageButton rightButton;
	private TextView titleView;
	private FinishClickListener clickListener;
	
	private int position = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);
		
		Intent intent = getIntent();
		// Without the extra, position stays 1, so the second article is shown.
		position = intent.getIntExtra("position", 1);
		
		contentView = (TextView) findViewById(R.id.content);
		
		backButton = (MMImageButton) findViewById(R.id.left_button);
		rightButton = (MMImageButton) findViewById(R.id.right_button);
		titleView = (TextView) findViewById(R.id.title_view);
		
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		
		titleView.setText(R.string.topic_help);

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.hl_topbar_back);
		backButton.setDefaultText();
		clickListener = new FinishClickListener(this);
        backButton.setOnClickListener(clickListener);
        
        // Positions 0 to 7 map in order to help_top_one through help_top_eight. Any other value
        // matches no case and leaves the content view with the text its layout gives it.
        switch (position) {
		case 0:
			Spanned spanned = Html.fromHtml(getString(R.string.help_top_one));
			contentView.setText(spanned);
			break;
		case 1:
			Spanned spanned1 = Html.fromHtml(getString(R.string.help_top_two));
			contentView.setText(spanned1);
			break;
		case 2:
			Spanned spanned3 = Html.fromHtml(getString(R.string.help_top_three));
			contentView.setText(spanned3);
			break;
		case 3:
			Spanned spanned4 = Html.fromHtml(getString(R.string.help_top_four));
			contentView.setText(spanned4);
			break;
		case 4:
			Spanned spanned5 = Html.fromHtml(getString(R.string.help_top_five));
			contentView.setText(spanned5);
			break;
		case 5:
			Spanned spanned6 = Html.fromHtml(getString(R.string.help_top_six));
			contentView.setText(spanned6);
			break;
		case 6:
			Spanned spanned7 = Html.fromHtml(getString(R.string.help_top_seven));
			contentView.setText(spanned7);
			break;
		case 7:
			Spanned spanned8 = Html.fromHtml(getString(R.string.help_top_eight));
			contentView.setText(spanned8);
			break;
		}
	}
}
