/*
 * Parses a music search reply into MusicEntity objects on activity.playList and posts the next UI
 * step to PlayMusicActivity.mainHandler. The reply is used only when asr_txt is non-empty. Its
 * more_music array becomes entries, and items without a name or mp3 link are skipped. A list that
 * has entries schedules RefreshMusicListTask after one second. A missing or empty array, or a list
 * still empty after parsing, schedules a toast task after activity.loadDelay. The append flag
 * chooses between replacing the list and adding to it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ParseMusicTask implements Runnable {
	final PlayMusicActivity activity;

	private final String json;
	private final boolean append;

	ParseMusicTask(PlayMusicActivity activity, String json, boolean append) {
		this.activity = activity;
		this.json = json;
		this.append = append;
	}

	@Override
	public final void run() {
		// Any exception, including more_music not being a JSON array, ends up at the catch block.
		// It is reported to analytics, and no UI task is posted.
		try {
			JSONObject jsonObj = new JSONObject(json);
			String asr = "";
			if (!jsonObj.isNull("asr_txt")) {
				asr = jsonObj.getString("asr_txt");
			}
			
    		// A missing or empty asr_txt returns silently, with no message to the user.
    		if(!FileUtils.isNonEmptyString(asr)){
    			return;
    		}
			
			String moreMusicStr = "";
			if (!jsonObj.isNull("more_music")) {
				moreMusicStr = jsonObj.getString("more_music");
			}

			if (!FileUtils.isNonEmptyString(moreMusicStr)) {
				// no result Found
				String msg = activity.getString(R.string.music_empty_tip);
				PlayMusicActivity.mainHandler.postDelayed(new ShowMusicErrorTask(this, msg), activity.loadDelay);
			} else {
				JSONArray jsonArray = jsonObj.getJSONArray("more_music");
				int count = jsonArray.length();
				if (count > 0) {
					// A new search replaces the list. Loading more keeps the existing entries and
					// only creates a list when none exists yet.
					if (!append) {// 不是加载更多，需要清空播放列表
						activity.playList = new ArrayList<MusicEntity>();
					} else {
						if (activity.playList == null) {
							activity.playList = new ArrayList<MusicEntity>();
						}
					}
					String name = "";
					String singer = "";
					String src = "";
					String imgUrl = "";
					String album = "";
					String duration = "";
					String lrcUrl = "";
					for (int i = 0; i < count; i++) {
						JSONObject itemObject = jsonArray.getJSONObject(i);
						if (itemObject == null || itemObject.toString().equals("{}")) {
							continue;
						}
						// The fields are reset for each item so that one missing in this item
						// cannot keep the value read from the previous one.
						name = "";
						singer = "";
						src = "";
						imgUrl = "";
						album = "";
						duration = "";
						lrcUrl = "";
						if (!itemObject.isNull("name")) {
							name = itemObject.getString("name");
						}
						if (!itemObject.isNull("singer")) {
							singer = itemObject.getString("singer");
						}
						if (!itemObject.isNull("mp3")) {
							src = itemObject.getString("mp3");
							if (FileUtils.isNonEmptyString(src) && !src.startsWith("http")) {
								src = "http://" + src;
							}
						}
						if (!itemObject.isNull("imgUrl")) {
							imgUrl = itemObject.getString("imgUrl");
						}
						if (!itemObject.isNull("album")) {
							album = itemObject.getString("album");
						}
						if (!itemObject.isNull("duration")) {
							duration = itemObject.getString("duration");
						}
						if (!itemObject.isNull("lrcUrl")) {
							lrcUrl = itemObject.getString("lrcUrl");
						}
						// The name and link checks come after all fields are read. An item that
						// lacks either is dropped and adds nothing.
						if (!FileUtils.isNonEmptyString(name)) {
							continue;
						}
						if (!FileUtils.isNonEmptyString(src)) {
							continue;
						}
						MusicEntity entity = new MusicEntity();
						entity.title = name;
						entity.singer = singer;
						entity.isOnline = true;
						entity.url = src;
						entity.album = album;
						entity.imgUrl = imgUrl;
						entity.durationText = duration;
						entity.lyricUrl = lrcUrl;
						// hasLyric is true only when a non-empty lrcUrl was present.
						entity.hasLyric = FileUtils.isNonEmptyString(lrcUrl);
						activity.playList.add(entity);
					}

					// The size check covers the whole list. When appending, earlier entries still
					// lead to a refresh even if every new item was skipped.
					if (activity.playList.size() <= 0) {
						// no result Found
						String msg = activity.getString(R.string.music_empty_tip);
						PlayMusicActivity.mainHandler.postDelayed(new ShowNoResultTask(this, msg), activity.loadDelay);
					} else {
						//刷新页面
						PlayMusicActivity.mainHandler.postDelayed(new RefreshMusicListTask(this), 1000L);
					}
				} else {
					// no result Found
					String msg = activity.getString(R.string.music_empty_tip);
					PlayMusicActivity.mainHandler.postDelayed(new ShowEmptyMusicTask(this, msg), activity.loadDelay);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "PlayMusicActivity", CommonUtil2.stackTraceToString(e));
		}

	}
	
	
}
