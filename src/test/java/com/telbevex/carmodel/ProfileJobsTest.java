package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.NoticeColumns;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.view.AboutActivity;
import com.telbevex.carmodel.view.FaceActivity;
import com.telbevex.carmodel.view.FeedbackActivity;
import com.telbevex.carmodel.view.HelpCmdActivity;
import com.telbevex.carmodel.view.HomeActivity;
import com.telbevex.carmodel.view.NotifyListActivity;
import com.telbevex.carmodel.view.SettingNameActivity2;
import com.telbevex.carmodel.view.UsingHelpActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import standin.AppServer;
import standin.ServiceRules;

/**
 * The help, notices, profile, about and feedback screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/** Opens the main screen's menu and taps one of its rows. */
	private static void menu(VoiceSearchActivity main, int row) throws Exception {
		main.findViewById(R.id.main_menu_img).performClick();
		PopupWindow popup = ReflectionHelpers.getField(main, "popupMoreMenuWindow");
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(row).performClick();
		Screens.idle();
	}

	/** Opens a help list's first group, then taps that group's first command. */
	private static void chooseFirstCommand(ExpandableListView list) throws Exception {
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		Screens.idle();
	}

	@Test
	public void helpCommandChosenFromMainMenuIsSentAsText() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		menu(main, R.id.menu_help);
		Intent open = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(UsingHelpActivity.class.getName(), open.getComponent().getClassName());
		Activity help = Screens.open(open);
		chooseFirstCommand((ExpandableListView) help.findViewById(R.id.helpInfoExpandableList));
		assertEquals(121, Shadows.shadowOf(help).getResultCode());
		String command = Shadows.shadowOf(help).getResultIntent().getBundleExtra("chatting_content_bundle")
				.getString("chatting_content_string");
		assertEquals("导航到火车站", command);

		Shadows.shadowOf(main).receiveResult(open, 121, Shadows.shadowOf(help).getResultIntent());
		// The command goes to the language server as typed text, and its reply comes back.
		assertTrue(Screens.waitFor(() -> ShadowLog.getLogs().stream()
				.anyMatch(l -> l.msg.startsWith("content:" + command + ",return:{"))));
		assertTrue(Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
	}

	@Test
	public void commandChosenOnCommandScreenComesBackAsResult() throws Exception {
		HelpCmdActivity help = (HelpCmdActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), HelpCmdActivity.class));
		chooseFirstCommand((ExpandableListView) help.findViewById(R.id.help_info).findViewById(R.id.helpInfoExpandableList));
		assertEquals(121, Shadows.shadowOf(help).getResultCode());
		assertEquals("我要抢火车票", Shadows.shadowOf(help).getResultIntent().getBundleExtra("chatting_content_bundle")
				.getString("chatting_content_string"));
		assertTrue(help.isFinishing());
	}

	@Test
	public void noticeShowsOnNotifyListAndClearEmptiesIt() throws Exception {
		VoiceSearchActivity main = Screens.mainScreen();
		ContentValues notice = new ContentValues();
		notice.put("notice_id", 7);
		notice.put("content", "新版本已发布");
		notice.put("send_time", "2024-05-01 08:00");
		main.getContentResolver().insert(NoticeColumns.contentUri, notice);

		main.findViewById(R.id.head_notify_text).performClick();
		NotifyListActivity notices = (NotifyListActivity) Screens.open(Screens.next(main));
		ListView list = notices.findViewById(android.R.id.list);
		assertTrue(Screens.texts(list).contains("新版本已发布\n2024-05-01 08:00\n"));
		// A notice that arrives while the list is open shows through the provider's observer.
		notice.put("notice_id", 8);
		notice.put("content", "今晚有雨");
		main.getContentResolver().insert(NoticeColumns.contentUri, notice);
		assertTrue(Screens.waitFor(() -> Screens.texts(list).startsWith("今晚有雨\n")));

		notices.findViewById(R.id.navimagebtn).performClick();
		assertTrue(Screens.waitFor(() -> !Screens.texts(list).contains("今晚有雨")));
		assertTrue(notices.findViewById(R.id.empty).isShown());
	}

	@Test
	public void feedbackFromMainMenuIsKeptByTheFeedbackService() throws Exception {
		VoiceSearchActivity main = Screens.mainScreen();
		menu(main, R.id.menu_feedback);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText text = (EditText) Shadows.shadowOf(dialog).getView();
		text.setText("导航时声音太小");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		File kept = new File(main.getFilesDir(), "feedback.txt");
		assertEquals("导航时声音太小\n", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
	}

	@Test
	public void feedbackScreenSendsToTheFeedbackServer() throws Exception {
		TestHost.wifi();
		TestHost.sim();
		AppServer.start();
		Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
		screen.findViewById(R.id.feedback_ok).performClick();
		assertEquals(screen.getString(R.string.warning_input_your_problem), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.feedback_body)).setText("希望支持粤语");
		((EditText) screen.findViewById(R.id.feedback_weixin)).setText("wx123");
		screen.findViewById(R.id.feedback_ok).performClick();
		// The request runs off the UI thread.
		assertTrue(Screens.waitFor(() -> ServiceRules.feedback.contains("希望支持粤语|wx123")));
		assertTrue(Screens.waitFor(() -> screen.getString(R.string.feedback_succeed).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void faceChosenShowsOnHomeScreen() throws Exception {
		Activity faces = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class));
		GridView grid = faces.findViewById(R.id.gridView);
		Screens.texts(grid);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		HomeActivity home = (HomeActivity) Screens.open(new Intent(faces, HomeActivity.class));
		// The home screen keeps a face that it could draw, and falls back to the first otherwise.
		assertEquals("2", home.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).getString("face", null));
		assertNotNull(home.findViewById(R.id.option_face).getBackground());
	}

	@Test
	public void profileRowsOpenTheFacesAndAbout() throws Exception {
		// The profile screen, as a sign-in or a registration opens it.
		Activity profile = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SettingNameActivity2.class));
		profile.findViewById(R.id.setting_newvoice_sum_bt).performClick();
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
		assertTrue(Screens.texts(options).startsWith("选择头像\n"));
		options.performItemClick(null, 0, 0);
		assertEquals(FaceActivity.class.getName(), Screens.next(profile).getComponent().getClassName());
		profile.findViewById(R.id.setting_about_bt).performClick();
		assertEquals(AboutActivity.class.getName(), Screens.next(profile).getComponent().getClassName());
	}

	@Test
	public void aboutFromMoreSettingsShowsVersionAndOpensTheSite() throws Exception {
		Activity hub = Screens.moreSettings();
		hub.findViewById(R.id.layout09).performClick();
		Activity about = Screens.open(Screens.next(hub));
		assertTrue(Screens.texts(about.getWindow().getDecorView()).startsWith("V1.0_01"));
		about.findViewById(R.id.about_website).performClick();
		Intent site = Shadows.shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(AppConstants.siteUrl, site.getDataString());
	}
}
