/*
 * Reads fields out of JSON response strings with org.json and returns plain values instead of
 * throwing.
 */
package com.telbevex.carmodel.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonResultParser {
	public static String parseWords(String pResstr) {
		// Joins the "w" string of the first element of each entry's "cw" array, in "ws" order; for
		// example, ws entries holding w values "ab" and "c" give "abc". A parse error stops the
		// loop and returns whatever was appended so far.
		StringBuffer lStrBuf = new StringBuffer();
		JSONTokener lJsonObj;
		try {
			lJsonObj = new JSONTokener(pResstr);
		    JSONObject lJsonRes =new JSONObject(lJsonObj);
		    JSONArray wordsarray =lJsonRes.getJSONArray("ws");
		    for(int i=0; i<wordsarray.length();i++)
			{
				JSONArray lJsonArray = wordsarray.getJSONObject(i).getJSONArray("cw");
				JSONObject lJsonObj2 = lJsonArray.getJSONObject(0);
				lStrBuf.append(lJsonObj2.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lStrBuf.toString();
	}

    public static boolean hasMatchingId(String response, int id) {
        JSONTokener jsonObject;
        try {
            jsonObject = new JSONTokener(response);
            // True only when the top-level object has an "id" that getInt reads as equal to id; a
            // missing key or invalid JSON gives false.
            if (id == (new JSONObject(jsonObject)).getInt("id")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
