package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.iflytek.cloud.SpeechRecognizer;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.CommandHistoryColumns;
import com.telbevex.carmodel.database.SpeakDatabase;
import com.telbevex.carmodel.model.DataHelper;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.HelpCmdActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.ServiceRules;

/**
 * The app's content provider (Telbevex.db), the command history and the log upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

	private static int count(Uri uri, String selection, String... args) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null)) {
			return c.getCount();
		}
	}

	@Test
	public void spokenRequestIsRecordedAndListedInCommandHistory() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		// The iFlytek engine (the first start's setting) hears the request at the mic.
		SpeechRecognizer.hear("明天天气怎么样");
		main.findViewById(R.id.n_voice_btn).performClick();
		Screens.idle();
		assertTrue(Screens.waitFor(() -> count(CommandHistoryColumns.contentUri, "command_text=?", "明天天气怎么样") == 1));

		// The command screen (as the settings' help row opens it): its history tab lists the request.
		HelpCmdActivity help = (HelpCmdActivity) Screens.open(new Intent(main, HelpCmdActivity.class));
		// Its hot-commands tab lists the server's hot commands.
		((TabHost) help.findViewById(R.id.cmdMainTabHost)).setCurrentTab(1);
		ListView hot = help.findViewById(R.id.hotInfoList);
		assertTrue(Screens.waitFor(() -> Screens.texts(hot).startsWith("\"北京天气\"\n\"导航到天安门\"\n")));
		((TabHost) help.findViewById(R.id.cmdMainTabHost)).setCurrentTab(2);
		ListView list = help.commandHistoryLayout.findViewById(android.R.id.list);
		assertTrue(Screens.waitFor(() -> Screens.texts(list).startsWith("\"明天天气怎么样\"\n")));
		// Its clear button empties the table.
		help.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals(0, count(CommandHistoryColumns.contentUri, null));
	}

	@Test
	public void speakFormatsAreKeptPerNumberThroughTheProvider() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SpeakDatabase.insertSpeak(app, 1, "张三", "138-0000-1111", "老板", "来电", "老板来电");
		SpeakDatabase.insertSpeak(app, 2, "李四", "13900002222", "", "", "");
		assertTrue(SpeakDatabase.containsNumber("138 0000 1111", 1, app));
		assertEquals("老板,来电", SpeakDatabase.getSpeakContent(app, 1, ",", "13800001111"));
		// An update finds the row by its stripped number.
		SpeakDatabase.updateSpeak(app, 1, "张三", "138-0000-1111", "老婆", "来电", "老婆来电");
		List records = SpeakDatabase.getSpeakRecords(app, 1);
		assertEquals(1, records.size());
		assertEquals("老婆", ((DataHelper) records.get(0)).leftContent);
		// A number with a leading zero is matched as the text it is stored as.
		SpeakDatabase.insertSpeak(app, 1, "王五", "0755-8888-1234", "同事", "来电", "同事来电");
		assertEquals("同事,来电", SpeakDatabase.getSpeakContent(app, 1, ",", "075588881234"));
	}

	@Test
	public void logSwitchedOffInSettingsIsUploadedToTheLogServer() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		// The log was switched on earlier, and logcat has written to it since.
		main.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit().putInt("UPLOADD_LOG_SWITCH", 1).commit();
		File log = new File(FileUtils.getAppDirectory(), "telbevex.log");
		log.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(log)) {
			out.write("E/VoiceSearchActivity: no engine\n".getBytes("UTF-8"));
		}
		main.findViewById(R.id.settingImg).performClick();
		Activity settings = Screens.open(Screens.next(main));
		ArrayList<View> rows = new ArrayList<>();
		settings.getWindow().getDecorView().findViewsWithText(rows, "上传日志", View.FIND_VIEWS_WITH_TEXT);
		((View) rows.get(0).getParent()).performClick();
		assertTrue(Screens.waitFor(() -> ServiceRules.logs.contains("E/VoiceSearchActivity: no engine\n")));
	}
}
