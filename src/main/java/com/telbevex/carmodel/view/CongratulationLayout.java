/*
 * Shows a result card after a score check: showResult sets a title, fills a colored message, saves
 * the score and beat percentage in shared preferences, and builds a separate text for sharing. The
 * four share icons all use one click listener, and startShare puts the shared text and a fixed
 * image path into an intent for ShareActivity. weiboText is null until showResult has run, so the
 * share text depends on showResult being called first.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;

import java.io.File;

public class CongratulationLayout extends LinearLayout {

	private ImageView shareIconFourth;

	private ImageView shareIconThird;

	private ImageView shareIconSecond;

	private ImageView shareIconFirst;

	private TextView resultView;

	private TextView titleView;

	/**
	 * Written by showResult and read by startShare; it stays null until the first result is shown.
	 */
	String weiboText = null;

	private String shareText;
	Context context;

	/**
	 * Field initializers run right after super() and before the constructor body, so this listener
	 * already exists when the constructor attaches it.
	 */
	private View.OnClickListener clickListener = new CongratsClickListener(this);

	// Opens the share screen with the saved screenshot and the weibo text
	static void startShare(CongratulationLayout layout, int shareType) {
		Intent intent = new Intent(layout.context, ShareActivity.class);
		// Needed to start an activity from a context that may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("path", AppConstants.imageDir + File.separator + "temp.png");
		intent.putExtra("str_weibo", layout.weiboText);
		intent.putExtra("sharetype", shareType);
		layout.context.startActivity(intent);
	}

	public final void showResult(Boolean starPerson, float score, float beat) {
		// starPerson is a boxed Boolean, so a null value throws NullPointerException when it is
		// unboxed here.
		int resId = starPerson ? R.string.tip_congrats_reach : R.string.tip_congrats_practise;
		titleView.setText(resId);
		// String.valueOf(float) always prints a decimal part, so 120f becomes "120.0" before the
		// unit is added.
		String scoreText = String.valueOf(score) + "分";
		String beatText = String.valueOf(beat) + "%";
		String baseText = "恭喜，你的智商值提升到";
		shareText = baseText + scoreText + "，击败了全国" + beatText + "的网友，炫耀下。";
		SpannableStringBuilder builder = new SpannableStringBuilder(shareText);
		int baseColor = Color.rgb(0x62, 0x62, 0x62);
		int leveledColor = Color.rgb(0x41, 0xB0, 0xF7);
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat(AppConstants.personScoreKey, score);
		editor.putFloat(AppConstants.personBeatKey, beat);
		// commit() writes synchronously, so the values are stored before the share text is built.
		editor.commit();
		weiboText = "经过检测，我的手机智商值为" + score + "分，击败了全国" + beat + "%的网友，你的呢？" + "#快说语音助手# 猛击下载：" + CommonUtil2.getShareUrl(context);

		// Five spans split the message into alternating grey and blue ranges. With score 120.5 and
		// beat 80.0, the base text covers 0 to 11 (grey), "120.5分" covers 11 to 17 (blue), the
		// fixed middle phrase covers 17 to 23 (grey), "80.0%" covers 23 to 28 (blue), and the rest
		// up to the end is grey.
		builder.setSpan(new ForegroundColorSpan(baseColor), 0, baseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(leveledColor), baseText.length(), baseText.length() + scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(baseColor), baseText.length() + scoreText.length(), baseText.length() + scoreText.length() + "，击败了全国".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(leveledColor), baseText.length() + scoreText.length() + "，击败了全国".length(), baseText.length() + scoreText.length() + "，击败了全国".length()
				+ beatText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(baseColor), baseText.length() + scoreText.length() + "，击败了全国".length() + beatText.length(), shareText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		resultView.setText(builder);
	}

	public CongratulationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children to the layout itself, which is why
		// the findViewById calls below can find them.
		inflater.inflate(R.layout.layout_congratulations, this);
		titleView = (TextView) findViewById(R.id.tv_congrats_title);
		resultView = (TextView) findViewById(R.id.tv_congrats_result);
		shareIconFirst = (ImageView) findViewById(R.id.iv_congrats_share_first);
		shareIconSecond = (ImageView) findViewById(R.id.iv_congrats_share_second);
		shareIconThird = (ImageView) findViewById(R.id.iv_congrats_share_third);
		shareIconFourth = (ImageView) findViewById(R.id.iv_congrats_share_fourth);
		shareIconFirst.setOnClickListener(clickListener);
		shareIconSecond.setOnClickListener(clickListener);
		shareIconThird.setOnClickListener(clickListener);
		shareIconFourth.setOnClickListener(clickListener);
	}
}
