/*
 * Shows a status panel made of an icon and a text label inflated from dialog_reco. Callers drive
 * it through updateState with a numeric state and an optional argument. Each state sets a label
 * string, and some also swap the icon between a static drawable, one of two frame animations or a
 * volume-level image. The state field remembers the last state; once 2 is recorded it stays until
 * state 0 clears it.
 */
package com.telbevex.carmodel.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.view.BaseLayout;

public class DialogRecoLayout extends BaseLayout {

	/** The inflated layout, the only child of this view. */
	private View rootView = null;

	private ImageView icon = null;
	private TextView label = null;
	private AnimationDrawable listeningAnimation = null;
	private AnimationDrawable processingAnimation = null;
	private int listeningLevel = 50;
	private int processingLevel = 96;
	private int idleLevel = 53;
	private int errorLevel = 53;
	/**
	 * Last recorded state; while it is 2, state 5 calls are dropped and no other code replaces it.
	 */
	private int state = 0;

	/**
	 * Volume images indexed by level 0 to 10; state 5 picks one directly by its parsed level.
	 */
	private int levelIcons[] = { 
			R.drawable.dialog_reco_level_0, 
			R.drawable.dialog_reco_level_1,
			R.drawable.dialog_reco_level_2, 
			R.drawable.dialog_reco_level_3, 
			R.drawable.dialog_reco_level_4,
			R.drawable.dialog_reco_level_5, 
			R.drawable.dialog_reco_level_6, 
			R.drawable.dialog_reco_level_7,
			R.drawable.dialog_reco_level_8, 
			R.drawable.dialog_reco_level_9,
			R.drawable.dialog_reco_level_10 };

	public DialogRecoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = inflater.inflate(R.layout.dialog_reco, null);
		this.addView(rootView);

		icon = (ImageView) rootView.findViewById(R.id.reco_icon);
		label = (TextView) rootView.findViewById(R.id.reco_label);

		listeningAnimation = (AnimationDrawable) getResources().getDrawable(
				R.anim.dialog_reco_listening);
		processingAnimation = (AnimationDrawable) getResources().getDrawable(
				R.anim.dialog_reco_processing);
	}

	/**
	 * Called before a new phase changes the icon, so neither frame animation keeps running under a
	 * new background.
	 */
	private void stopAnimations() {
		if (processingAnimation.isRunning())
			processingAnimation.stop();
		if (listeningAnimation.isRunning())
			listeningAnimation.stop();
	}

	/**
	 * obj is read only for state 5, where its toString must parse as an int; other states ignore
	 * it. Cases 3, 7, 9, 10 and 11 change only the label and leave the icon and any running
	 * animation as they are.
	 */
	public final void updateState(int state, Object obj) {
		switch (state) {
		case 0:
			this.state = 0;
			stopAnimations();
			label.setText(R.string.dialog_reco_idle);
			icon.setBackgroundResource(R.drawable.dialog_reco_normal);
			break;
		case 2:
			stopAnimations();
			label.setText(R.string.dialog_reco_processing);
			icon.setBackgroundDrawable(processingAnimation);
			processingAnimation.start();
			break;
		case 1:
			stopAnimations();
			label.setText(R.string.dialog_reco_listening);
			icon.setBackgroundDrawable(listeningAnimation);
			listeningAnimation.start();
			break;
		case 3:
			label.setText(R.string.dialog_reco_recognizing);
			break;
		case 9:
			label.setText(R.string.dialog_reco_submit_success);
			break;
		case 10:
			label.setText(R.string.dialog_reco_submit_fail);
			break;
		case 8:
			stopAnimations();
			label.setText(R.string.dialog_reco_volume_small);
			break;
		case 7:
			label.setText(R.string.dialog_reco_activated);
			break;
		case 6:
			stopAnimations();
			label.setText(R.string.dialog_reco_timeout);
			break;
		case 5:
			// A null obj throws a NullPointerException and non-numeric text throws a
			// NumberFormatException here.
			int volLevel = Integer.parseInt(obj.toString());
			// 1000 carries no level; levels are ignored while processing
			if(volLevel == 1000 || this.state == 2){
				return;
			}

			// Only the top is clamped: a level of 14 shows dialog_reco_level_10.
			if (volLevel > levelIcons.length - 1) {
				volLevel = levelIcons.length - 1;
			}

			// The level image replaces any animated background, so the running animation is
			// stopped first.
			stopAnimations();

			label.setText(R.string.dialog_reco_listening);
			icon.setBackgroundResource(levelIcons[volLevel]);
			break;
		case 11:
			label.setText(R.string.dialog_reco_submit_offline);
			break;
		default:
			break;
		}
		// Trace: updateState(2) records 2. A later updateState(1) still plays the listening
		// animation, but the state stays 2 and state 5 calls return early, until updateState(0)
		// sets it to 0 first. Unknown codes such as 4 are still recorded; an early return from
		// state 5 skips this step.
		if(this.state != 2){
			this.state = state;
		}
	}

	public final void resetState() {
		// Goes through state 0, which ignores the 1000 argument.
		updateState(0, Integer.valueOf(1000));
	}
}
