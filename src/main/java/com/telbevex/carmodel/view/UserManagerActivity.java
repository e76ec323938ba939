/*
 * Shows the account-binding screen with Sina Weibo, QQ and Renren rows, each with a label and a
 * bound or not-bound status taken from the VoiceApplication flags. Tapping an unbound Sina or QQ
 * row starts ShareSDK authorization with authListener, saves the user type under "utype", and
 * finishes the screen. Tapping a bound row removes the ShareSDK account, blanks its saved entries,
 * clears the flags and calls navigateIfUnbound. loginWithTrd posts a third-party login to the
 * business server and saves the returned account code and id in the same prefs. Status is
 * refreshed in onCreate and again in every onResume.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagerActivity extends Activity implements View.OnClickListener
{
    private MMImageButton homeButton;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout sinaLayout, qqLayout, renrenLayout;
    private BackClickListener clickListener;

    /**
     * Row labels in the fixed order Sina, QQ, Renren; onCreate reads them by index 0, 1 and 2.
     */
    private final static int[] labelResIds =
    { R.string.bind_label_sina, R.string.bind_label_qq,
            R.string.bind_label_renren };
    private final static String[] authKeys =
    { "sina_user_auth", "qq_user_auth", "renren_user_auth" };
    SharedPreferences prefs;
    Activity activity;
    int loginState = 0;

    /**
     * Returns 0 on success, 1 when the server answers -3, and 4 in every other case. That includes
     * an empty reply, a parse error, -1, 0 or any other non-positive value. For example,
     * result_value 1234 saves ks_acct_code and ks_acct_id and returns 0, while a reply without
     * result_value reads as 0 and returns 4.
     */
    final int loginWithTrd(final String trdId, final String trdType)
    {
        int ret = 4;// connection failed

        Map<String, String> requestParams = new HashMap<String, String>();
        {
            requestParams.put("serverCode", "iaAccountService");
            requestParams.put("methodCode", "login");
            requestParams.put("userId", "-999");
            requestParams.put("trd_id", trdId);
            requestParams.put("trd_type", trdType);
        }

        String ret_temp = NetworkUtil2.httpPost(AppConstants.busiUrl,
                requestParams);
        if (FileUtils.isNonEmptyString(ret_temp))
        {
            // The catches below swallow every parse or lookup failure, so ret keeps its starting
            // value of 4.
            try
            {
                JSONObject json = new JSONObject(ret_temp);
                long ks_acct_id = json.optLong("result_value");
                if (ks_acct_id > 0)
                {
                    // commit writes synchronously, so the account code and id are saved before the
                    // method returns 0.
                    prefs.edit()
                            .putString("ks_acct_code",
                                    json.optString("ks_acct_code"))
                            .putString("ksAcctId",
                                    json.optString("ks_acct_id")).commit();

                    ret = 0;// login succeeded
                }
                else if (ks_acct_id == -1)
                    ret = 4;// connection failed
                else if (ks_acct_id == -3)
                    ret = 1;// login failed
            }
            catch (NumberFormatException e)
            {
            }
            catch (JSONException e)
            {
            }
            catch (Exception e)
            {
            }
        }

        return ret;
    }

    /**
     * Looks up the row's bind_status_txt view, which refreshBindStatus and onClick set to the
     * bound or not-bound text.
     */
    private static TextView findBindText(final View view)
    {
        return (TextView) view.findViewById(R.id.bind_status_txt);
    }

    /**
     * Looks up the row's bind_label_txt view, which onCreate fills from labelResIds.
     */
    private static TextView findStatusText(final View view)
    {
        return (TextView) view.findViewById(R.id.bind_label_txt);
    }

    private void navigateIfUnbound()
    {
        boolean hasBind = VoiceApplication.getInstance().getIsBindSina()
                || VoiceApplication.getInstance().getIsBindRenren()
                || VoiceApplication.getInstance().getIsBindQzone()
                || VoiceApplication.isBindKs;
        // Only when none of the checked flags is set does it close this screen, clear the saved
        // account code, account id and logged-in flag, and open PersonalActivity.
        if (!hasBind)
        {
            activity.finish();

            prefs.edit().putString("ks_acct_code", null)
                    .putString("ksAcctId", null)
                    .putBoolean(AppConstants.isLoggedInKey, false).commit();

            Intent intent = new Intent();
            intent.setClass(activity, PersonalActivity.class);
            startActivity(intent);

        }
    }

    // starts the thread that binds the third-party account
    void startThirdPartyLogin(String trdId, String trdType)
    {
        new BindAccountThread2(this, trdId, trdType).start();
    }

    // 判断用户是否绑定第三方（新浪、人人等），登录返回程序后刷新
    private void refreshBindStatus()
    {
        Log.d("msg", "sina:" + VoiceApplication.getInstance().getIsBindSina());
        Log.d("msg",
                "qq:" + VoiceApplication.getInstance().getIsBindTencent());
        Log.d("msg",
                "rr:" + VoiceApplication.getInstance().getIsBindRenren());
        // Each row's text is set from its VoiceApplication flag, so this needs sinaLayout,
        // qqLayout and renrenLayout, which onCreate assigns before its first call.
        if (VoiceApplication.getInstance().getIsBindSina())
        {
            findBindText(sinaLayout).setText(R.string.bind_txt_bined);
        }
        else
        {
            findBindText(sinaLayout).setText(R.string.bind_txt_not_bind);
        }

        if (VoiceApplication.getInstance().getIsBindTencent())
        {
            findBindText(qqLayout).setText(R.string.bind_txt_bined);
        }
        else
        {
            findBindText(qqLayout).setText(R.string.bind_txt_not_bind);
        }
        
        if (VoiceApplication.getInstance().getIsBindQzone())
        {
            findBindText(qqLayout).setText(R.string.bind_txt_bined);
        }
        else
        {
            findBindText(qqLayout).setText(R.string.bind_txt_not_bind);
        }

        if (VoiceApplication.getInstance().getIsBindRenren())
        {
            findBindText(renrenLayout).setText(R.string.bind_txt_bined);
        }
        else
        {
            findBindText(renrenLayout).setText(R.string.bind_txt_not_bind);
        }

    }

    Handler handler = new UserManagerHandler(this);
    /**
     * Assigned in onCreate and attached as the ShareSDK platform listener when the user taps an
     * unbound Sina or QQ row.
     */
    ThirdPartyBindListener authListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_manager);

        backButton = (ImageView) findViewById(R.id.back_btn);
        homeButton = (MMImageButton) findViewById(R.id.home_btn);
        titleView = (TextView) findViewById(R.id.title_bar_title_txt);

        homeButton.setVisibility(View.GONE);
        titleView.setText(R.string.user_manager);
        backButton.setVisibility(View.VISIBLE);

        // Kept so that the ShareSDK calls and navigateIfUnbound can use this activity as their
        // context.
        this.activity = this;
        authListener = new ThirdPartyBindListener(UserManagerActivity.this);
        // prefs must be set before any click or navigateIfUnbound call, since both write to it.
        prefs = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);

        clickListener = new BackClickListener(UserManagerActivity.this);
        backButton.setOnClickListener(clickListener);

        sinaLayout = (LinearLayout) this.findViewById(R.id.bind_info_sina);
        qqLayout = (LinearLayout) this.findViewById(R.id.bind_info_qq);
        renrenLayout = (LinearLayout) this.findViewById(R.id.bind_info_renren);

        findStatusText(sinaLayout).setText(labelResIds[0]);
        findStatusText(qqLayout).setText(labelResIds[1]);
        findStatusText(renrenLayout).setText(labelResIds[2]);

        // Runs before the row listeners are attached, so a row's status text is already shown when
        // it can first be tapped.
        refreshBindStatus();

        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        renrenLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.bind_info_sina:
            System.gc();
            // Not bound yet: ShareSDK is set up with the application context and shows its
            // authorization, and it reports the outcome to authListener. The screen is then
            // finished, and return skips the shared break.
            if (!VoiceApplication.getInstance().getIsBindSina())
            {
                ShareSDK.initSDK(VoiceApplication.getInstance());
                Platform weibo = ShareSDK.getPlatform(
                        VoiceApplication.getInstance(), SinaWeibo.NAME);
                weibo.setPlatformActionListener(authListener);
                weibo.showUser(null);
                prefs.edit().putString("utype", "WEIBO")
                        .commit();
                finish();
                return;
            }
            else
            {
                // Already bound: unbind locally whether or not the ShareSDK session is still
                // valid.
                ShareSDK.initSDK(activity);
                Platform weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);

                // An expired ShareSDK session is unbound the same way, so that the user can sign
                // in again.
                if (weibo.isValid())
                {
                    weibo.removeAccount();
                }
                // Both the platform's saved value and its "<NAME>Img" entry are overwritten with
                // empty strings rather than removed.
                prefs.edit().putString(SinaWeibo.NAME, "").commit();
                prefs.edit()
                        .putString(
                                new StringBuilder(String.valueOf(
                                        SinaWeibo.NAME)).append("Img")
                                        .toString(), "").commit();

                findBindText(sinaLayout).setText(R.string.bind_txt_not_bind);
                // The flag is cleared before navigateIfUnbound, so that check already sees Sina as
                // unbound.
                VoiceApplication.getInstance().setIsBindSina(false);
                navigateIfUnbound();

            }
            break;
        case R.id.bind_info_qq:
            System.gc();
            // For QQ, the bound state is taken from the QZone flag, and unbinding clears both the
            // QZone and the Tencent flags.
            if (VoiceApplication.getInstance().getIsBindQzone())
            {
                ShareSDK.initSDK(activity);
                Platform qzone = ShareSDK.getPlatform(activity, QZone.NAME);
                if (qzone.isValid())
                {
                    qzone.removeAccount();
                }
                prefs.edit().putString(QZone.NAME, "").commit();
                prefs.edit()
                        .putString(
                                new StringBuilder(String.valueOf(
                                        QZone.NAME)).append("Img")
                                        .toString(), "").commit();

                findBindText(qqLayout).setText(R.string.bind_txt_not_bind);
                VoiceApplication.getInstance().setIsBindQzone(false);
                VoiceApplication.getInstance().setIsBindTencent(false);
                navigateIfUnbound();
                return;
            }
            else
            {
                // Not bound yet: same flow as Sina, but with the QZone platform and "QQ" saved as
                // the user type.
                ShareSDK.initSDK(VoiceApplication.getInstance());
                Platform qq = ShareSDK.getPlatform(
                        VoiceApplication.getInstance(), QZone.NAME);
                qq.setPlatformActionListener(authListener);
                qq.showUser(null);
                prefs.edit().putString("utype", "QQ").commit();
                finish();
            }
            break;
        case R.id.bind_info_renren:
            if (!VoiceApplication.getInstance().getIsBindRenren())
            {
                ShareSDK.initSDK(VoiceApplication.getInstance());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with onActivityResume in onResume, so the analytics reporter sees each visit
        // start and end.
        AnalyticsFactory.make().onActivityPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes the rows on every return to this screen, so flag changes made elsewhere show
        // up here.
        refreshBindStatus();
        AnalyticsFactory.make().onActivityResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }
}
