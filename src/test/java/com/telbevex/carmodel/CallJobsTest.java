package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.BlackListChecker;
import com.telbevex.carmodel.response.CallCommandListener;
import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.tts.TextToSpeechServiceSincevoice;
import com.telbevex.carmodel.view.AddBlackListActivity;
import com.telbevex.carmodel.view.AddContactLayout;
import com.telbevex.carmodel.view.BlackListMainActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.adapter.ChatAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import standin.AppServer;

/**
 * Calls and contacts by voice, the incoming-call announce and voice answer
 * and the black list, from the main voice screen: the user types as the voice would
 * say, the stand-in language server answers, and the phone's contacts, call log and messages are
 * in its providers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

	private PhoneProviders phone;
	private VoiceSearchActivity screen;

	@Before
	public void setUp() throws Exception {
		phone = phoneWithContacts();
		screen = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
		idle(10);
	}

	@Test
	public void callByNameAsksToConfirmThenDials() throws Exception {
		prefs().edit().putInt("auto_dial", 1).commit();
		type(screen, "打电话给张三");
		assertTrue(chat(screen), waitChat(screen, "找到张三，要拨打吗？"));
		idle(20);
		assertNull(dialled());
		type(screen, "确认");
		assertEquals("tel:13800000001", waitDialled());
	}

	@Test
	public void callWithTwoMatchesLetsOneBeChosen() throws Exception {
		type(screen, "打电话给李");
		assertTrue(chat(screen), Screens.waitFor(() -> items(screen).contains("expand_morecall")));
		type(screen, "第二个");
		assertEquals("tel:13700000003", waitDialled());
	}

	@Test
	public void cancelDuringTheCountdownDialsNothing() throws Exception {
		type(screen, "打电话给张三");
		assertTrue(chat(screen), waitChat(screen, "确认拨打给张三"));
		type(screen, "取消");
		assertTrue(chat(screen), waitChat(screen, "已取消拨号"));
		idle(30);
		assertNull(dialled());
	}

	@Test
	public void callBackDialsTheLastCaller() throws Exception {
		phone.addCall("13900000002", "李四", 2, 1000);
		phone.addCall("13700000003", "李明", 1, 2000);
		type(screen, "回拨");
		assertEquals("tel:13700000003", waitDialled());
	}

	@Test
	public void hotlineIsCalledByItsName() throws Exception {
		type(screen, "打中国移动客服");
		assertEquals("tel:10086", waitDialled());
	}

	/** Names match by their pinyin: a homophone finds the contact, a surname finds all who bear it. */
	@Test
	public void contactsAreFoundByNameAndPinyin() throws Exception {
		assertTrue(query("章三").contains("13800000001"));
		assertTrue(query("zhangsan").contains("13800000001"));
		String li = query("李");
		assertTrue(li, li.contains("more_call") && li.contains("13900000002") && li.contains("13700000003"));
		assertEquals("", query("王五"));
	}

	@Test
	public void contactNumberIsTold() throws Exception {
		type(screen, "张三的电话是多少");
		assertTrue(chat(screen), Screens.waitFor(() -> items(screen).contains("query_contact")));
	}

	@Test
	public void newContactIsSavedFromItsForm() throws Exception {
		type(screen, "新建联系人王五13600000004");
		AddContactLayout[] form = new AddContactLayout[1];
		assertTrue(chat(screen), Screens.waitFor(() -> (form[0] = form(screen)) != null));
		form[0].findViewById(R.id.btnAddContactAdd).performClick();
		assertTrue(chat(screen), waitChat(screen, "联系人已保存"));
		assertTrue(query("王五").contains("13600000004"));
	}

	@Test
	public void contactCardIsSentBySms() throws Exception {
		type(screen, "把张三的名片发给李四");
		AddContactLayout[] form = new AddContactLayout[1];
		assertTrue(chat(screen), Screens.waitFor(() -> (form[0] = form(screen)) != null));
		form[0].findViewById(R.id.btnAddContactAdd).performClick();
		assertTrue(chat(screen), waitChat(screen, "名片已发送"));
		assertEquals("13900000002:张三: 13800000001\n", phone.sentBodies());
	}

	@Test
	public void contactIsShownInTheContactsApp() throws Exception {
		long id = phone.addContact("王五", "13600000004");
		say(screen, "{\"command\":\"show\",\"asr_txt\":\"查看王五\",\"call_num\":\"num" + id + "\"}");
		Intent[] view = new Intent[1];
		assertTrue(Screens.waitFor(() -> (view[0] = next(Intent.ACTION_VIEW)) != null));
		assertEquals("content://contacts/people/" + id, view[0].getDataString());
	}

	@Test
	public void incomingCallIsAnnouncedByNameAndAnsweredByVoice() throws Exception {
		prefs().edit().putInt("voice_call_open", 1).commit();
		Robolectric.buildService(DaemonService.class).create();
		ring("13800000001");
		Intent announce = next(TextToSpeechServiceSincevoice.class);
		assertEquals("张三", announce.getBundleExtra("bundle_key").getString("callName"));
		assertEquals("incoming_call_mode", announce.getBundleExtra("bundle_key").getString("mode"));

		new CallCommandListener(screen).onResult("接听");
		java.util.List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent button = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_BUTTON, button.getAction());
		new CallCommandListener(screen).onResult("挂断");
		assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void numberAddedOnTheBlackListScreenIsNotAnnounced() throws Exception {
		Activity list = Robolectric.buildActivity(BlackListMainActivity.class).setup().get();
		layout(list);
		list.findViewById(R.id.list_item_category_container).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list)).performItemClick(null, 3, 3);
		Activity add = Screens.open(Screens.next(list));
		assertTrue(add instanceof AddBlackListActivity);
		((EditText) add.findViewById(R.id.etAddBlackListPhoneNumber)).setText("13800000001");
		((EditText) add.findViewById(R.id.etAddBlackListName)).setText("推销");
		add.findViewById(R.id.title_right).performClick();
		assertTrue(BlackListChecker.isBlacklisted("13800000001", add));

		prefs().edit().putInt("voice_call_open", 1).commit();
		Robolectric.buildService(DaemonService.class).create();
		ring("13800000001");
		assertNull(next(TextToSpeechServiceSincevoice.class));

		// back on the list: a ticked row is unticked when the list folds, a tapped row is named and 删除 takes it off
		new com.telbevex.carmodel.database.BlackNumberDatabase(add).open().insertBlackNumber("广告", "13800000002");
		BlackListMainActivity shown = Robolectric.buildActivity(BlackListMainActivity.class).setup().get();
		ExpandableListView rows = shown.findViewById(R.id.group_list);
		// the list's adapter is made again once the rows are read
		assertTrue(Screens.waitFor(() -> ReflectionHelpers.<List<?>>getField(rows.getExpandableListAdapter(), "checkedItems").size() == 2));
		rows.expandGroup(0);
		layout(shown);
		rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		rows.expandGroup(0);
		layout(shown);
		assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		AlertDialog row = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("推销(13800000001)", Shadows.shadowOf(row).getTitle().toString());
		Shadows.shadowOf(row).clickOnItem(0);
		assertFalse(BlackListChecker.isBlacklisted("13800000001", shown));
		// a ticked number goes with the action bar's 删除; the rows change only with the list's new adapter
		assertTrue(Screens.waitFor(() -> rows.getExpandableListAdapter().getChildrenCount(0) == 1));
		layout(shown);
		rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
		assertEquals("删除", ((android.widget.Button) shown.findViewById(R.id.blacklist_refresh_btn)).getText().toString());
		shown.findViewById(R.id.blacklist_refresh_btn).performClick();
		// the list read again from the table
		assertTrue(Screens.waitFor(() -> rows.getExpandableListAdapter().getChildrenCount(0) == 0));
	}

	/** Shown again after a pause, the add screen still saves; a ticked row of the older list goes, and its row view comes back unticked. */
	@Test
	public void blackListScreensKeepWorkingOnceShownAgain() throws Exception {
		AddBlackListActivity add = Robolectric.buildActivity(AddBlackListActivity.class).setup().pause().resume().get();
		((EditText) add.findViewById(R.id.etAddBlackListPhoneNumber)).setText("13800000001");
		((EditText) add.findViewById(R.id.etAddBlackListName)).setText("推销");
		add.findViewById(R.id.title_right).performClick();
		assertTrue(BlackListChecker.isBlacklisted("13800000001", add));

		new com.telbevex.carmodel.database.BlackNumberDatabase(add).open().insertBlackNumber("广告", "13800000002");
		Activity older = Robolectric.buildActivity(com.telbevex.carmodel.view.BlackListActivity.class).setup().get();
		ListView rows = older.findViewById(android.R.id.list);
		assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 2));
		layout(older);
		((CheckBox) rows.getChildAt(0).findViewById(R.id.item_checkbox)).setChecked(true);
		assertTrue(Screens.waitFor(() -> rows.getAdapter().getCount() == 1));
		layout(older);
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.item_checkbox)).isChecked());
	}

	/** Black-list rules: a number matches itself exactly, and "*" in a rule stands for any digits. */
	@Test
	public void blackListRulesMatchExactlyOrByWildcard() throws Exception {
		com.telbevex.carmodel.database.BlackNumberDatabase db = new com.telbevex.carmodel.database.BlackNumberDatabase(screen);
		db.open();
		db.insertBlackNumber("推销", "13800000001");
		db.insertBlackNumber("广告", "0755*");
		db.insertBlackNumber("境外", "+86755*");
		db.close();
		assertTrue(BlackListChecker.isBlacklisted("13800000001", screen));
		assertFalse(BlackListChecker.isBlacklisted("1380000000", screen));
		assertTrue(BlackListChecker.isBlacklisted("075512345678", screen));
		assertFalse(BlackListChecker.isBlacklisted("02012345678", screen));
		// A wildcard rule matches from the number's start; its "+" is a digit sign, not a pattern.
		assertFalse(BlackListChecker.isBlacklisted("13807551234", screen));
		assertTrue(BlackListChecker.isBlacklisted("+8675512345678", screen));
	}

	// --- the user's side of the phone ---

	/** Types a command into the main screen's text box and sends it, as the user does. */
	static void type(VoiceSearchActivity screen, String text) throws Exception {
		EditText edit = (EditText) screen.findViewById(R.id.layout_edit_speechtex);
		edit.requestFocus();
		// the user taps the text box (Robolectric's activity learns its focus only this way)
		Shadows.shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
		screen.findViewById(R.id.layout_btn_send_speechtext).performClick();
		Screens.idle();
	}

	/** The server's stand-in, a SIM card, Wi-Fi, and a phone whose contacts are 张三, 李四 and 李明. */
	static PhoneProviders phoneWithContacts() throws Exception {
		AppServer.start();
		TestHost.sim();
		PhoneProviders phone = PhoneProviders.install();
		phone.addContact("张三", "13800000001");
		phone.addContact("李四", "13900000002");
		phone.addContact("李明", "13700000003");
		TestHost.wifi();
		return phone;
	}

	/** Hands a reply of the language server to the main screen, as the recogniser's callback does. */
	static void say(VoiceSearchActivity screen, String json) {
		ReflectionHelpers.callInstanceMethod(screen, "parseResult", ClassParameter.from(String.class, json),
				ClassParameter.from(boolean.class, true));
	}

	/** The texts of the chat list, one an item. */
	static String chat(VoiceSearchActivity screen) {
		StringBuilder sb = new StringBuilder();
		for (Object o : ((ChatAdapter) ReflectionHelpers.getField(screen, "adapter")).getItems()) {
			BaseItem item = (BaseItem) o;
			sb.append(item.id).append(" / ").append(item.city).append('\n');
		}
		return sb.toString();
	}

	/** The texts of the chat list's items, in order. */
	static List<String> chatTexts(VoiceSearchActivity screen) {
		List<String> texts = new ArrayList<String>();
		for (Object o : ((ChatAdapter) ReflectionHelpers.getField(screen, "adapter")).getItems()) {
			texts.add(((BaseItem) o).id);
		}
		return texts;
	}

	/** The tags of the chat list's items. */
	static String items(VoiceSearchActivity screen) {
		StringBuilder sb = new StringBuilder();
		for (Object o : ((ChatAdapter) ReflectionHelpers.getField(screen, "adapter")).getItems()) {
			sb.append(((BaseItem) o).tag).append('\n');
		}
		return sb.toString();
	}

	static boolean waitChat(VoiceSearchActivity screen, String text) throws Exception {
		return Screens.waitFor(() -> chat(screen).contains(text));
	}

	static void idle(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			Screens.idle();
		}
	}

	/** The next started activity with this action (or of this class), or null. */
	static Intent next(Object what) {
		Intent intent;
		while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (what.equals(intent.getAction()) || (what instanceof Class && intent.getComponent() != null
					&& ((Class<?>) what).getName().equals(intent.getComponent().getClassName()))) {
				return intent;
			}
		}
		return null;
	}

	/** The number of the call started so far, or null. */
	private static String dialled() {
		Intent call = next(Intent.ACTION_CALL);
		return call == null ? null : call.getDataString();
	}

	private static String waitDialled() throws Exception {
		String[] number = new String[1];
		Screens.waitFor(() -> (number[0] = dialled()) != null);
		return number[0];
	}

	private static String query(String name) {
		return CallHandlerFactory.getHandler().queryContactsByPinyin(name, -1, false, name);
	}

	private static void ring(String number) throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		idle(5);
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** The contact form of the chat list's last row, as the list shows it when scrolled there. */
	private static AddContactLayout form(VoiceSearchActivity screen) throws Exception {
		ChatAdapter adapter = ReflectionHelpers.getField(screen, "adapter");
		int last = adapter.getItems().size() - 1;
		String tag = ((BaseItem) adapter.getItems().get(last)).tag;
		if (!"new_contact".equals(tag) && !"trans_contact".equals(tag)) {
			return null;
		}
		View row = adapter.getView(last, null, (ViewGroup) screen.findViewById(R.id.chat_list_info));
		Screens.idle();
		return find(row, AddContactLayout.class);
	}

	static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
