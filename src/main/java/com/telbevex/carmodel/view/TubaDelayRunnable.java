package com.telbevex.carmodel.view;

/**
 * Adds a fixed local voice notice to the chat, used when the map service cannot be reached.
 */
final class TubaDelayRunnable implements Runnable {
    final VoiceSearchActivity activity;

    TubaDelayRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.addChatItemVoiceNotify("local", "\u8bf7\u786e\u4fdd\u5df2\u7ecf\u5b89\u88c5\u4e86\u56fe\u5427\u5730\u56fe,\u5e76\u4e14\u56fe\u5427\u5730\u56fe\u670d\u52a1\u5df2\u7ecf\u6253\u5f00\uff01");
    }
}
