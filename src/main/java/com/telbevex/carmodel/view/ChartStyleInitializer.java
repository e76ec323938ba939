/*
 * Once the lyric loader has finished, copies its times and lines into the shared lyric view and
 * sets colours, text sizes, typeface and row spacing. It then tells the player handler whether
 * there are lyrics to show.
 */
package com.telbevex.carmodel.view;

import android.graphics.Color;
import android.graphics.Typeface;

final class ChartStyleInitializer implements ViewCallback {
    @Override
    public final void onDone() {
        PlayMusicActivity.lyricView.setTimes(PlayMusicActivity.lyricLoader.getTimes());
        PlayMusicActivity.lyricView.setLines(PlayMusicActivity.lyricLoader.getLines());
        PlayMusicActivity.lyricView.setNormalColor(Color.rgb(112, 108, 104));
        PlayMusicActivity.lyricView.setHighlightColor(Color.rgb(255, 255, 255));
        PlayMusicActivity.lyricView.setNormalTextSize(PlayMusicActivity.appContext.getResources().getDimension(2131361927));
        PlayMusicActivity.lyricView.setHighlightTextSize(PlayMusicActivity.appContext.getResources().getDimension(2131361937));
        PlayMusicActivity.lyricView.setLyricTypeface(Typeface.SERIF);
        PlayMusicActivity.lyricView.applyStyle();
        PlayMusicActivity.lyricView.setRowSpacing((int) PlayMusicActivity.appContext.getResources().getDimension(2131361972));
        // Null or empty times or lines count as no lyrics and send 10001. Only when both lists
        // hold at least one entry is 10086 sent.
        if (PlayMusicActivity.lyricLoader.getTimes() == null
                || PlayMusicActivity.lyricLoader.getLines() == null
                || PlayMusicActivity.lyricLoader.getTimes().size() == 0
                || PlayMusicActivity.lyricLoader.getLines().size() == 0) {
            PlayMusicActivity.playerHandler.sendEmptyMessage(10001);
        } else {
            PlayMusicActivity.playerHandler.sendEmptyMessage(10086);
        }
    }
}
