package com.telbevex.carmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevex.carmodel.view.GuideViewActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Walks the app's screens as its user does, from the program's start: the launch screen opens
 * the main voice screen, and each screen opens the next one by its own Intent.
 */
public final class Screens {

	private Screens() {
	}

	/** The launch screen, then the main voice screen that it opens. */
	public static VoiceSearchActivity mainScreen() throws Exception {
		TestHost.wifi();
		TestHost.sim();
		TestHost.sdCard();
		Activity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		VoiceSearchActivity main = (VoiceSearchActivity) open(next(guide));
		// The screen puts its help row in place 700 ms after it opens; a user speaks after that.
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		return main;
	}

	/** The main screen's settings, then their "更多设置" row: the hub of the other settings screens. */
	public static Activity moreSettings() throws Exception {
		VoiceSearchActivity main = mainScreen();
		main.findViewById(R.id.settingImg).performClick();
		Activity settings = open(next(main));
		java.util.ArrayList<View> more = new java.util.ArrayList<>();
		settings.getWindow().getDecorView().findViewsWithText(more, "更多设置", View.FIND_VIEWS_WITH_TEXT);
		((View) more.get(0).getParent()).performClick();
		return open(next(settings));
	}

	/** Opens the main screen's menu and taps its row of the given label. */
	public static void menuRow(VoiceSearchActivity main, String label) throws Exception {
		main.findViewById(R.id.main_menu_img).performClick();
		java.util.ArrayList<View> rows = new java.util.ArrayList<>();
		((View) org.robolectric.util.ReflectionHelpers.getField(main, "popupMoreMenuView"))
				.findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT);
		((View) rows.get(0).getParent()).performClick();
		idle();
	}

	/** The activity that the given one started last, waiting for it while the main looper runs. */
	public static Intent next(Activity from) throws Exception {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			idle();
			next = Shadows.shadowOf(from).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("no screen was opened by " + from.getClass().getSimpleName());
		}
		return next;
	}

	/** Creates, starts and resumes the screen that an Intent names. */
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Runs the main looper's due work and gives background threads a moment. */
	public static void idle() throws InterruptedException {
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Thread.sleep(20);
	}

	/** Waits (running the main looper) until the condition holds, at most about ten seconds. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			idle();
		}
		return false;
	}

	/** The visible texts under a view, one a line, once laid out on a 480x800 screen. */
	public static String texts(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
