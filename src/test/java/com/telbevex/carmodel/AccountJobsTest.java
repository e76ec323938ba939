package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.view.NewLoginActivity;
import com.telbevex.carmodel.view.RegistActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/**
 * Issue 16: sign-in and registration. The sign-in services are stand-ins that refuse, so the
 * jobs end in the app's failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void signInFromMainScreenIsRefusedAndLeavesNoAccount() throws Exception {
		VoiceSearchActivity main = Screens.mainScreen();
		main.findViewById(R.id.homepage_img).performClick();
		Activity personal = Screens.open(Screens.next(main));
		assertEquals(PersonalActivity.class, personal.getClass());
		personal.findViewById(R.id.avatar_view).performClick();
		Activity login = Screens.open(Screens.next(personal));
		assertEquals(NewLoginActivity.class, login.getClass());

		login.findViewById(R.id.login_qq).performClick();
		Screens.idle();
		SharedPreferences prefs = login.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		assertEquals("QQ", prefs.getString("utype", null));
		assertNull(prefs.getString("uid", null));
		assertNull(prefs.getString("ks_acct_code", null));
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registrationChecksItsInputThenReportsTheServersRefusal() throws Exception {
		TestHost.wifi();
		TestHost.sim();
		AppServer.start();
		Activity regist = Screens.open(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
		EditText account = regist.findViewById(R.id.login_account_name_et);
		EditText password = regist.findViewById(R.id.login_account_password_et);
		account.setText("driver");
		password.setText("123456");
		regist.findViewById(R.id.iv_right_navi).performClick();
		assertEquals(regist.getString(R.string.register_email_error), ShadowToast.getTextOfLatestToast());
		account.setText("driver@car.cn");
		password.setText("12345");
		regist.findViewById(R.id.iv_right_navi).performClick();
		assertEquals(regist.getString(R.string.tip_register_password_length), ShadowToast.getTextOfLatestToast());
		password.setText("123456");
		regist.findViewById(R.id.iv_right_navi).performClick();
		// The account service has no answer here: the app reports that the form could not be filled in.
		Screens.waitFor(() -> regist.getString(R.string.fill_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(regist.getString(R.string.fill_error), ShadowToast.getTextOfLatestToast());
		assertNull(regist.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).getString("ks_acct_code", null));
	}
}
