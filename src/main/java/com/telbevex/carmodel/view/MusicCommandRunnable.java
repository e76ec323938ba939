/*
 * Handles a voice music request. From the JSON reply it records the now-playing title and singer
 * on the application, posts the talk/music chat pair and resets the music page to 1, then searches
 * local media. Which search runs depends on which of title and singer are non-empty. Each outcome
 * goes back through the activity's handler as a small runnable that shows the match, the list, the
 * not-found notice or a show-more request. A reply with empty asr_txt does nothing, and failures
 * go to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.MediaStoreUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class MusicCommandRunnable implements Runnable {
    private final String json;
    final VoiceSearchActivity activity;

    MusicCommandRunnable(VoiceSearchActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        String asr_txt;
        String is_album;
        String music_name;
        String command2;
        try {
            String command3 = "";
            String asr_txt2 = "";
            String music_name2 = "";
            String is_album2 = "";
            String music_type2 = "";
            JSONObject jSONData = new JSONObject(this.json);
            // getString throws when command is absent, so such replies fall to the catch block.
            command3 = jSONData.getString("command");
            if (!jSONData.isNull("asr_txt")) {
                asr_txt2 = jSONData.getString("asr_txt");
            }
            asr_txt = asr_txt2;
            if (FileUtils.isNonEmptyString(asr_txt)) {
                if (!jSONData.isNull("music_name")) {
                    music_name2 = jSONData.getString("music_name");
                    if (!jSONData.isNull("music_type")) {
                        music_type2 = jSONData.getString("music_type");
                    }
                    // A local_music type blanks the title, so only the singer, or nothing, drives
                    // the search below. For example, music_name "A" with music_type local_music
                    // and no singer ends in the full-list branch.
                    if (music_type2.equals("local_music")) {
                        music_name2 = "";
                    }
                    VoiceApplication.getInstance().setNow_playing_music_name(music_name2);
                } else {
                    VoiceApplication.getInstance().setNow_playing_music_name("");
                }
                if (!jSONData.isNull("singer")) {
                    // From here on, is_album2 holds the singer value.
                    is_album2 = jSONData.getString("singer");
                    VoiceApplication.getInstance().setNow_playing_singer(is_album2);
                } else {
                    VoiceApplication.getInstance().setNow_playing_singer("");
                }
                is_album = is_album2;
                music_name = music_name2;
                // command2 now holds the in-range tip text, which TalkResponseRunnable stores as
                // the music item's id and city.
                command2 = this.activity.getString(R.string.playing_music_in_range_tip);
                this.activity.mHandler.post(new TalkResponseRunnable(this, asr_txt, command2));
                VoiceApplication.getInstance().setCurrent_music_page(1);
                // With both singer and title, the code looks for one exact track. A hit is marked
                // exactMatch and shown. A miss posts a show-more request carrying the original
                // JSON.
                if (FileUtils.isNonEmptyString(is_album) && FileUtils.isNonEmptyString(music_name)) {
                    MusicEntity candidate = MediaStoreUtils.findMediaByArtistAndTitle(this.activity, is_album, music_name);
                    if (candidate == null) {
                        this.activity.mHandler.post(new ShowMoreMusicRunnable(this, this.json));
                    } else {
                        candidate.exactMatch = true;
                        this.activity.mHandler.post(new SetCurrentMusicRunnable(this, candidate));
                    }
                } else if (FileUtils.isNonEmptyString(is_album)) {
                    this.activity.getMediaList = MediaStoreUtils.searchMediaByArtist(this.activity, is_album);
                    if (this.activity.getMediaList.size() > 0) {
                        this.activity.showMusicListView(0);
                    } else {
                        this.activity.mHandler.post(new ShowMoreMusicEmptyRunnable(this, this.json));
                    }
                } else if (FileUtils.isNonEmptyString(music_name)) {
                    this.activity.getMediaList = MediaStoreUtils.searchMediaByTitle(this.activity, music_name);
                    if (this.activity.getMediaList.size() == 0) {
                        this.activity.mHandler.post(new ShowMoreMusicNotFoundRunnable(this, this.json));
                    } else {
                        this.activity.mHandler.post(new ShowMusicListRunnable(this));
                    }
                } else {
                    // With neither given, the code loads all local media (null filter) and builds
                    // a list item. A null or childless item brings the local_music_empty notice,
                    // otherwise the list; both are posted after show_delay.
                    this.activity.getMediaList = MediaStoreUtils.getMediaList(this.activity, null);
                    BaseItem localChat = this.activity.getMusicList(this.activity.getMediaList);
                    if (localChat == null || localChat.children.size() <= 0) {
                        this.activity.mHandler.postDelayed(new NotifyMusicNotFoundRunnable(this, this.activity.getString(R.string.local_music_empty)), this.activity.show_delay);
                    } else {
                        this.activity.mHandler.postDelayed(new ShowMusicListDelayedRunnable(this), this.activity.show_delay);
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
