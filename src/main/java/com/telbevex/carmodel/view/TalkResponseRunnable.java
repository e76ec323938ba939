/*
 * Adds the two chat entries for a music request. The first is a talk_resp item whose id and note
 * are the recognised text. The second is a selected music item whose id and city are the musicName
 * string, added through addChatItemVoiceNotify after the first.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class TalkResponseRunnable implements Runnable {
    private final String musicName;
    private final String text;
    final MusicCommandRunnable owner;

    TalkResponseRunnable(MusicCommandRunnable owner, String text, String musicName) {
        this.owner = owner;
        this.text = text;
        this.musicName = musicName;
    }

    @Override
    public final void run() {
        BaseItem talkChatItem = new TalkChatItem2(this);
        talkChatItem.tag = "talk_resp";
        talkChatItem.id = this.text;
        talkChatItem.note = this.text;
        this.owner.activity.addChatItem(talkChatItem);
        BaseItem musicChatItem = new MusicChatItem(this);
        musicChatItem.tag = "music";
        musicChatItem.id = this.musicName;
        musicChatItem.city = this.musicName;
        musicChatItem.selected = true;
        this.owner.activity.addChatItemVoiceNotify(musicChatItem);
    }
}
