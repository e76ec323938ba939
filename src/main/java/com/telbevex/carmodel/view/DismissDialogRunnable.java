package com.telbevex.carmodel.view;

final class DismissDialogRunnable implements Runnable {

    final VoiceSearchActivity activity;

    DismissDialogRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        if (activity.progress_dialog_searchNearby != null) {
            if (activity.progress_dialog_searchNearby.isShowing()) {
                activity.progress_dialog_searchNearby.dismiss();
                activity.isSuggestRetry = true;
                activity.addChatItemVoiceNotify("local", activity.getString(R.string.note_timeout_retry));
            }
        }
    }

}
