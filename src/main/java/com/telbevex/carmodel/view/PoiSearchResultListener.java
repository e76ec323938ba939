/*
 * Receives AMap POI search results for one keyword. It drops results after a timeout and cancels
 * the layout's pending runnable. For the current query, it either starts navigation to the first
 * POI's coordinates through an androidamap URI or repeats the search in the first suggested city.
 * A failure status, a null result or query, or a query match with no POIs and no suggestions posts
 * a location-failed notice to the voice chat.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

import java.util.List;

final class PoiSearchResultListener
  implements OnPoiSearchListener
{
  final RouteNavigationLayout layout;
  private final String keyword;

  PoiSearchResultListener(RouteNavigationLayout paramRouteNavigationLayout, String paramString)
  {
    this.layout = paramRouteNavigationLayout;
    this.keyword = paramString;
  }

  @Override
  public final void onPoiItemDetailSearched(PoiItemDetail paramPoiItemDetail, int paramInt)
  {
  }

  @Override
  public final void onPoiSearched(PoiResult paramPoiResult, int paramInt)
  {
    // Once the search is marked timed out, a late result changes nothing and posts nothing.
    if (this.layout.searchTimedOut)
      return;
    // Cancels the layout's pending runnable before the result is acted on.
    this.layout.handler.removeCallbacks(this.layout.runnable);
    // Status 0 is treated as success, and any other code is reported as a failure.
    if (paramInt == 0)
    {
      if ((paramPoiResult == null) || (paramPoiResult.getQuery() == null))
      {
        VoiceSearchActivity.getInstance().addChatItemVoiceNotify("local", "定位失败，请重试");
        return;
      }
      // A result for any query other than the layout's current poiQuery is ignored without a
      // notice.
      if (paramPoiResult.getQuery().equals(this.layout.poiQuery))
      {
        paramPoiResult.getPageCount();
        List localList = paramPoiResult.getPois();
        List localList2 = paramPoiResult.getSearchSuggestionCitys();
        if ((localList != null) && (localList.size() > 0))
        {
          Log.d("RouteNavigationLayout", "经纬度值:" + ((PoiItemDetail)localList.get(0)).getLatLonPoint());
          // The point's text is split on the comma. For example, "39.9,116.4" gives lat=39.9 and
          // lon=116.4 in the URI.
          String[] arrayOfString = ((PoiItemDetail)localList.get(0)).getLatLonPoint().toString().split(",");
          String str = "androidamap://navi?sourceApplication=quicksay&lat=" + arrayOfString[0] + "&lon=" + arrayOfString[1] + "&dev=1&style=0";
          RouteNavigationLayout.startAutonavi(this.layout, str);
          return;
        }
        if ((localList2 != null) && (localList2.size() > 0))
        {
          // Suggested cities are used only when no POIs came back. The repeat search reuses this
          // listener's keyword, so a new result comes back to a listener again.
          this.layout.currentCity = ((SuggestionCity)localList2.get(0)).getCityName();
          this.layout.searchPoi(this.keyword, this.layout.currentCity);
          return;
        }
        VoiceSearchActivity.getInstance().addChatItemVoiceNotify("local", "定位失败，请重试");
      }
    }
    else
    {
      VoiceSearchActivity.getInstance().addChatItemVoiceNotify("local", "定位失败，请重试");
    }
  }
}
