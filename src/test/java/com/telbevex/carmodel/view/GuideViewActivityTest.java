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
	public void applicationComesUpAndLaunchScreenOpensVoiceScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof VoiceApplication);
		assertNotNull(VoiceApplication.getInstance());

		GuideViewActivity activity = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		assertNotNull(activity.findViewById(android.R.id.content));

		Robolectric.flushBackgroundThreadScheduler();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(VoiceSearchActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
