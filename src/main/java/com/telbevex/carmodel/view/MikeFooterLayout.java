/*
 * Footer holding a microphone icon that switches between an active and an inactive look when
 * tapped, and passes status text to a registered TextCallback. Each tap reads the engine type and
 * the contact flag from the settings preferences, and starts a contact sync when the flag is
 * empty. The package-visible flags are set through static helpers that take the layout as an
 * argument. The layout also creates a MikeFooterCallback for itself, which getVoiceCallback
 * exposes. Taps only change state once a controller has been assigned.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.RecognizerLifecycle;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.ContactUtil;
import com.britezo.VoiceApplication;

public class MikeFooterLayout extends LinearLayout implements View.OnClickListener {
	ImageView iconView = null;
	private ImageView backgroundView = null;
	private TextCallback listener;
	MikeFooterHost controller = null;
	Context context;

	AnimationDrawable animation = null;

	private Handler handler = null;

	private boolean ready = false;

	boolean active = false;
	boolean started = false;
	boolean stopped = false;
	boolean finished = false;
	private boolean busy = false;

	boolean pending = false;

	private SharedPreferences prefs = null;

	public MikeFooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this attaches the children here, so mike_icon is found on the layout
		// itself.
		inflater.inflate(2130903177, this);

		iconView = (ImageView) findViewById(R.id.mike_icon);
		iconView.setOnClickListener(this);
		handler = new Handler();
	}
	
	/**
	 * Does nothing when no TextCallback is set.
	 */
	final void dispatchText(String text) {
		if (listener != null) {
			listener.onResult(text);
		}
	}

	// Shows the animated microphone background
	static void startMikeAnimation(MikeFooterLayout layout) {
		// Loads a fresh AnimationDrawable on each call and keeps it in animation, so a later tap
		// can stop it.
		layout.animation = (AnimationDrawable) layout.getResources().getDrawable(2130968580);
		layout.iconView.setBackgroundDrawable(layout.animation);
		layout.animation.start();
		layout.started = true;
	}

	static void markStopped(MikeFooterLayout layout) {
		layout.stopped = true;
	}

	static void markFinished(MikeFooterLayout layout) {
		layout.finished = true;
	}

	static void clearActive(MikeFooterLayout layout) {
		layout.active = false;
	}

	static void markPending(MikeFooterLayout layout) {
		layout.pending = true;
	}

	/**
	 * Created during field initialization, so the callback already holds this layout before the
	 * constructor body runs.
	 */
	private RecognizerLifecycle voiceCallback = new MikeFooterCallback(this);
	
	public final RecognizerLifecycle getVoiceCallback() {
		return voiceCallback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mike_icon:
			// The contact flag is read with an empty default, so a missing key counts as not yet
			// synced and triggers ContactUtil.syncContacts below.
			String hasContact = context.getSharedPreferences(
					AppConstants.settingsKey, Context.MODE_PRIVATE).getString(
					AppConstants.hasContactKey, "");
			// The preferences object is fetched once and cached in prefs for later taps.
			if (null == prefs) {
				prefs = context.getSharedPreferences(AppConstants.settingsKey,
						Context.MODE_PRIVATE);
			}
			// The engine type defaults to 0 when unset.
			int engineType = prefs.getInt(
					AppConstants.newVoiceRecogEngineKey, 0);
			if (hasContact.equals("")) {
				ContactUtil.syncContacts(context);
			}

			String uploadString = VoiceApplication.getInstance()
					.getSharedPreferences(AppConstants.settingsKey,
							Context.MODE_PRIVATE)
					.getString(AppConstants.hasContactKey, "");

			// Nothing happens until a controller has been assigned. With engine type 1 the tap
			// ends here without changing the icon.
			if (this.controller != null && !this.busy) {
				this.busy = false;
				if (1 == engineType) {
					break;
				}
				// An active microphone is switched off: its animation is stopped, a fixed message
				// is sent through dispatchText, and the icon and the flag are reset.
				if (active) {
					if (null != animation) {
						animation.stop();
					}

					dispatchText(context
							.getString(2131493836));
					iconView.setBackgroundResource(2130837980);
					this.busy = false;
					this.active = false;
					postInvalidate();
				} else {
					// The engine type is read again from preferences. For any value other than 1,
					// the icon switches to its active image before active is set.
					if (1 != context
							.getSharedPreferences(AppConstants.settingsKey,
									Context.MODE_PRIVATE).getInt(
									AppConstants.newVoiceRecogEngineKey, 0)) {
						iconView.setBackgroundResource(
								2130838009);
						this.active = true;
					}
					this.active = true;
				}
			}
			break;
		}
	}
}
