/*
 * Parses one JSON recognition result and acts on it inside VoiceSearchActivity when run()
 * executes. MEMO is handed to appnameMemo, INST and HELP open HelpCmdActivity, and INCOMING_CALL
 * and PLAY_SMS switch integer flags in the activity's SharedPreferences. Every branch except MEMO
 * first echoes the recognized text as a "back" chat item and then adds a spoken "local" reply. The
 * activity's m_Setting field is shared state, and this handler creates it when it is still null.
 * Any exception ends in one fixed error reply and an analytics log entry.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class AppCommandHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  AppCommandHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      // asr_txt, type and app_name must all be present and non-empty. If any of them is missing,
      // JSON null or empty, run() ends with no chat item and no reply.
      String d = ""; if (!localJSONObject.isNull("asr_txt"))
        d = localJSONObject.getString("asr_txt");

      if (FileUtils.isNonEmptyString(d)) {
        String e = ""; if (!localJSONObject.isNull("type"))
          e = localJSONObject.getString("type");
        if (FileUtils.isNonEmptyString(e)) {
          String n = ""; if (!localJSONObject.isNull("app_name"))
            n = localJSONObject.getString("app_name");
          // An app_name that matches none of the branches below also produces no chat item and no
          // reply.
          if (FileUtils.isNonEmptyString(n)) {
            // MEMO passes the type first and the text second, and unlike the other branches it
            // adds no echo item here.
            if ("MEMO".equals(n)) {
              this.activity.appnameMemo(e, d);
            } else if ("INST".equals(n)) {
              Intent intent;
              this.activity.addChatItem("back", d);
              // Only type "open" launches anything; any other type, such as "close", gets the
              // reply from resource 2131493820.
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins));
                VoiceApplication.getInstance().setExitApp(false);
                intent = new Intent();
                intent.setClass(this.activity, HelpCmdActivity.class);
                this.activity.startActivity(intent);
              } else {
                this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820));
               }} else if ("INCOMING_CALL".equals(n)) {
                String voice = "";
                // m_Setting lives on the activity and is created lazily. The first handler that
                // needs it opens the settings file in private mode (0).
                if (this.activity.m_Setting == null) {
                  this.activity.m_Setting = this.activity.getSharedPreferences(AppConstants.settingsKey, 0);
                }

                this.activity.addChatItem("back", d);
                // "close" stores 0 and "open" stores 1 under voiceCallOpenKey. Any other type
                // writes nothing and leaves voice empty, so the fallback below answers with
                // resource 2131493820. For example, type "toggle" gives no write and that fallback
                // reply.
                if ("close".equals(e)) {
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceCallOpenKey, 0).commit();
                  voice= CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins);
                }
                else if ("open".equals(e)){
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceCallOpenKey, 1).commit();
                  voice=CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins);
                }
                if (!FileUtils.isNonEmptyString(voice)){
                	voice=this.activity.getString(2131493820);
                }
                this.activity.addChatItemVoiceNotify("local", voice);
              }
              else if ("PLAY_SMS".equals(n)) {
                String voice = "";
                if (this.activity.m_Setting == null) {
                  this.activity.m_Setting = this.activity.getSharedPreferences(AppConstants.settingsKey, 0);
                }
                this.activity.addChatItem("back", d);
                // Both "close" and "open" set all three SMS keys (open, sender, content) to the
                // same value. Each key uses its own edit() and commit(), so three separate
                // synchronous writes happen.
                if ("close".equals(e)) {
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsOpenKey, 0).commit();
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsSenderKey, 0).commit();
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsContentKey, 0).commit();
                  voice= CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins);
                }
                else if ("open".equals(e)){
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsOpenKey, 1).commit();
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsSenderKey, 1).commit();
                  this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsContentKey, 1).commit();
                  voice= CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins);
                }
                if (!FileUtils.isNonEmptyString(voice)){
                	voice=this.activity.getString(2131493820);
                }
                this.activity.addChatItemVoiceNotify("local", voice);
              }
              else if ("HELP".equals(n)) {

                // Behaves exactly like the INST branch: echo the text, then open HelpCmdActivity
                // only for type "open".
                this.activity.addChatItem("back", d);
                if ("open".equals(e)) {
                  this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); 
                  VoiceApplication.getInstance().setExitApp(false);
                  Intent intent = new Intent();
                  intent.setClass(this.activity, HelpCmdActivity.class);
                  this.activity.startActivity(intent);
                } else {
                  this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820));
                }} } } }
    }
    catch (Exception localException) {
      // Any exception lands here, for example malformed JSON thrown by the JSONObject constructor.
      // The user gets the reply from resource 2131493821, and the stack trace is logged under the
      // tag VoiceSearchActivity.
      this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493821));
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
    }
  }
}
