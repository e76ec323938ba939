/*
 * A background thread that queries a business search web API with a signed HTTP request and turns
 * the reply into a chat item. When local_search_where is empty it searches around the stored
 * coordinates with radius 2000; otherwise it searches by region, using the city name and that text
 * as the keyword. A non-empty businesses array becomes one BusinessListItem with MapItem children,
 * posted as an AddChatItemTask. An empty array posts NotFoundNotifier, and a JSONException posts
 * ErrorNotifier.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.SignedHttpClient;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NearbySearchThread extends Thread {
	final SearchCallback parent;

	NearbySearchThread(SearchCallback searchcallback) {
		super();
		parent = searchcallback;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		String url = "";
		if ("".equals(parent.activity.local_search_where)) {
			url = AppConstants.dianpingApiUrl + "find_businesses_by_coordinate";

			map.put("longitude", VoiceApplication.getInstance().getLongt() + "");
			map.put("latitude", VoiceApplication.getInstance().getLat() + "");
			map.put("radius", "2000");
			map.put("sort", "1");
		} else {
			url = AppConstants.dianpingApiUrl + "find_businesses_by_region";
			String city = VoiceApplication.getInstance().getCityName();
			// A trailing 市 is dropped before sending, so a name such as X市 is sent as X; names
			// without it pass unchanged.
			if (city.endsWith("市")) {
				city = city.substring(0, city.length() - 1);
			}
			Log.d("msg", "city:" + city);
			map.put("city", city);
			map.put("keyword", parent.activity.local_search_where);
		}
		map.put("platform", "2");
		// category starts as callName and is replaced by getDpCategory() only when callName is
		// non-empty, so a null or empty callName is sent unchanged.
		String categoryName = this.parent.activity.callName;
		if ((parent.activity.callName != null)
				&& !("".equals(parent.activity.callName))) {
			categoryName = parent.activity.getDpCategory();
		}
		Log.d("VoiceSearchActivity", "category:" + categoryName);
		map.put("category", categoryName);

		long s1 = System.currentTimeMillis();
		String result = SignedHttpClient.sendSignedRequest(url,
				"YOUR_APP_KEY",
				"YOUR_APP_SECRET", map);
		Log.e("VoiceSearchActivity", "requestResult:" + result);
		long s2 = System.currentTimeMillis();
	
		try {
			JSONObject json = new JSONObject(result);
			JSONArray businesses = json.getJSONArray("businesses");
			if (businesses.length() > 0) {
				BaseItem businessItem = new BusinessListItem(this);
				businessItem.tag = "item_url";
				// location comes from parsing activity.lastResult. If lastResult is malformed, it
				// throws JSONException and takes the ErrorNotifier path even when the business
				// list itself was fine.
				businessItem.location = this.parent.activity
						.getPromotionFromJson(new JSONObject(
								this.parent.activity.lastResult));
				businessItem.id = this.parent.activity.local_search_where_detial;
				businessItem.endTime = this.parent.activity.callName;
				businessItem.latitude = VoiceApplication.getInstance().getLat();
				businessItem.longitude = VoiceApplication.getInstance()
						.getLongt();
				businessItem.startTime = this.parent.activity.callName;
				businessItem.children = new ArrayList<>();
				// A business missing any of the five keys read below throws JSONException, so no
				// partial list is posted and ErrorNotifier runs instead.
				for (int i = 0; i < businesses.length(); i++) {
					JSONObject jsonobject1 = businesses.getJSONObject(i);
					MapItem mapItem = new MapItem();
					mapItem.expanded = false;
					mapItem.tag = jsonobject1.getString("s_photo_url");
					mapItem.subtitle = jsonobject1.getString("name");
					mapItem.url = jsonobject1.getString("rating_img_url");
					mapItem.phone = jsonobject1.getString("business_url");
					mapItem.address = jsonobject1.getString("address");
					businessItem.children.add(mapItem);
				}
				// Results go back through mHandler, so the chat is updated on the handler's thread
				// rather than on this thread.
				this.parent.activity.mHandler.post(new AddChatItemTask(this,
						businessItem));
			} else {
				this.parent.activity.mHandler
						.post(new NotFoundNotifier(this));
			}
		} catch (JSONException e) {
			this.parent.activity.mHandler.post(new ErrorNotifier(
					this, e));
		}
		// s2-s1 is the request time and s3-s2 the parse-and-post time, both in milliseconds.
		long s3 = System.currentTimeMillis();
		Log.d("msg", "s2-s1:" + (s2 - s1) + "==s3-s2:" + (s3 - s2));
	}
}
