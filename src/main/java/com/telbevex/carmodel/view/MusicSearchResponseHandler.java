/*
 * Turns a music search reply into MusicEntity objects stored in the activity's getMediaList. It
 * then shows the list after a one-second delay, or, after show_delay, posts one of three spoken
 * failure notices through the activity handler. clearList decides whether tracks collected earlier
 * are dropped or kept. Only tracks with both a name and an mp3 address are stored. Exceptions,
 * such as a missing command or a "more_music" value that is not an array, are reported to
 * analytics.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MusicSearchResponseHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final boolean clearList;
  private final String json;

  MusicSearchResponseHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString, boolean paramBoolean)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
    this.clearList = paramBoolean;
  }

  public final void run()
  {
    try
    {
      String json = this.json;
      JSONObject data=new JSONObject(json);
      // a missing command aborts the handler
      data.getString("command");
      String asrText = "";
      if (!data.isNull("asr_txt"))
      {
          asrText = data.getString("asr_txt");
      }
      // Without recognised text the handler returns silently, without posting any notice.
      if (!FileUtils.isNonEmptyString(asrText))
      {
        return;
      }
      String moreMusic="";
      // The "more_music" value is first read as plain text. A missing, null or empty value leads
      // to the missing-music notice.
      if (!(FileUtils.isNonEmptyString(data.isNull("more_music") ? moreMusic : data.getString("more_music"))))
      {
        moreMusic = activity.getString(2131493145);
        MusicMissingNotify musicMissingNotify = new MusicMissingNotify(this, moreMusic);
        activity.mHandler.postDelayed(musicMissingNotify, activity.show_delay);
        return;
      }
      JSONArray musics = data.getJSONArray("more_music");
      int musicLength = musics.length();
      if (musicLength > 0)
      {
        // When clearList is false, a fresh list replaces the old one. When true, the existing list
        // is kept and new tracks are appended to it; the list is created only if it is still null.
        if(!clearList)
        {
            activity.getMediaList = new ArrayList<MusicEntity>();
        }
        else
        {
            if (activity.getMediaList == null)
            {
                activity.getMediaList = new ArrayList<MusicEntity>();
            }
        }
        String name = "";
        String singer = "";
        String mp3Url = "";
        String imgUrl = "";
        String album = "";
        String duration = "";
        String lrcUrl = "";
        for (int i = 0; i < musicLength; i++)
        {
          JSONObject music = musics.getJSONObject(i);
          // Entries that are null or serialize as an empty object are skipped.
          if ((music == null) || (music.toString().equals("{}")))
            continue;
          name = "";
          if (!music.isNull("name"))
            name = music.getString("name");
          singer = "";
          if (!music.isNull("singer"))
            singer = music.getString("singer");
          mp3Url = "";
          if (!music.isNull("mp3"))
          {
            mp3Url = music.getString("mp3");
            if ((FileUtils.isNonEmptyString(mp3Url)) && (!mp3Url.startsWith("http")))
              mp3Url = "http://" + mp3Url;
          }
          imgUrl = "";
          if (!music.isNull("imgUrl"))
            imgUrl = music.getString("imgUrl");
          album = "";
          if (!music.isNull("album"))
            album = music.getString("album");
          duration = "";
          if (!music.isNull("duration"))
            duration = music.getString("duration");
          lrcUrl = "";
          if (!music.isNull("lrcUrl"))
            lrcUrl = music.getString("lrcUrl");
          // Tracks lacking a title or an address are skipped. Singer, album, image, duration and
          // lyric fields may stay empty.
          if ((FileUtils.isNonEmptyString(name)) && (FileUtils.isNonEmptyString(mp3Url)))
          {
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.title = name;
            musicEntity.singer = singer;
            musicEntity.isOnline = true;
            musicEntity.url = mp3Url;
            musicEntity.album = album;
            musicEntity.imgUrl = imgUrl;
            musicEntity.durationText = duration;
            musicEntity.lyricUrl = lrcUrl;
            // hasLyric is true only when a non-empty lyric address was given.
            musicEntity.hasLyric = FileUtils.isNonEmptyString(lrcUrl);
            activity.getMediaList.add(musicEntity);
          }
        }
        // The display item is built from the whole list. When clearList is true, this includes
        // tracks kept from earlier replies.
        BaseItem curBaseItem = activity.getMusicList(activity.getMediaList);
        if ((curBaseItem == null) || (curBaseItem.children.size() <= 0))
        {
          String strNotify = activity.getString(2131493145);
          MusicLoadFailNotify musicLoadFailNotify = new MusicLoadFailNotify(this, strNotify);
          activity.mHandler.postDelayed(musicLoadFailNotify, activity.show_delay);
          return;
        }
        ShowMusicListRunnable2 showRunnable = new ShowMusicListRunnable2(this);
        // The list is shown after a fixed 1000 ms, not after show_delay as the notices are.
        activity.mHandler.postDelayed(showRunnable, 1000L);
        return;
      }
      // Reached when the "more_music" array is empty.
      String notify = activity.getString(2131493145);
      MusicEmptyNotify musicEmptyNotify = new MusicEmptyNotify(this, notify);
      activity.mHandler.postDelayed(musicEmptyNotify, activity.show_delay);
    }
    catch (Exception e)
    {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
