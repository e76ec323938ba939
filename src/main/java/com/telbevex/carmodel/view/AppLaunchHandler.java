/*
 * Turns one JSON recognition result into starting a system app from the activity. run() requires
 * asr_txt, type and app_name, then adds the text as an AppLaunchChatItem so that refreshing it
 * resends the text. A branch is then chosen by app_name. For type "open", each branch queues a
 * spoken confirmation built from resource 2131493047 and the text, then starts an intent. Other
 * types and unknown app names get resource 2131493820, and exceptions not caught inside a branch
 * give resource 2131493821 and are logged.
 */
package com.telbevex.carmodel.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Contacts;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class AppLaunchHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  AppLaunchHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      // All three start empty, so a missing or JSON-null field fails the isNonEmptyString checks
      // below and ends run() silently.
      String d = ""; String e = ""; String n = "";

      JSONObject localJSONObject = new JSONObject(this.json);
      if (!localJSONObject.isNull("asr_txt"))
        d = localJSONObject.getString("asr_txt");

      if (FileUtils.isNonEmptyString(d)) {
        if (!localJSONObject.isNull("type"))
          e = localJSONObject.getString("type");
        if (FileUtils.isNonEmptyString(e)) {
          if (!localJSONObject.isNull("app_name"))
            n = localJSONObject.getString("app_name");
          if (FileUtils.isNonEmptyString(n)) {
            // The echo item is added before the branch is chosen, so it appears even for an
            // unknown app name. Its id holds the text that AppLaunchChatItem.refresh() resends.
            BaseItem item = new AppLaunchChatItem(this);
            item.tag = "back";
            item.id = d;
            this.activity.addChatItem(item);

            if ("CAMERA".equals(n)) {
              if ("open".equals(e)) {
                // FLAG_ACTIVITY_NEW_TASK is set on most launches here. The CALL_RECORDS, EMAIL,
                // CALENDAR and CLOCK intents are started without it.
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE"); cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(cameraIntent);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("ADDR_BOOK".equals(n)) {
              if ("open".equals(e)) {
                // The contacts list is opened by viewing Contacts.People.CONTENT_URI.
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Contacts.People.CONTENT_URI);
                this.activity.startActivity(intent);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("COMPASS".equals(n)) {
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins));
                Intent compassIntent = new Intent("android.intent.action.MAIN");
                compassIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setPackage limits resolution to one fixed package. If nothing there handles
                // MAIN, startActivity throws ActivityNotFoundException, which only the outer catch
                // handles, so the user hears resource 2131493821 rather than 2131493820. The same
                // holds for the EMAIL, CALCUTE and CLOCK launches.
                compassIntent.setPackage("com.miui.compass");
                this.activity.startActivity(compassIntent);
              } else {
                this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820));
              }
            } else if ("CALL_RECORDS".equals(n)) {
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent intent = new Intent("android.intent.action.VIEW");
                // The call log is requested by MIME type with ACTION_VIEW, not by a data URI.
                intent.setType("vnd.android.cursor.dir/calls");
                this.activity.startActivity(intent);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("SMS".equals(n)) {
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The mms-sms content URI is set as data on a MAIN intent, so resolution depends
                // on an activity that accepts that data.
                intent.setData(Uri.parse("content://mms-sms/"));
                this.activity.startActivity(intent);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("PIC".equals(n)) {
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent intent = new Intent();
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                this.activity.startActivity(intent);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("EMAIL".equals(n)) {
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent intent = new Intent("android.intent.action.MAIN");
                intent.setPackage("com.google.android.gm");
                this.activity.startActivity(intent);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("CALCUTE".equals(n)) {
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); Intent localIntent1 = new Intent();
                localIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent1.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
                this.activity.startActivity(localIntent1);
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("CALENDAR".equals(n)) {
              if ("open".equals(e)) {
                // This inner try catches only ActivityNotFoundException. A missing calendar
                // therefore gives resource 2131493820 instead of the general error reply
                // 2131493821.
                try {
                  this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins));
                  Intent intent = new Intent();
                  ComponentName calendarComponent = null;
                  // Build.VERSION.SDK holds the API level as a string, so it must be parsed before
                  // comparing.
                  int version = Integer.parseInt(Build.VERSION.SDK);
                  // Devices matched by CommonUtil2.isGalaxyDevice() get a fixed component whatever
                  // their level. Other devices above level 16 view CalendarContract.CONTENT_URI
                  // extended with "time" and the current millisecond. Levels 8 to 16 get
                  // com.android.calendar's LaunchActivity. For example, level 23 on an unmatched
                  // device builds the time URI and leaves the component null.
                  if ((version < 8) || (version > 16) || (CommonUtil2.isGalaxyDevice())) {
                    if (CommonUtil2.isGalaxyDevice()) {
                      calendarComponent = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
                    } else if (version > 16) {
                      Uri.Builder timeUri = CalendarContract.CONTENT_URI.buildUpon();
                      timeUri.appendPath("time");
                      ContentUris.appendId(timeUri, System.currentTimeMillis());
                      intent.setAction(Intent.ACTION_VIEW);
                      intent.setData(timeUri.build());
                    }
                  }
                  else {
                      calendarComponent = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
                  }
                  // A null component leaves resolution to the action and data set above.
                  intent.setComponent(calendarComponent);
                  this.activity.startActivity(intent);
                } catch (ActivityNotFoundException localActivityNotFoundException) {
                  this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820));
                }
              } else { this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); }
            }
            else if ("CLOCK".equals(n)){
              if ("open".equals(e)) {
                this.activity.addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(2131493047, d, VoiceSearchActivity.m_ins)); 
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setPackage("com.android.deskclock");
                this.activity.startActivity(intent);
              } else {
                this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820)); } 
             } else {
            	 // An app_name matching no branch gets resource 2131493820, after the echo item
            	 // was already added.
            	 this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493820));
      } }
    }  } } catch (Exception localException) {
      // Malformed JSON and failed launches outside the calendar branch end here: resource
      // 2131493821 is spoken and the stack trace is logged.
      this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493821));
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
    }
  }
}
