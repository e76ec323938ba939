package com.telbevex.carmodel;

import static com.telbevex.carmodel.CallJobsTest.chat;
import static com.telbevex.carmodel.CallJobsTest.type;
import static com.telbevex.carmodel.CallJobsTest.waitChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.view.FindpwdActivity;
import com.telbevex.carmodel.view.LoginActivity;
import com.telbevex.carmodel.view.NewLoginActivity;
import com.telbevex.carmodel.view.RegistActivity;
import com.telbevex.carmodel.view.SettingNameActivity2;
import com.telbevex.carmodel.view.ShareActivity;
import com.telbevex.carmodel.view.ShareListDialogActivity;
import com.telbevex.carmodel.view.UserManagerActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.AppServer;

/**
 * Sign-in, registration and log-in against the account service's stand-in, and a Weibo
 * post by voice. The sign-in platforms (ShareSDK's stand-in) refuse until a test signs one in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void signInFromMainScreenIsRefusedAndLeavesNoAccount() throws Exception {
		Activity login = signInScreen();
		login.findViewById(R.id.login_qq).performClick();
		Screens.idle();
		SharedPreferences prefs = login.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		assertEquals("QQ", prefs.getString("utype", null));
		assertNull(prefs.getString("uid", null));
		assertNull(prefs.getString("ks_acct_code", null));
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void accountRegisteredAfterQqSignInLogsInAgainAndWithItsPassword() throws Exception {
		AppServer.start();
		Platform qq = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), QZone.NAME);
		qq.signIn("qq-1001", "车主");
		try {
			Activity login = signInScreen();
			login.findViewById(R.id.login_qq).performClick();
			Activity regist = Screens.open(Screens.next(login));
			assertEquals(RegistActivity.class, regist.getClass());
			fill(regist, "driver@car.cn", "123456");
			regist.findViewById(R.id.iv_right_navi).performClick();
			assertEquals(PersonalActivity.class.getName(), Screens.next(regist).getComponent().getClassName());
			assertTrue(Screens.waitFor(() -> regist.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast())));

			// the QQ sign-in is now bound to the account: signing in again opens the personal page
			Activity again = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
			again.findViewById(R.id.login_qq).performClick();
			assertEquals(PersonalActivity.class.getName(), Screens.next(again).getComponent().getClassName());
			assertEquals("driver@car.cn", again.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
					.getString("ks_acct_code", null));
		} finally {
			qq.removeAccount();
		}
		LoginActivity password = logIn("driver@car.cn", "123456");
		assertEquals(SettingNameActivity2.class.getName(), Screens.next(password).getComponent().getClassName());
	}

	@Test
	public void registrationFromLoginScreenChecksItsInputAndTheServiceRefusesATakenAccountAndAWrongPassword() throws Exception {
		TestHost.wifi();
		TestHost.sim();
		AppServer.start();
		Activity start = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		start.findViewById(R.id.forgotPassword).performClick();
		assertEquals(FindpwdActivity.class.getName(), Screens.next(start).getComponent().getClassName());
		start.findViewById(R.id.register).performClick();
		Activity regist = Screens.open(Screens.next(start));
		assertEquals(RegistActivity.class, regist.getClass());
		fill(regist, "owner", "123456");
		regist.findViewById(R.id.iv_right_navi).performClick();
		assertEquals(regist.getString(R.string.register_email_error), ShadowToast.getTextOfLatestToast());
		fill(regist, "owner@car.cn", "12345");
		regist.findViewById(R.id.iv_right_navi).performClick();
		assertEquals(regist.getString(R.string.tip_register_password_length), ShadowToast.getTextOfLatestToast());
		fill(regist, "owner@car.cn", "123456");
		regist.findViewById(R.id.iv_right_navi).performClick();
		assertEquals(PersonalActivity.class.getName(), Screens.next(regist).getComponent().getClassName());

		Activity second = Screens.open(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
		fill(second, "owner@car.cn", "abcdef");
		second.findViewById(R.id.iv_right_navi).performClick();
		assertTrue(Screens.waitFor(() -> second.getString(R.string.account_exist).equals(ShadowToast.getTextOfLatestToast())));

		LoginActivity login = logIn("owner@car.cn", "abcdef");
		assertTrue(Screens.waitFor(() -> login.getString(R.string.ser_username_null).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	/** The personal page's account row: Sina binds to the registered account, and unbinds. */
	@Test
	public void sinaBoundFromUserManagerSignsInToTheRegisteredAccountAndUnbinds() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		Activity regist = Screens.open(new Intent(main, RegistActivity.class));
		fill(regist, "sina.owner@car.cn", "123456");
		regist.findViewById(R.id.iv_right_navi).performClick();
		Activity personal = Screens.open(Screens.next(regist));
		Platform sina = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), SinaWeibo.NAME);
		sina.signIn("sina-2002", "车主");
		try {
			personal.findViewById(R.id.user_panel).performClick();
			Activity manager = Screens.open(Screens.next(personal));
			View sinaRow = manager.findViewById(R.id.bind_info_sina);
			assertTrue(Screens.texts(sinaRow).contains(manager.getString(R.string.bind_txt_not_bind)));
			sinaRow.performClick();
			assertEquals(PersonalActivity.class.getName(), Screens.next(manager).getComponent().getClassName());
			assertTrue(Screens.waitFor(() -> manager.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast())));

			Activity again = Screens.open(new Intent(main, NewLoginActivity.class));
			again.findViewById(R.id.login_sina).performClick();
			assertEquals(PersonalActivity.class.getName(), Screens.next(again).getComponent().getClassName());
			assertEquals("sina.owner@car.cn", again.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
					.getString("ks_acct_code", null));

			Activity bound = Screens.open(new Intent(main, UserManagerActivity.class));
			View row = bound.findViewById(R.id.bind_info_sina);
			assertTrue(Screens.texts(row).contains(bound.getString(R.string.bind_txt_bined)));
			row.performClick();
			assertTrue(Screens.texts(row).contains(bound.getString(R.string.bind_txt_not_bind)));
			assertTrue(!sina.isValid());
		} finally {
			sina.removeAccount();
		}
	}

	/** A Sina binding whose session has expired: its row still unbinds it, so that it can be signed in again. */
	@Test
	public void sinaRowUnbindsAnExpiredSession() throws Exception {
		com.britezo.VoiceApplication.getInstance().setIsBindSina(true); // bound earlier, with no session now
		Activity bound = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UserManagerActivity.class));
		View row = bound.findViewById(R.id.bind_info_sina);
		assertTrue(Screens.texts(row).contains(bound.getString(R.string.bind_txt_bined)));
		row.performClick();
		assertTrue(Screens.texts(row).contains(bound.getString(R.string.bind_txt_not_bind)));
		assertEquals(PersonalActivity.class.getName(), Screens.next(bound).getComponent().getClassName());
	}

	/** "发微博", the text, "确认": Sina refuses the post until it is signed in, then takes its text. */
	@Test
	public void weiboDictatedByVoiceIsPostedOnConfirmOnceSinaIsSignedIn() throws Exception {
		AppServer.start();
		TestHost.sim();
		TestHost.wifi();
		ActivityController<VoiceSearchActivity> controller = Robolectric.buildActivity(VoiceSearchActivity.class).setup();
		VoiceSearchActivity screen = controller.get();
		Screens.idle();
		int posts = Platform.posts.size();
		postWeibo(controller, "今天路上不堵车");
		assertTrue(chat(screen), waitChat(screen, screen.getString(R.string.sns_type_only_weibo_with_warning_parseSendWeiboFail)));
		assertEquals(posts, Platform.posts.size());

		Platform sina = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), SinaWeibo.NAME);
		sina.signIn("sina-1", "车主");
		try {
			postWeibo(controller, "前方路口有事故");
			assertTrue(chat(screen), waitChat(screen, screen.getString(R.string.sns_type_only_weibo_with_warning_parseSendWeiboSucc)));
			String[] post = Platform.posts.get(Platform.posts.size() - 1);
			assertEquals(SinaWeibo.NAME, post[0]);
			assertTrue(post[1], post[1].endsWith("前方路口有事故"));
		} finally {
			sina.removeAccount();
		}
	}

	/** Dictates a post and confirms it, then hands the screen the result that the sender sends it. */
	private static void postWeibo(ActivityController<VoiceSearchActivity> controller, String text) throws Exception {
		VoiceSearchActivity screen = controller.get();
		View composer = ReflectionHelpers.getField(screen, "sendWeiboLayout");
		type(screen, "发微博");
		assertTrue(Screens.waitFor(() -> composer.getVisibility() == View.VISIBLE));
		type(screen, text);
		assertTrue(Screens.waitFor(() -> Screens.texts(composer).contains(text)));
		while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
		}
		type(screen, "确认");
		assertTrue(chat(screen), waitChat(screen, screen.getString(R.string.local_sending_weibo)));
		assertEquals(View.GONE, composer.getVisibility());
		controller.newIntent(Screens.next(screen));
	}

	/** "分享到人人" opens the composer on Renren, under its name. */
	@Test
	public void postToRenrenOpensItsComposer() throws Exception {
		AppServer.start();
		VoiceSearchActivity screen = Screens.mainScreen();
		View composer = ReflectionHelpers.getField(screen, "sendWeiboLayout");
		type(screen, "分享到人人");
		assertTrue(Screens.waitFor(() -> composer.getVisibility() == View.VISIBLE));
		assertTrue(Screens.texts(composer), Screens.texts(composer).contains(screen.getString(R.string.platform_renren_name)));
	}

	/** The share list's rows hand their network to the main screen's composer. */
	@Test
	public void shareListRowOpensTheComposerOnItsNetwork() throws Exception {
		Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ShareListDialogActivity.class));
		list.findViewById(R.id.renren_choice).performClick();
		Intent next = Screens.next(list);
		assertEquals("android.intent.action.send_weibo", next.getAction());
		assertEquals("renren", next.getStringExtra("type"));
	}

	/** A signed-in user's first start of the day shows the score card; its icons open the share screen on their network. */
	@Test
	public void scoreCardIconOpensTheShareScreenOnItsNetwork() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit()
				.putString("ks_acct_code", "driver@car.cn").commit();
		VoiceSearchActivity main = Screens.mainScreen();
		ListView chat = (ListView) main.findViewById(R.id.chat_list_info);
		assertTrue(Screens.waitFor(() -> {
			chat.setSelection(chat.getCount() - 1);
			Screens.texts(main.getWindow().getDecorView());
			return main.findViewById(R.id.iv_congrats_share_second) != null;
		}));
		main.findViewById(R.id.iv_congrats_share_second).performClick();
		Intent share = Screens.next(main);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(5, share.getIntExtra("sharetype", 0));
	}

	/** An answer's share button opens the share screen; Sina takes the post only once signed in. */
	@Test
	public void answerSharedFromItsShareButtonIsPostedToSignedInWeiboOnly() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		type(main, "你好");
		assertTrue(chat(main), waitChat(main, "你好，有什么可以帮你的吗"));
		ListView list = (ListView) main.findViewById(R.id.chat_list_info);
		list.setSelection(list.getCount() - 1);
		Screens.texts(list);
		Screens.texts(list);
		list.findViewById(R.id.item4).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list)).performItemClick(null, 0, 0);
		Intent open = Screens.next(main);
		Platform sina = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), SinaWeibo.NAME);
		sina.signIn("sina-1", "车主");
		try {
			Activity share = Screens.open(open);
			String text = ((EditText) share.findViewById(R.id.weibo_content)).getText().toString();
			share.findViewById(R.id.sina_select).performClick();
			share.findViewById(R.id.send_button).performClick();
			assertTrue(Screens.waitFor(() -> "新浪分享成功".equals(ShadowToast.getTextOfLatestToast())));
			String[] post = Platform.posts.get(Platform.posts.size() - 1);
			assertEquals(SinaWeibo.NAME, post[0]);
			assertTrue(text, text.startsWith("推荐你用车载语音助手") && post[1].startsWith(text));
			assertTrue(new java.io.File(post[2]).exists());
		} finally {
			sina.removeAccount();
		}
		int posts = Platform.posts.size();
		Activity again = Screens.open(open);
		again.findViewById(R.id.sina_select).performClick();
		again.findViewById(R.id.send_button).performClick();
		assertTrue(Screens.waitFor(() -> "新浪分享失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(posts, Platform.posts.size());
	}

	/** The main screen's avatar, then the personal page's avatar, opens the sign-in screen. */
	private static Activity signInScreen() throws Exception {
		VoiceSearchActivity main = Screens.mainScreen();
		main.findViewById(R.id.homepage_img).performClick();
		Activity personal = Screens.open(Screens.next(main));
		assertEquals(PersonalActivity.class, personal.getClass());
		personal.findViewById(R.id.avatar_view).performClick();
		Activity login = Screens.open(Screens.next(personal));
		assertEquals(NewLoginActivity.class, login.getClass());
		return login;
	}

	private static void fill(Activity regist, String account, String password) {
		((EditText) regist.findViewById(R.id.login_account_name_et)).setText(account);
		((EditText) regist.findViewById(R.id.login_account_password_et)).setText(password);
	}

	/** The account and password screen; nothing in the app calls its login, so the test does. */
	private static LoginActivity logIn(String account, String password) throws Exception {
		LoginActivity login = (LoginActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.accountInput)).setText(account);
		((EditText) login.findViewById(R.id.passwordInput)).setText(password);
		ReflectionHelpers.callStaticMethod(LoginActivity.class, "login", ClassParameter.from(LoginActivity.class, login));
		return login;
	}
}
