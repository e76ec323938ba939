package com.telbevex.carmodel.util;

import android.content.Context;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Loads the noise words from an asset file (one word a line) into the "noise_str" preference as
 * "word1|word2|...", the list CommonUtil2.isNoiseWord checks. Without the file the stored list
 * stays as it is.
 */
final class BackgroundTask implements Runnable {

	private final Context context;
	private final String assetName;

	BackgroundTask(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}

	@Override
	public final void run() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"));
			StringBuilder words = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					if (words.length() > 0) {
						words.append("|");
					}
					words.append(line);
				}
			}
			if (words.length() > 0) {
				context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit()
						.putString("noise_str", words.toString()).commit();
			}
		} catch (Exception e) {
			Log.d("CommonUtil", "noise words not loaded: " + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// nothing more to read
				}
			}
		}
	}
}
