package com.telbevex.carmodel;

import static com.telbevex.carmodel.CallJobsTest.chat;
import static com.telbevex.carmodel.CallJobsTest.idle;
import static com.telbevex.carmodel.CallJobsTest.next;
import static com.telbevex.carmodel.CallJobsTest.type;
import static com.telbevex.carmodel.CallJobsTest.waitChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.view.SmsDialogActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * SMS by voice, the incoming-SMS announce and the phone-balance query,
 * from the main voice screen, with the phone's contacts and messages in its providers.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

	private PhoneProviders phone;
	private VoiceSearchActivity screen;

	@Before
	public void setUp() throws Exception {
		phone = CallJobsTest.phoneWithContacts();
		Shadows.shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		screen = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
		idle(10);
	}

	@Test
	public void smsIsDictatedThenSentOnConfirm() throws Exception {
		type(screen, "发短信给张三");
		assertTrue(Screens.waitFor(() -> composer().getVisibility() == View.VISIBLE));
		assertTrue(Screens.texts(composer()).contains("发短信给张三"));
		type(screen, "今晚不回家吃饭");
		assertTrue(Screens.waitFor(() -> Screens.texts(composer()).contains("今晚不回家吃饭")));
		type(screen, "确认");
		assertTrue(Screens.waitFor(() -> sent() != null));
		assertEquals("13800000001", sent().getDestinationAddress());
		assertEquals("今晚不回家吃饭", sent().getText());
		assertTrue(chat(screen), waitChat(screen, "短信已发送"));
	}

	@Test
	public void cancelledSmsIsNotSent() throws Exception {
		type(screen, "发短信给李说明天见");
		assertTrue(Screens.waitFor(() -> CallJobsTest.items(screen).contains("expand_morecall")));
		type(screen, "第一个");
		assertTrue(Screens.waitFor(() -> Screens.texts(composer()).contains("明天见")));
		type(screen, "取消");
		assertTrue(chat(screen), waitChat(screen, "已取消发送短信"));
		assertNull(sent());
	}

	@Test
	public void lastSenderIsAnswered() throws Exception {
		phone.receiveSms("13900000002", "在吗");
		type(screen, "回复短信");
		assertTrue(Screens.waitFor(() -> Screens.texts(composer()).contains("李四")));
		type(screen, "在的");
		assertTrue(Screens.waitFor(() -> Screens.texts(composer()).contains("在的")));
		type(screen, "确认");
		assertTrue(Screens.waitFor(() -> sent() != null));
		assertEquals("13900000002", sent().getDestinationAddress());
		assertEquals("在的", sent().getText());
	}

	@Test
	public void incomingSmsIsAnnouncedAndShown() throws Exception {
		prefs().edit().putInt("voice_sms_open", 1).commit();
		Robolectric.buildService(DaemonService.class).create();
		idle(5);
		phone.receiveSms("13900000002", "今晚开会");
		idle(5);
		assertEquals("今晚开会", spoken("sms_mode").getString("msg"));
		Intent dialog = next(SmsDialogActivity.class);
		SmsDialogActivity shown = (SmsDialogActivity) Screens.open(dialog);
		assertEquals("李四", ((TextView) shown.findViewById(R.id.sms_dialog_name)).getText().toString());
		assertEquals("今晚开会", ((TextView) shown.findViewById(R.id.sms_dialog_msg_content)).getText().toString());

		// "发信息" hands the sender to the main screen, which takes down the reply
		shown.findViewById(R.id.sms_dialog_send_sms_button).performClick();
		assertTrue(Screens.waitFor(() -> Screens.texts(composer()).contains("李四")));
	}

	@Test
	public void smsFromABlackListedNumberIsNotAnnounced() throws Exception {
		com.telbevex.carmodel.database.BlackNumberDatabase db = new com.telbevex.carmodel.database.BlackNumberDatabase(screen);
		db.open();
		db.insertBlackNumber("广告", "1069*");
		db.close();
		prefs().edit().putInt("voice_sms_open", 1).commit();
		Robolectric.buildService(DaemonService.class).create();
		idle(5);
		phone.receiveSms("10690000123", "优惠大酬宾");
		idle(5);
		assertNull(spoken("sms_mode"));
		assertNull(next(SmsDialogActivity.class));
	}

	@Test
	public void lastSmsIsReadAgain() throws Exception {
		phone.receiveSms("13800000001", "到家了吗");
		type(screen, "播报短信");
		Intent[] dialog = new Intent[1];
		assertTrue(Screens.waitFor(() -> (dialog[0] = next(SmsDialogActivity.class)) != null));
		assertEquals("到家了吗", dialog[0].getBundleExtra("bundle_key").getString("msg_content"));
		assertEquals("张三", dialog[0].getBundleExtra("bundle_key").getString("callName"));
	}

	@Test
	public void balanceQuerySendsTheOperatorsCode() throws Exception {
		type(screen, "查话费");
		assertTrue(Screens.waitFor(() -> sent() != null));
		// TestHost.sim's IMSI 46000… is China Mobile's
		assertEquals("10086", sent().getDestinationAddress());
		assertEquals("YE", sent().getText());
	}

	/** What the speech services were last asked to say in this mode (the TTS bundle), or null. */
	private static Bundle spoken(String mode) {
		Bundle found = null;
		Intent service;
		while ((service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Bundle bundle = service.getBundleExtra("bundle_key");
			if (bundle != null && mode.equals(bundle.getString("mode"))) {
				found = bundle;
			}
		}
		return found;
	}

	private View composer() {
		return ReflectionHelpers.getField(screen, "sendSmsLayout");
	}

	private static ShadowSmsManager.TextSmsParams sent() {
		return Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
}
