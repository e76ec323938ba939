package com.telbevex.carmodel.lyric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telbevex.carmodel.view.ViewCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads an LRC lyric file and splits it into start times (Integer milliseconds) and lines. The
 * callback runs on the main thread when loading ends, also when it failed, with the lists then
 * empty.
 */
public class LyricLoader {

	private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	private final List times = new ArrayList();
	private final List lines = new ArrayList();
	private ViewCallback callback;

	public void setCallback(ViewCallback callback) {
		this.callback = callback;
	}

	public List getTimes() {
		return times;
	}

	public List getLines() {
		return lines;
	}

	public void load(final String url, Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
					try {
						parse(reader);
					} finally {
						reader.close();
						connection.disconnect();
					}
				} catch (Exception e) {
					Log.d("LyricLoader", "lyrics not loaded: " + e);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onDone();
						}
					}
				});
			}
		}).start();
	}

	/** "[01:02.50]text" gives 62500 and "text"; a line with several tags is added for each. */
	void parse(BufferedReader reader) throws java.io.IOException {
		List<int[]> order = new ArrayList<int[]>();
		List<String> texts = new ArrayList<String>();
		String line;
		while ((line = reader.readLine()) != null) {
			Matcher m = TAG.matcher(line);
			List<Integer> stamps = new ArrayList<Integer>();
			int end = 0;
			while (m.find() && m.start() == end) {
				int ms = (Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000;
				if (m.group(3) != null) {
					String frac = (m.group(3) + "00").substring(0, 3);
					ms += Integer.parseInt(frac);
				}
				stamps.add(ms);
				end = m.end();
			}
			String text = line.substring(end).trim();
			for (int ms : stamps) {
				order.add(new int[] { ms, texts.size() });
				texts.add(text);
			}
		}
		java.util.Collections.sort(order, new java.util.Comparator<int[]>() {
			@Override
			public int compare(int[] a, int[] b) {
				return a[0] - b[0];
			}
		});
		for (int[] entry : order) {
			times.add(Integer.valueOf(entry[0]));
			lines.add(texts.get(entry[1]));
		}
	}
}
