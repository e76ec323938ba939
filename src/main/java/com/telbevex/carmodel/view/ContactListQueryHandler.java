/*
 * Answers a contact-list voice query. It loads all contacts as JSON from ContactManager2, adds the
 * command, a detail tag and the recognised text to that object, and hands the result to the
 * activity to display. Exceptions are reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;

import org.json.JSONObject;

final class ContactListQueryHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  ContactListQueryHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    JSONObject data = null;
    try {
      String json = this.json;
      data = new JSONObject(json);
      // getString throws when "command" is missing, and the catch block then skips the whole
      // handler.
      String commandArrayValue = data.getString("command");
      String asrText="";
      if (!data.isNull("asr_txt"))
        asrText = data.getString("asr_txt");
      if (!(FileUtils.isNonEmptyString(asrText)))
      {
        return;
      }
      String contactJson = ContactManager2.getInstance().getAllContacts();
      // When no contacts JSON comes back, nothing is shown and no chat item is added.
      if (FileUtils.isNonEmptyString(contactJson))
      {
        // The contacts string must parse as a JSON object. The three keys added here overwrite any
        // existing keys with the same names.
        JSONObject all = new JSONObject(contactJson);
        all.put("command", commandArrayValue);
        all.put("command_detail", "query_contact");
        all.put("asr_txt", asrText);
        activity.showMoreContactList(all.toString());
      }
    } catch (Exception e) {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
