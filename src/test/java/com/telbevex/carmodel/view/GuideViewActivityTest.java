package com.telbevex.carmodel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.britezo.VoiceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideViewActivityTest {

	@Test
	public void applicationComesUpAndLaunchScreenOpensVoiceScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof VoiceApplication);
		assertNotNull(VoiceApplication.getInstance());

		GuideViewActivity activity = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		assertNotNull(activity.findViewById(android.R.id.content));

		Intent next = null;
		// The init task runs on a background thread, then the guide's own thread opens the next
		// screen 1.5 s later.
		for (int i = 0; i < 100 && next == null; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			next = Shadows.shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(VoiceSearchActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
