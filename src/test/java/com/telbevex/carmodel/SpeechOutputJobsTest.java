package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.IFlyTtsSpeaker;
import com.telbevex.carmodel.tts.SinceVoicePlayer;
import com.telbevex.carmodel.tts.TextToSpeechService;
import com.telbevex.carmodel.tts.TextToSpeechServiceIFly;
import com.telbevex.carmodel.tts.TextToSpeechServiceLocal;
import com.telbevex.carmodel.tts.TextToSpeechServiceNet;
import com.telbevex.carmodel.tts.TextToSpeechServiceSincevoice;
import com.telbevex.carmodel.tts.TextToSpeechServiceSnda;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.DetailSettingsActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Speech output: the app speaks its replies through TtsPlayer, which starts the speech
 * service that the engine setting picks, unless quiet hours or a call keep it silent.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechOutputJobsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestHost.wifi();
		// The speech classes keep their state in statics, which outlive a test's Application.
		ReflectionHelpers.setStaticField(TextToSpeechService.class, "serviceState", -1);
		ReflectionHelpers.setStaticField(IFlyTtsSpeaker.class, "instance", null);
		ReflectionHelpers.setStaticField(SinceVoicePlayer.class, "instance", null);
		TtsPlayer.resetEngine();
	}

	@Test
	public void chatReplyIsSpokenThroughIFly() throws Exception {
		engine(0);
		standin.AppServer.start();
		VoiceSearchActivity screen = Screens.mainScreen();
		idle(2000);
		Shadows.shadowOf(app).clearStartedServices();
		CallJobsTest.type(screen, "你好");
		assertTrue(CallJobsTest.waitChat(screen, "你好，有什么可以帮你的吗"));
		idle(500);
		Intent request = speechRequest();
		assertEquals(TextToSpeechServiceIFly.class.getName(), request.getComponent().getClassName());
		assertEquals("你好，有什么可以帮你的吗", request.getBundleExtra("bundle_key").getString("msg"));

		run(TextToSpeechServiceIFly.class, request);
		// The synthesizer stand-in reports the end through the engine's callback, which tells the
		// screen that speech is over.
		assertNotNull(waitForBroadcast(AppConstants.automaticChatReceiveKey));
		assertEquals("你好，有什么可以帮你的吗", ReflectionHelpers.getField(IFlyTtsSpeaker.getInstance(app), "speakContent"));
	}

	@Test
	public void offlineEngineIsRefusedByItsLicence() throws Exception {
		engine(1);
		TtsPlayer.speakText(app, "你好");
		Intent request = speechRequest();
		assertEquals(TextToSpeechServiceSincevoice.class.getName(), request.getComponent().getClassName());

		run(TextToSpeechServiceSincevoice.class, request);
		idle(500);
		// The licence check refuses, so the player speaks nothing and never reports an end.
		assertFalse(VoiceApplication.getInstance().isSinceVoiceHasAuth());
		assertNull(waitForBroadcast(AppConstants.automaticChatReceiveKey));
	}

	/** The settings screen's other engines: the system engine, the external engine and the server's audio. */
	@Test
	public void settingsScreenPicksTheOtherServices() throws Exception {
		TestHost.sim();
		standin.AppServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		PackageInfo external = new PackageInfo();
		external.packageName = "com.quararex.tts.service";
		Shadows.shadowOf(app.getPackageManager()).installPackage(external);
		// The screen keeps the system engine for an old system's synthesiser, which this host lacks.
		engine(2);
		assertEquals(TextToSpeechServiceLocal.class.getName(), spokenBy());
		Activity voice = Screens.open(new Intent(app, DetailSettingsActivity.class).putExtra("classify", 9));
		for (int which : new int[] { 4, 3 }) {
			voice.findViewById(R.id.tts_engine_setting).performClick();
			Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
			assertEquals((which == 4 ? TextToSpeechServiceSnda.class : TextToSpeechServiceNet.class).getName(), spokenBy());
		}

		TtsPlayer.speakText(app, "正在为您导航");
		run(TextToSpeechServiceNet.class, speechRequest());
		assertNotNull(waitForBroadcast(AppConstants.automaticChatReceiveKey));
		File[] audio = app.getFilesDir().listFiles((dir, name) -> name.endsWith(".mp3"));
		assertEquals(1, audio.length);
		// Six characters of 100 ms at 8000 one-byte samples a second, after the WAV header.
		assertEquals(44 + 6 * 800, audio[0].length());
	}

	/** A play of the server's audio that fails counts as played, so the speech still ends. */
	@Test
	public void serverAudioThatFailsToPlayStillEnds() throws Exception {
		TestHost.sim();
		standin.AppServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(300, 0);
			info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return info;
		});
		engine(3);
		TtsPlayer.speakText(app, "正在为您导航");
		run(TextToSpeechServiceNet.class, speechRequest());
		assertNotNull(waitForBroadcast(AppConstants.automaticChatReceiveKey));
	}

	@Test
	public void engineSettingPicksTheService() {
		// Without a network the offline engine speaks, whatever the setting.
		engine(0);
		TestHost.offline();
		assertEquals(TextToSpeechServiceSincevoice.class.getName(), spokenBy());
		// The other settings are set back to the offline engine when the screen starts.
		engine(4);
		CommonUtil2.initPhoneSettings(app);
		assertEquals(1, prefs().getInt(TtsConstants.ttsEngineKey, -1));
	}

	@Test
	public void callStateDecidesWhatIsSpoken() {
		engine(0);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(spokenBy());
		// While it rings, replies are spoken but SMS are not read out.
		Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNotNull(spokenBy());
		Bundle sms = new Bundle();
		sms.putString("mode", TtsConstants.smsMode);
		sms.putString("msg", "晚上见");
		new TtsPlayer(app).play(sms);
		assertNull(Shadows.shadowOf(app).getNextStartedService());
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
	}

	private void engine(int setting) {
		prefs().edit().putInt(TtsConstants.ttsEngineKey, setting).commit();
	}

	/** Speaks a reply as the screen does and names the service that it started, or null. */
	private String spokenBy() {
		Shadows.shadowOf(app).clearStartedServices();
		TtsPlayer.speakText(app, "好的");
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		return started == null ? null : started.getComponent().getClassName();
	}

	/** The last speech service start request, skipping the other services started meanwhile. */
	private Intent speechRequest() {
		Intent found = null;
		for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getPackageName().equals(app.getPackageName())
					&& i.getComponent().getClassName().contains(".tts.")) {
				found = i;
			}
		}
		assertNotNull("no speech service was started", found);
		return found;
	}

	private static void run(Class<? extends android.app.Service> service, Intent request) {
		Robolectric.buildService(service, request).create().startCommand(0, 1);
	}

	/** Waits for a broadcast with the action while the main looper runs, at most about 5 s. */
	private Intent waitForBroadcast(String action) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
				if (action.equals(sent.getAction())) {
					return sent;
				}
			}
			idle(100);
			Thread.sleep(50);
		}
		return null;
	}

	private static void idle(long ms) {
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}
}
