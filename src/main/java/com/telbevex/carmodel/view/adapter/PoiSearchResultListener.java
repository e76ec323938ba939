/*
 * Receives AMap POI search results for a destination and turns the first hit into a navigation
 * URI, which the adapter opens. Results are used only when their query equals the adapter's
 * current searchQuery, so answers from an earlier search are ignored. When there are no hits but
 * there are suggested cities, the search is repeated through the adapter in the first suggested
 * city. A failing code, an empty result, or no hits and no suggestions each post a locate-failed
 * notice to the voice search chat.
 */
package com.telbevex.carmodel.view.adapter;

import android.util.Log;

import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import java.util.List;

final class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener {
    final ChatAdapter owner;
    private final MapItem item;

    PoiSearchResultListener(ChatAdapter owner, MapItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public final void onPoiSearched(PoiResult result, int rCode) {
        // rCode 0 is treated as success; every other code goes to the failure notice at the end.
        if (rCode == 0) {
            if (result == null || result.getQuery() == null) {
                VoiceSearchActivity.getInstance().addChatItemVoiceNotify("local", "定位失败，请重试");
            } else if (result.getQuery().equals(this.owner.searchQuery)) {
                result.getPageCount();
                List<PoiItemDetail> poiItems = result.getPois();
                List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();
                if (poiItems != null && poiItems.size() > 0) {
                    Log.d("ChatAdapter", "经纬度值:" + poiItems.get(0).getLatLonPoint());
                    // The point's text form is split on the comma. The first part becomes lat and
                    // the second becomes lon in the URI.
                    String cityString = poiItems.get(0).getLatLonPoint().toString();
                    String[] latLonStr = cityString.split(",");
                    String navUrl = "androidamap://navi?sourceApplication=quicksay&lat=" + latLonStr[0] + "&lon=" + latLonStr[1] + "&dev=0&style=0";
                    this.owner.openAutonaviUri(navUrl);
                } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                    VoiceSearchActivity.getInstance().addChatItemVoiceNotify("local", "定位失败，请重试");
                } else {
                    String cityName = suggestionCities.get(0).getCityName();
                    // The retry keeps the same item and only adds the suggested city name.
                    this.owner.searchPoi(this.item, cityName);
                }
            }
        } else {
            VoiceSearchActivity.getInstance().addChatItemVoiceNotify("local", "定位失败，请重试");
        }
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public final void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
    }
}
