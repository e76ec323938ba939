/*
 * Parses a JSON array of objects with "text" and "timeId" fields into two parallel lists, where
 * index i of getTexts matches index i of getTimeIds.
 */
package com.telbevex.carmodel.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextTimeParser {
	private List texts;
	private List timeIds;
	private Context context;
	public TextTimeParser(Context cxt){
		texts = new ArrayList();
		this.timeIds = new ArrayList();
		context = cxt;
	}
	public List getTexts(){
		return texts;
	}
	public void parseJson(String jsonString){
		if( jsonString==null || jsonString=="")
			return;

		JSONArray jsonObjs = null;
		
		try {
			// A JSONException stops the loop, and entries parsed before it stay in both lists. The
			// lists are never cleared, so each call appends to earlier results.
			jsonObjs = new JSONArray(jsonString);

			for(int i = 0; i < jsonObjs.length(); i++){
			JSONObject jsonObj = (JSONObject)jsonObjs.get(i);
			String text = jsonObj.getString("text");
	        int parseInt = Integer.parseInt(jsonObj.getString("timeId"));
	        texts.add(text);
	        timeIds.add(parseInt);
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}
	}
	public List getTimeIds() {
		return timeIds;
	}
}
