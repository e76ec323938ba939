package com.telbevex.carmodel;

import static com.telbevex.carmodel.CallJobsTest.chatTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.RecoErrorDialog;
import com.telbevex.carmodel.dialog.RecoErrorDialogBuilder;
import com.telbevex.carmodel.layout.DialogRecoLayout;
import com.telbevex.carmodel.recognition.HciCloudRecognizer;
import com.telbevex.carmodel.recognition.IflyRecognizer;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.recognition.RecognizerSelector;
import com.telbevex.carmodel.recognition.YunzhishengRecognizer;
import com.telbevex.carmodel.response.ListenerManager;
import com.telbevex.carmodel.response.ResponseListener;
import com.telbevex.carmodel.view.RepairOfflineEngineActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Speech recognition: the mic button of the main screen, the
 * recognition dialog, the recognisers picked by network and setting, and the bound SpeechService.
 * The engines are stand-ins: the iFlytek one hears the line handed to SpeechRecognizer.hear, the
 * others have no engine and each session ends in the app's own error path.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionJobsTest {

	@Before
	public void freshSingletons() {
		// The recognition classes keep process-wide singletons (with the first caller's context);
		// a new test is a new process for them.
		for (String name : new String[] { "recognition.RecognizerSelector", "recognition.RecognizerFacade",
				"recognition.OfflineRecognizer", "recognition.IflyRecognizer", "recognition.YunzhishengRecognizer",
				"recognition.HciCloudRecognizer", "dialog.RecoDialogFactory", "response.ListenerManager",
				"response.NetworkResponder", "response.LocalResponder" }) {
			ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
					"com.telbevex.carmodel." + name), "instance", null);
		}
		ReflectionHelpers.setStaticField(CallHandlerFactory.class, "handler", null);
	}

	/** The mic with the iFlytek engine (the first start's setting) opens the dialog; no engine hears anything, so the reply asks again and closes it. */
	@Test
	public void micWithIflytekOpensDialogAndEndsInNoSpeechReply() throws Exception {
		TestHost.wifi();
		VoiceSearchActivity activity = launch();
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RecoErrorDialog);
		// The reply closes the dialog, whose dismissal resets it to idle (state 0).
		assertFalse(dialog.isShowing());
		assertEquals(0, ((RecoErrorDialog) dialog).state);
		assertEquals("没听清您说什么", lastChat(activity));
		assertTrue(activity.findViewById(R.id.n_voice_btn).isEnabled());
	}

	/** A line that the iFlytek engine hears in the dialog goes to the language server and its call command to the chat. */
	@Test
	public void heardLineReachesTheCallCommand() throws Exception {
		standin.AppServer.start();
		TestHost.wifi();
		TestHost.sim();
		VoiceSearchActivity activity = launch();
		SpeechRecognizer.hear("打电话给10086");
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle();
		for (int i = 0; i < 50 && !chatTexts(activity).contains("确认拨打给10086"); i++) {
			idle();
		}
		assertTrue(chatTexts(activity).toString(), chatTexts(activity).contains("确认拨打给10086"));
	}

	/** Offline the hcicloud grammar engine is refused, the dialog offers the repair screen with the reason. */
	@Test
	public void offlineWithoutEngineOffersRepair() throws Exception {
		TestHost.offline();
		VoiceSearchActivity activity = launch();
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(11, ((RecoErrorDialog) dialog).state);
		assertEquals("修复引擎", ((TextView) dialog.findViewById(R.id.button_ok)).getText().toString());
		dialog.findViewById(R.id.button_ok).performClick();
		idle();
		Intent repair = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RepairOfflineEngineActivity.class.getName(), repair.getComponent().getClassName());
		assertEquals("AUTH_FALI_NO_ENGINE", repair.getStringExtra("AUTH_FAIL_CODE"));
		assertFalse(dialog.isShowing());
	}

	/** The Yunzhisheng engine (setting 0) ends its session with nothing heard. */
	@Test
	public void yunzhishengSessionWithNothingHeard() throws Exception {
		TestHost.wifi();
		VoiceSearchActivity activity = launch();
		engine(0);
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle();
		assertTrue(ReflectionHelpers.getStaticField(YunzhishengRecognizer.class, "instance") != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("没听清您说什么", lastChat(activity));
	}

	/** The hcicloud cloud engine (setting 2) never gets ready; the dialog's cancel closes it. */
	@Test
	public void hciCloudSessionIsCancelled() throws Exception {
		TestHost.wifi();
		VoiceSearchActivity activity = launch();
		engine(2);
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		int items = chatTexts(activity).size();
		dialog.findViewById(R.id.button_cancel).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(items, chatTexts(activity).size());
	}

	/** The recogniser by network, Bluetooth and setting: offline always, iFlytek over Bluetooth, else 0/1/2. */
	@Test
	public void selectorFollowsNetworkBluetoothAndSetting() {
		Context app = RuntimeEnvironment.getApplication();
		RecognizerSelector selector = RecognizerSelector.getInstance();
		TestHost.offline();
		assertTrue(selector.selectRecognizer(app) instanceof OfflineRecognizer);
		TestHost.wifi();
		engine(0);
		assertTrue(selector.selectRecognizer(app) instanceof YunzhishengRecognizer);
		engine(2);
		assertTrue(selector.selectRecognizer(app) instanceof HciCloudRecognizer);
		VoiceApplication.getInstance().setBluetoothConnectionState(true);
		assertTrue(selector.selectRecognizer(app) instanceof IflyRecognizer);
		VoiceApplication.getInstance().setBluetoothConnectionState(false);
		engine(1);
		assertTrue(selector.selectRecognizer(app) instanceof IflyRecognizer);
	}

	/** Nothing heard asks "what?" once, then says no speech was detected, until a line is heard. */
	@Test
	public void silencePromptsChangeUntilALineIsHeard() {
		TestHost.offline();
		final List<String> replies = new ArrayList<String>();
		ResponseListener manager = ListenerManager.getInstance(RuntimeEnvironment.getApplication());
		manager.setCallListener(new Replies(replies));
		manager.submitText(null);
		manager.submitText("");
		manager.submitText("打电话给10086");
		manager.submitText(null);
		assertTrue(replies.get(0).contains("没听清您说什么"));
		assertTrue(replies.get(1).contains("没有检测到声音"));
		assertTrue(replies.get(2).contains("\"command\":\"call\""));
		assertTrue(replies.get(3).contains("没听清您说什么"));
	}

	/** iFlytek: volume out of 30 to the dialog's 0-10, text gathered before an error is still the result, an error alone is null. */
	@Test
	public void iflytekListenerRules() throws Exception {
		final List<String> replies = new ArrayList<String>();
		IflyRecognizer ifly = IflyRecognizer.getInstance(RuntimeEnvironment.getApplication());
		ifly.setCallback(new Replies(replies));
		RecognizerListener sdk = ReflectionHelpers.getField(ifly, "recognizerListener");
		sdk.onVolumeChanged(15);
		sdk.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"打电话\"}]},{\"cw\":[{\"w\":\"给10086\"}]}]}"), false);
		sdk.onError(new SpeechError(10118, "no more speech"));
		sdk.onError(new SpeechError(10118, "no speech"));
		assertEquals(java.util.Arrays.asList("volume 5", "打电话给10086", null), replies);
	}

	/** The dialog's panel: volume levels above 10 show the loudest icon; once processing, levels are ignored. */
	@Test
	public void dialogPanelStates() {
		new RecoErrorDialogBuilder(RuntimeEnvironment.getApplication()).create();
		DialogRecoLayout panel = RecoErrorDialog.recoLayout;
		android.widget.ImageView icon = (android.widget.ImageView) panel.findViewById(R.id.reco_icon);
		TextView label = (TextView) panel.findViewById(R.id.reco_label);
		panel.updateState(5, 15);
		assertEquals(R.drawable.dialog_reco_level_10, Shadows.shadowOf(icon.getBackground()).getCreatedFromResId());
		panel.updateState(2, 1000);
		panel.updateState(5, 3);
		assertEquals("正在处理…", label.getText().toString());
		panel.updateState(0, 1000);
		panel.updateState(5, 3);
		assertEquals(R.drawable.dialog_reco_level_3, Shadows.shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	/** A client binds SpeechService and hands it its listener, which begins a session; the line that the recognition server hears comes back to the client. */
	@Test
	public void clientBindsSpeechServiceAndHearsALine() throws Exception {
		standin.AppServer.start();
		TestHost.wifi();
		standin.RecRules.hear("打电话给10086");
		// Other apps bind it by its component: the manifest lets them.
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app.getPackageManager().getServiceInfo(new android.content.ComponentName(app, SpeechService.class), 0).exported);
		SpeechService service = Robolectric.setupService(SpeechService.class);
		android.os.IBinder binder = service.onBind(new Intent());
		final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<String>();
		SpeechListenerStub client = new SpeechListenerStub() {
			public android.os.IBinder asBinder() { return this; }
			public void onAudioData(byte[] data, int len) { }
			public void onError(int errorType) { heard.add("error " + errorType); }
			public void onPartialResult(String result) { }
			public void onResult(String result) { heard.add(result); }
			public void onSpeechStart() { heard.add("start"); }
			public void onSpeechEnd() { heard.add("end"); }
		};
		assertEquals(1, call(binder, 1, client));
		for (int i = 0; i < 200 && !heard.contains("打电话给10086"); i++) {
			Thread.sleep(100);
		}
		service.onDestroy();
		assertEquals(java.util.Arrays.asList("start", "end", "打电话给10086"), heard);
	}

	private static int call(android.os.IBinder binder, int code, android.os.IBinder listener) throws Exception {
		android.os.Parcel data = android.os.Parcel.obtain();
		android.os.Parcel reply = android.os.Parcel.obtain();
		data.writeInterfaceToken("com.telbevex.carmodel.ISpeechService");
		if (code == 1) {
			data.writeString("");
			data.writeStrongBinder(listener);
		}
		binder.transact(code, data, reply, 0);
		reply.readException();
		return reply.readInt();
	}

	/** Keeps the replies and results that a recognition session hands its listener. */
	private static final class Replies implements RecognizerCallback {
		private final List<String> replies;

		Replies(List<String> replies) {
			this.replies = replies;
		}

		public void onErrorMessage(String message) { replies.add(message); }
		public void onResult(String result) { replies.add(result); }
		public void onVolumeChanged(int volume) { replies.add("volume " + volume); }
		public void onCancelled() { }
		public void onPartialResult(String text) { }
		public void onReady() { }
		public void onRecordingFinished() { }
		public void onReset() { }
		public void onSpeechEnd() { }
		public void onSpeechStart() { }
		public void onStop() { }
	}

	private static void engine(int engine) {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.edit().putInt(AppConstants.newVoiceRecogEngineKey, engine).commit();
	}

	private static VoiceSearchActivity launch() throws Exception {
		VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
		idle();
		return activity;
	}

	private static String lastChat(VoiceSearchActivity activity) {
		List<String> texts = chatTexts(activity);
		return texts.get(texts.size() - 1);
	}

	private static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}
}
