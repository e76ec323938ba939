package com.telbevex.carmodel.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;

/**
 * Footer of the main screen with the microphone, in the layout of the screen's orientation. Its
 * wake-up icon shows whether voice wake-up is on.
 */
public class MikeFooterFragment extends Fragment {

	private static final String KEY_LAYOUT = "layout";

	private ImageView wakeupView;

	/** Used by the system when it recreates the fragment; the layout comes from the arguments. */
	public MikeFooterFragment() {
	}

	public MikeFooterFragment(int layoutId) {
		Bundle args = new Bundle();
		args.putInt(KEY_LAYOUT, layoutId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = getArguments() != null ? getArguments().getInt(KEY_LAYOUT, R.layout.mike_footer_layout)
				: R.layout.mike_footer_layout;
		View view = inflater.inflate(layoutId, container, false);
		wakeupView = (ImageView) view.findViewById(R.id.wakeup);
		refreshWakeupIcon(!isWakeupOn());
		return view;
	}

	private boolean isWakeupOn() {
		Context context = getActivity();
		return context != null && context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.getInt(AppConstants.wakeupTypeKey, 0) == 1;
	}

	/** Shows the wake-up state saved in the settings. */
	public void refresh() {
		refreshWakeupIcon(!isWakeupOn());
	}

	/** Shows wake-up as off (true) or on (false). */
	public void refreshWakeupIcon(boolean off) {
		if (wakeupView != null) {
			wakeupView.setImageResource(off ? R.drawable.waken_unopened4 : R.drawable.waken_opened4);
		}
	}
}
