/*
 * Handles a goods recommendation reply by collecting the non-empty "good" names from the
 * "more_good" array. It echoes the recognised text as a tappable chat item and adds a spoken
 * notice. It then opens a web search page for the first collected name, together with promotion
 * data taken from the reply. An empty array, or one with no usable names, produces a spoken
 * fallback notice instead. Exceptions are reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class GoodsRecommendHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  GoodsRecommendHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    try {
      String json = this.json;
      JSONObject data = new JSONObject(json);
      // 取得列表，并读取其中数据，转成具体数据实体
      JSONArray goods = data.getJSONArray("more_good");
      String strAsr_txt="";
      if (!data.isNull("asr_txt"))
        strAsr_txt= data.getString("asr_txt");
      // Without recognised text the handler stops before any chat change, even if goods are
      // present.
      if (!FileUtils.isNonEmptyString(strAsr_txt))
             return;
      int goodsLength = goods.length();
      if (goodsLength > 0)
      {
        // Promotion data is extracted from the whole reply before the loop and is passed along
        // with the web view at the end.
        TitledText tt = activity.getPromotionFromJson(data);// 将“促销”等外围信息提取出来
        ArrayList<String> listClient = new ArrayList<String>();
        String strGoodId;
        for (int i = 0; i < goodsLength; i++)
        {
          JSONObject goodsChild=goods.getJSONObject(i);
          strGoodId="";
          if (!goodsChild.isNull("good"))
            strGoodId=goodsChild.getString("good");
          // Missing or blank names are dropped, so entries with names "a", "" and null yield a
          // list holding only "a".
          if (FileUtils.isNonEmptyString(strGoodId))
          {
            listClient.add(strGoodId);
          }
        }

        int sizeClient = listClient.size();
        // If every entry lacked a name, the fallback notice is spoken and no query item or web
        // view is added.
        if (sizeClient <= 0)
        {
          strGoodId = activity.getString(2131493638);
          activity.addChatItemVoiceNotify("local", strGoodId);
          return;
        }
        strGoodId = activity.getString(2131492955);
        // Tapping this item sends its id, the recognised text, again as a text command (see
        // GoodsTalkChatItem).
        BaseItem voiceShoppingListItem = new GoodsTalkChatItem(this);
        voiceShoppingListItem.tag = "talk_resp";
        voiceShoppingListItem.id = strAsr_txt;
        voiceShoppingListItem.note = strAsr_txt;
        activity.addChatItem(voiceShoppingListItem);
        activity.addChatItemVoiceNotify("local", strGoodId);
        BaseItem goodsList = new GoodsListChatItem(this);
        goodsList.tag = "commodity";
        goodsList.startTime = activity.getResources().getString(2131493501);
        goodsList.children = new ArrayList<>();
        for (int i = 0; i < sizeClient; i++)
        {
          String strName = listClient.get(i);
          if (!FileUtils.isNonEmptyString(strName))
            continue;
          MapItem menuItem = new MapItem();
          menuItem.selected = true;
          menuItem.visible = true;
          // Spaces are removed from each name, so "red shoe" becomes "redshoe" before it is
          // URL-encoded.
          menuItem.subtitle = strName.replaceAll(" ", "");
          goodsList.children.add(menuItem);
        }
        // listClient holds only non-empty names and sizeClient is at least 1 here, so children has
        // an element at index 0.
        String strUrl = "http://m.jd.com/ware/search.action?keyword=" + URLEncoder.encode(((MapItem)goodsList.children.get(0)).subtitle);
        activity.showWebView(strUrl, tt);
        return;
      }
      // Reached only when the "more_good" array is empty.
      strAsr_txt = activity.getString(2131493638);
      activity.addChatItemVoiceNotify("local", strAsr_txt);
    }
    catch (Exception e) {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
