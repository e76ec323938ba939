/*
 * Background thread that fetches the next page of online music for the now-playing title and
 * singer stored in VoiceApplication. The static PlayMusicActivity.isRunning flag keeps fetches
 * from overlapping. The thread marks the list as loading on the main thread and posts the query to
 * the business URL. It then posts either a finish state or an error state, and in the error case
 * it forwards the raw reply to the voice search handler.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.common.AppConstants;

import java.util.HashMap;
import java.util.Map;

final class MusicQueryThread extends Thread {
    @Override
    public final void run() {
        // When a fetch is already marked as running, this run does nothing at all.
        if (!PlayMusicActivity.isRunning) {
            PlayMusicActivity.mainHandler.post(new ShowMusicListTask(this));
            String respJson = "";

            try {
                String now_playing_singer = VoiceApplication.getInstance().getNow_playing_singer();
                String now_playing_music_name = VoiceApplication.getInstance().getNow_playing_music_name();
                // With neither a title nor a singer there is nothing to query. The list gets load
                // state 2 and the running flag is never set.
                if (now_playing_singer.length() == 0 && now_playing_music_name.length() == 0) {
                    PlayMusicActivity.mainHandler.post(new PageLoadEmptyTask(this));
                    return;
                }

                PlayMusicActivity.isRunning = true;
                Map paramsMap = new HashMap();
                paramsMap.put("serverCode", "musicService");
                paramsMap.put("methodCode", "queryMusics");
                paramsMap.put("userId", "-999");
                // Missing values are still sent as empty strings, so the request always carries
                // both music_name and singer_name.
                if (now_playing_music_name.length() != 0) {
                    paramsMap.put("music_name", now_playing_music_name);
                } else {
                    paramsMap.put("music_name", "");
                }

                if (now_playing_singer.length() != 0) {
                    paramsMap.put("singer_name", now_playing_singer);
                } else {
                    paramsMap.put("singer_name", "");
                }

                // Pages are requested one ahead of the stored page. A stored page of 1, as
                // VoiceResultParser sets it, sends page_no "2".
                paramsMap.put("page_no", String.valueOf(VoiceApplication.getInstance().getCurrent_music_page() + 1));
                respJson = NetworkUtil2.httpPost(AppConstants.busiUrl, paramsMap);
                PlayMusicActivity.isRunning = false;
            } catch (Exception ex) {
                // A failure clears the flag so later fetches can run. respJson keeps its empty
                // start value, and the branch below still runs with it.
                PlayMusicActivity.isRunning = false;
                PlayMusicActivity.playerHandler.sendEmptyMessage(769);
            }

            // hasMoreMusic chooses between the finish and error paths, and both paths end by
            // sending 769 to playerHandler.
            if (PlayMusicActivity.hasMoreMusic(respJson)) {
                PlayMusicActivity.mainHandler.post(new PageLoadFinishTask(this));
                PlayMusicActivity.playerHandler.sendEmptyMessage(769);
            } else {
                PlayMusicActivity.mainHandler.post(new PageLoadErrorTask(this));
                // The reply travels to the voice search screen's handler as msg.obj, with what 151
                // and arg1 1.
                Message msg = new Message();
                msg.what = 151;
                msg.obj = respJson;
                msg.arg1 = 1;
                VoiceSearchActivity.getInstance().voiceSearchHandler.sendMessage(msg);
                PlayMusicActivity.playerHandler.sendEmptyMessage(769);
                if (respJson != null) {
                    Log.e("PlayMusicActivity", "music next data = " + respJson);
                }
            }
        }
    }
}
