/*
 * Shows the role grid and seeds default appearance and voice settings the first time they are
 * missing. onCreate records whether both "face" and "bg" are still unset before writing any
 * defaults, since the defaults fill exactly those keys. getOptionIndex turns a grid position into
 * an option index, and how it does so depends on the stored voice mode.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TtsConstants;

public class RoleSelectionActivity extends Activity {
    Context context;
	SharedPreferences prefs = null;
    SharedPreferences userPrefs = null;
    SharedPreferences.Editor editor = null;

    boolean isNewUser = false;
    int selectedMode = 0;

	// swaps positions 1 and 2, everything else maps to 0
	static int mapRoleIndex(int position) {
		return position != 2 ? position == 1 ? 2 : 0 : 1;
	}

	/**
	 * Mode 0 looks the position up by prefix in AppConstants.voicePrefixes, where indexOf returns
	 * -1 for a missing prefix. Mode 1 swaps positions 1 and 2 as mapRoleIndex does. Any other
	 * mode, and position 0 in mode 1, gives 0.
	 */
	public final int getOptionIndex(int position) {
		
		int index = 0;
		int soundCode = 0;
		soundCode = context.getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE).getInt(TtsConstants.voiceModeKey, 0);
		switch (soundCode) {
		case 0:{
			if (position == 0)
				index = Arrays.asList(AppConstants.voicePrefixes).indexOf("vixq");
			if (position == 1)
				index = Arrays.asList(AppConstants.voicePrefixes).indexOf("vixf");
			if (position == 2)
				index = Arrays.asList(AppConstants.voicePrefixes).indexOf("vixx");
			break;
		}
		case 1:{
			if (position == 1)
				index = 2;
			if (position == 2)
				index = 1;
			break;
		}
		}
		
		return index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_search_guide);
        context = this;
	
    	int width = getWindowManager().getDefaultDisplay().getWidth();

		prefs = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
        // userPrefs opens the same settings file as prefs.
        userPrefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		editor = prefs.edit();

        // are we handling a newly installed user ?
		if (prefs.getString("face", "none").equals("none")
				&& prefs.getString("bg", "none").equals("none")) {
            // This check runs before the defaults below write "face" and "bg"; otherwise isNewUser
            // could never become true.
            isNewUser = true;
		}

		// set defaults
		if (prefs.getString("face", "none").equals("none")) {
			// Voice mode 1 and voice person 0 are written only together with the default face, so
			// a user who already has a face keeps their voice settings.
			editor.putString("face", "0").commit();
			editor.putInt(TtsConstants.voiceModeKey, 1).commit();
			editor.putInt(AppConstants.voicePersonKey, 0).commit();
		}
		if (prefs.getString("bg", "none").equals("none")) {
			editor.putString("bg", "1").commit();
		}

        TextView title = (TextView)findViewById(R.id.title_name_tv);
        title.setText(R.string.role_list_title);

        ImageView back = (ImageView)findViewById(R.id.iv_titlebar_back);
        back.setVisibility(View.GONE);

        GridView roleList = (GridView) findViewById(R.id.gv_role_images);
        roleList.setAdapter(new RoleGridAdapter(this));
        roleList.setOnItemClickListener(new RoleItemClickListener(this,roleList));

        TextView nextBtn = (TextView)findViewById(R.id.action_selection_role_complete_tv);
        nextBtn.setOnClickListener(new VoiceSearchClickListener(this));

    }
	
	
	Handler handler = new Handler();
}
