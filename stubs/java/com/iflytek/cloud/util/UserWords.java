// Stand-in for the iFlytek MSC SDK's UserWords: a list of hot words to upload as a lexicon.
// toString() gives the upload content, {"userword":[{"name":"default","words":[...]}]}.
package com.iflytek.cloud.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UserWords {
	private final Set<String> words = new LinkedHashSet<String>();

	/** Adds the non-blank words; returns false when there was none to add. */
	public boolean putWords(ArrayList<String> list) {
		boolean added = false;
		if (list != null) {
			for (String word : list) {
				if (word != null && word.trim().length() > 0) {
					words.add(word.trim());
					added = true;
				}
			}
		}
		return added;
	}

	@Override
	public String toString() {
		try {
			JSONObject group = new JSONObject();
			group.put("name", "default");
			group.put("words", new JSONArray(words));
			return new JSONObject().put("userword", new JSONArray().put(group)).toString();
		} catch (JSONException e) {
			return "";
		}
	}
}
