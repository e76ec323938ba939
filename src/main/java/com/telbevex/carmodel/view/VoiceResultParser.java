/*
 * Turns a voice recognition JSON reply into playback. It derives a title and a singer, stores them
 * as the now-playing values in VoiceApplication, and resets the music page to 1. A local library
 * search then decides which task is posted to the main handler. There are four cases: title and
 * singer, singer only, title only, and neither. Local matches open or play music, and misses hand
 * the raw reply to getLyrics.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.MediaStoreUtils;

import org.json.JSONObject;

final class VoiceResultParser implements Runnable {
    final PlayMusicActivity activity;
    private final String json;
    /**
     * keepTitle decides whether the spoken text stays as a search title when the reply has no
     * music_name.
     */
    private final boolean keepTitle;

    VoiceResultParser(PlayMusicActivity activity, String json, boolean keepTitle) {
        this.activity = activity;
        this.json = json;
        this.keepTitle = keepTitle;
    }

    @Override
    public final void run() {
        try {
            String musicName = "";
            String singer = "";
            JSONObject resultObject = new JSONObject(this.json);
            // asr_txt controls everything below it. If it is missing or empty, no state changes
            // and nothing is posted.
            if (!resultObject.isNull("asr_txt")) {
                musicName = resultObject.getString("asr_txt");
            }

            if (FileUtils.isNonEmptyString(musicName)) {
                if (!resultObject.isNull("music_name")) {
                    musicName = resultObject.getString("music_name");

                    String musicType = "";
                    if (!resultObject.isNull("music_type")) {
                        musicType = resultObject.getString("music_type");
                    }

                    // A local_music type empties the title, and the now-playing title is stored in
                    // that empty form.
                    if (musicType.equals("local_music")) {
                        musicName = "";
                    }

                    VoiceApplication.getInstance().setNow_playing_music_name(musicName);
                } else {
                    // Without a recognized title the spoken text is used as the title
                    VoiceApplication.getInstance().setNow_playing_music_name(musicName);
                    // Example: asr_txt "x", no music_name, keepTitle false. The now-playing name
                    // becomes "x", but musicName is emptied, so only a singer, if one is given,
                    // drives the search.
                    if (!this.keepTitle) {
                        musicName = "";
                    }
                }

                if (!resultObject.isNull("singer")) {
                    singer = resultObject.getString("singer");
                    VoiceApplication.getInstance().setNow_playing_singer(singer);
                } else {
                    // A missing singer clears the stored singer, so the next MusicQueryThread
                    // fetch does not reuse an older one.
                    VoiceApplication.getInstance().setNow_playing_singer("");
                }

                this.activity.getString(2131493138);
                // Page 1 here makes MusicQueryThread request page_no 2 on its next fetch.
                VoiceApplication.getInstance().setCurrent_music_page(1);
                // With both values set, one local match by artist and title is flagged as local
                // and played directly. No match sends the raw reply to getLyrics with false.
                if (FileUtils.isNonEmptyString(singer) && FileUtils.isNonEmptyString(musicName)) {
                    MusicEntity mm_m = MediaStoreUtils.findMediaByArtistAndTitle(activity, singer, musicName);
                    if (mm_m == null) {
                        PlayMusicActivity.mainHandler.post(new SearchPlayTask(this, json));
                    } else {
                        mm_m.isLocal = true;
                        PlayMusicActivity.mainHandler.post(new PlayTrackTask(this, mm_m));
                    }

                } else if (FileUtils.isNonEmptyString(singer)) {
                    // Singer only: the static playList is replaced with the artist's local tracks.
                    // An empty result hands the reply to getLyrics with true instead.
                    PlayMusicActivity.playList = MediaStoreUtils.searchMediaByArtist(activity, singer);
                    if (PlayMusicActivity.playList.size() > 0) {
                        PlayMusicActivity.mainHandler.post(new OpenPlayerTask(this));
                    } else {
                        PlayMusicActivity.mainHandler.post(new ForcedPlayTask(this, json));
                    }

                } else if (FileUtils.isNonEmptyString(musicName)) {
                    // Title only: same pattern as the singer case, but a miss calls getLyrics with
                    // false.
                    PlayMusicActivity.playList = MediaStoreUtils.searchMediaByTitle(activity, musicName);
                    if (PlayMusicActivity.playList.size() == 0) {
                        PlayMusicActivity.mainHandler.post(new NamedPlayTask(this, json));
                    } else {
                        PlayMusicActivity.mainHandler.post(new OpenPlayerFallbackTask(this));
                    }
                } else {
                    // Neither value: the whole local library, fetched with a null filter, becomes
                    // the list. Both outcomes are posted after activity.loadDelay rather than at
                    // once.
                    PlayMusicActivity.playList = MediaStoreUtils.getMediaList(activity, null);
                    int s = PlayMusicActivity.playList.size();
                    if (s <= 0) {
                        String noMusicText = this.activity.getString(2131493145);
                        PlayMusicActivity.mainHandler.postDelayed(new ShowNoResultTask2(this, noMusicText),
                                this.activity.loadDelay);
                    } else {
                        PlayMusicActivity.mainHandler.postDelayed(new OpenPlayerDelayedTask(this), this.activity.loadDelay);
                    }
                }
            }
        } catch (Exception ex) {
            // JSON and MediaStore failures land here, and the stack trace is reported under the
            // PlayMusicActivity tag.
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "PlayMusicActivity", CommonUtil2.stackTraceToString(ex));
        }
    }
}
