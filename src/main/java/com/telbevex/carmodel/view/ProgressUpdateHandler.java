/*
 * Handler for DownloadDataPackageActivity that, on each message 0 such as ContactImportThread's
 * per-contact tick, advances the progress bar by one and shows progress/totalCount.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

/**
 *处理进度条更新的handler 
 */
final class ProgressUpdateHandler extends Handler {
      
      final DownloadDataPackageActivity activity;

      ProgressUpdateHandler(DownloadDataPackageActivity paramDownloadDataPackageActivity) {
          this.activity = paramDownloadDataPackageActivity;
      }

      public final void handleMessage(Message paramMessage) {
          switch (paramMessage.what) {
          case 0:
              this.activity.progressBar.incrementProgressBy(1);
              this.activity.progressText.setText(this.activity.progressBar.getProgress() + "/"+this.activity.totalCount);
              // Reaching totalCount shows the completion text, makes the cancel button unclickable
              // and finishes the activity; with totalCount 5, the fifth tick shows 5/5 and ends
              // it.
              if (this.activity.progressBar.getProgress() >= this.activity.totalCount) {
                  this.activity.messageView.setText(R.string.download_contact_package_complete);
                  this.activity.cancelButton.setClickable(false);
                  this.activity.finish();
              }
              break;
          }
          super.handleMessage(paramMessage);
      }
}
