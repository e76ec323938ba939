/*
 * Handles a shopping query. It adds the recognised text as a tappable chat item, then adds a reply
 * item whose city field carries a notice string. It also sets isCommodity on the activity and
 * calls the application's setShopAsr. Nothing happens when the recognised text is missing or
 * empty, and exceptions are reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import org.json.JSONObject;

final class ShopQueryHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  ShopQueryHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    try {
      // The reply item is created before parsing, but it is used only when recognised text is
      // present.
      ShopReplyChatItem shopResReplyChatItem = new ShopReplyChatItem(this);
      String json = this.json;
      JSONObject data = new JSONObject(json);
      String asrText="";
      if (!data.isNull("asr_txt"))
        asrText= data.getString("asr_txt");
      if (FileUtils.isNonEmptyString(asrText))
      {
        String strNotify = activity.getString(2131493636);
        BaseItem voiceShoppingListItem = new ShopSearchChatItem(this);
        voiceShoppingListItem.tag = "talk_resp";
        voiceShoppingListItem.id = asrText;
        voiceShoppingListItem.note = asrText;
        activity.addChatItem(voiceShoppingListItem);
        // The notice text goes in the reply item's city field, and addChatItemVoiceNotify receives
        // the whole item rather than a string.
        shopResReplyChatItem.city = strNotify;
        shopResReplyChatItem.visible = true;
        activity.addChatItemVoiceNotify("local", shopResReplyChatItem);
        activity.isCommodity=true;
        VoiceApplication.getInstance().setShopAsr();
      }
    }
    catch (Exception e)
    {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
