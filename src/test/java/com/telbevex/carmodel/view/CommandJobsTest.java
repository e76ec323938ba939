package com.telbevex.carmodel.view;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.TestHost;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.response.ListenerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AppServer;

/**
 * Command understanding: text → language server (the stand-in) or the
 * offline CommandParser → parseResult → parseCommand's switch → chat items.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {

	private VoiceSearchActivity activity;

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		TestHost.wifi();
		TestHost.sim();
	}

	@Test
	public void typedCallGoesThroughTheLanguageServer() throws Exception {
		open();
		type("打电话给10086");
		// The server reads 10086 as a number (call_number): the call is offered for it.
		assertTrue(chat().toString(), waitFor(activity.getString(R.string.find_record_dialog_part1) + "10086"));
	}

	@Test
	public void heardCallWithoutNetworkGoesThroughCommandParser() throws Exception {
		TestHost.offline();
		open();
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle(10);
		// The recogniser reports what it heard, as the offline engine does.
		OfflineRecognizer.getInstance(activity).callback.onResult("打电话给10086");
		// CommandParser reads 10086 as a name (call_name): looked up among the contacts, not found.
		assertTrue(chat().toString(), waitFor(activity.getString(R.string.no_record_dialog)));
		assertTrue(chat().contains("打电话给10086"));
	}

	@Test
	public void heardCallWithoutNameTakesTheNextTextAsTheName() throws Exception {
		open();
		ListenerManager.getInstance(activity).setCallListener(activity.mYxzRecognizerListener);
		ListenerManager.getInstance(activity).submitText("打电话");
		idle(20);
		// The server's call without a name makes the next text its name, built on the phone.
		ListenerManager.getInstance(activity).submitText("10086");
		assertTrue(chat().toString(), waitFor(activity.getString(R.string.no_record_dialog)));
		assertTrue(chat().contains("打电话给10086"));
	}

	@Test
	public void textThatNothingUnderstandsIsNotUnderstood() throws Exception {
		open();
		type("呜啦啦呜啦啦");
		assertTrue(chat().toString(), waitFor(activity.getString(R.string.not_understand)));
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
		idle(20);
	}

	private void type(String text) {
		EditText edit = (EditText) activity.findViewById(R.id.layout_edit_speechtex);
		// The user taps into the text box first (Robolectric keeps the activity's focus apart).
		edit.requestFocus();
		Shadows.shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
		activity.findViewById(R.id.layout_btn_send_speechtext).performClick();
	}

	private boolean waitFor(String text) throws Exception {
		for (int i = 0; i < 100 && !chat().contains(text); i++) {
			idle(1);
		}
		return chat().contains(text);
	}

	private List<String> chat() {
		List<String> texts = new ArrayList<String>();
		for (Object item : activity.adapter.getItems()) {
			texts.add(((BaseItem) item).id);
		}
		return texts;
	}

	private static void idle(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}
}
