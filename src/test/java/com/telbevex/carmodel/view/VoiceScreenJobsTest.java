package com.telbevex.carmodel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.Screens;
import com.telbevex.carmodel.TestHost;
import com.telbevex.carmodel.model.BaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.AppServer;

/**
 * The main voice screen: opened from the launcher, it greets in its chat list
 * and puts a typed line there once the language server (the stand-in) has read it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceScreenJobsTest {

	@Test
	public void launcherOpensTheVoiceScreenWhichGreetsAndTakesTypedText() throws Exception {
		AppServer.start();
		TestHost.wifi();
		TestHost.sim();
		GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			idle();
			next = Shadows.shadowOf(guide).getNextStartedActivity();
		}
		assertNotNull(next);
		VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class, next).setup().get();
		for (int i = 0; i < 20; i++) {
			idle();
		}
		BaseItem greeting = (BaseItem) activity.adapter.getItems().get(0);
		assertEquals("help", greeting.tag);
		assertTrue(greeting.id, Arrays.asList(activity.getResources().getStringArray(R.array.regards_str))
				.contains(greeting.id));

		EditText edit = (EditText) activity.findViewById(R.id.layout_edit_speechtex);
		edit.requestFocus();
		Shadows.shadowOf(activity).setCurrentFocus(edit);
		edit.setText("打开蓝牙");
		activity.findViewById(R.id.layout_btn_send_speechtext).performClick();
		BaseItem last = null;
		for (int i = 0; i < 100 && (last == null || !"打开蓝牙".equals(last.id)); i++) {
			idle();
			for (Object item : activity.adapter.getItems()) {
				if ("back".equals(((BaseItem) item).tag)) {
					last = (BaseItem) item;
				}
			}
		}
		assertNotNull(last);
		assertEquals("打开蓝牙", last.id);
		// The menu's clear row empties the chat and greets again.
		Screens.menuRow(activity, "清空聊天");
		assertEquals("help", ((BaseItem) activity.adapter.getItems().get(0)).tag);
		assertFalse(activity.adapter.getItems().contains(last));
	}

	private static void idle() throws Exception {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Thread.sleep(50);
	}
}
