/*
 * Turns download messages into notification updates, broadcasts and post-download installation. A
 * what 1 message carries a percentage in arg1 and animates the notification until 100; it then
 * finishes by installing an APK (fileType 0) or unzipping an archive (fileType 1). A what 2
 * message cancels the notification, and what 3 marks failure, deletes the download and reports it.
 * All state lives on the shared DownloadTask: this handler reads and changes its progress,
 * animFrame and notification fields and its static notificationManager.
 */
package com.telbevex.carmodel.util;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.service.InstallService;
import com.britezo.VoiceApplication;

import java.io.File;

final class DownloadHandler extends Handler
{
    /**
     * The task that owns this handler and posts its messages; DownloadTask creates the handler in
     * a field initializer and passes itself in.
     */
    final DownloadTask task;

    DownloadHandler(DownloadTask paramDownloadTask)
    {
        this.task = paramDownloadTask;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
          case 1:
          {
            // Only what 1 refreshes task.progress; the what 3 path later reuses this last value
            // for its error notification.
            this.task.progress = paramMessage.arg1;
            // animFrame cycles from 1 to 9: after frame 9 is shown it becomes 10, and the next
            // progress message resets it to 1, so the down_00001 to down_00009 images repeat in
            // order.
            if (this.task.animFrame > 9) {
                this.task.animFrame = 1;
            }
            int j;
            switch (this.task.animFrame) {
                case 1:
                    j = R.drawable.down_00001;
                    break;
                case 2:
                    j = R.drawable.down_00002;
                    break;
                case 3:
                    j = R.drawable.down_00003;
                    break;
                case 4:
                    j = R.drawable.down_00004;
                    break;
                case 5:
                    j = R.drawable.down_00005;
                    break;
                case 6:
                    j = R.drawable.down_00006;
                    break;
                case 7:
                    j = R.drawable.down_00007;
                    break;
                case 8:
                    j = R.drawable.down_00008;
                    break;
                case 9:
                    j = R.drawable.down_00009;
                    break;
                default:
                    j = 0;
                    break;
            }

            // At exactly 100 the done icon replaces the animation and animFrame stops advancing;
            // below 100 the current frame is shown and the next message uses the following frame.
            if (this.task.progress == 100) {
                this.task.updateNotification(R.drawable.statusbar_ok, this.task.progress, this.task.context);
            } else {
                this.task.updateNotification(j, this.task.progress, this.task.context);
                this.task.animFrame += 1;
            }

            if (this.task.progress < 100) {
                // broadcastState gates both steps: the latest percentage is stored in settings
                // under the item name, and an apk_downing broadcast carries the name and progress.
                if (this.task.item.broadcastState) {
                    this.task.context.getSharedPreferences(AppConstants.settingsKey, 0).edit()
                            .putInt(this.task.item.name, this.task.progress).commit();

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.apk_downing");
                    intent.putExtra("name", this.task.item.name);
                    intent.putExtra("progress", this.task.progress);
                    this.task.context.sendBroadcast(intent);
                }
                // Below 100 the message is finished here; only a value of 100 or more continues to
                // the completion steps.
                break;
            }

            Log.d("dl----->", "下载完成");
            if (this.task.item.broadcastState)
            {
                // Completion removes the stored percentage and sets the item's
                // AppManager.installStates entry to false before announcing apk_down_success.
                this.task.context.getSharedPreferences(AppConstants.settingsKey, 0).edit()
                        .remove(this.task.item.name).commit();

                AppManager.installStates.put(this.task.item.name, false);

                Intent intent = new Intent();
                intent.setAction("android.intent.action.apk_down_success");
                intent.putExtra("name", this.task.item.name);
                this.task.context.sendBroadcast(intent);
            }
            if (this.task.item.reportStats) {
                this.task.reportDownloaded(this.task.item.name);
            }

            // fileType chooses the finishing step; any other value returns after the completion
            // broadcast.
            switch (this.task.item.fileType) {
                case 0:
                {
                    // When findCachedFile returns null, nothing is installed and the notification
                    // stays as it was last updated.
                    String apkPath = FileUtils.findCachedFile(this.task.item.fileName);
                    if (apkPath != null) {
                        FileUtils.installApk(this.task.context, apkPath);
                        this.task.notification.flags = Notification.FLAG_NO_CLEAR;
                        this.task.notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                        this.task.notification.contentView = null;
                        Intent intent = new Intent(this.task.context, InstallService.class);
                        intent.putExtra("notify_id", 0);
                        intent.putExtra("apk_path", apkPath);
                        DownloadTask.notificationManager.cancel(0);
                    }
                    return;
                }
                case 1:
                {
                    String rootPath;
                    // The item with this hard-coded name is read from the TelbeVex folder on
                    // external storage and unpacked into TelbeVex/NowTime. Every other archive is
                    // read from the app's files dir and unpacked into SinceVoiceEngine, the
                    // directory EngineManager checks for engine files.
                    if (this.task.item.name.equals("准点报时语音包")) {
                        rootPath = Environment.getExternalStorageDirectory().getPath();
                        String zipFilePath = rootPath + File.separator + "TelbeVex" + File.separator + this.task.item.fileName;
                        String unzipTo = rootPath + File.separator + "TelbeVex/NowTime";
                        this.task.installDownloadedFile(zipFilePath, unzipTo);
                        return;
                    }
                    rootPath = this.task.context.getFilesDir().getAbsolutePath();
                    String zipFilePath = rootPath + File.separator + this.task.item.fileName;
                    String unzipTo = rootPath + File.separator + "SinceVoiceEngine";
                    this.task.installDownloadedFile(zipFilePath, unzipTo);
                    return;
                }
                default:
                    return;
            }
          }
          // Only removes notification id 0, the id every updateNotification call posts under.
          case 2:
            DownloadTask.notificationManager.cancel(0);
            break;
          case 3:
            // 10 is the id EngineManager.startEngineDownload sends. Failing that download clears
            // the application's downloading-offline-engine flag, which ensureEngine checks before
            // offering a download.
            switch (this.task.item.id)
            {
              case 10:
                VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
                break;
              default:
                break;
            }

            // The error icon makes updateNotification use the error title and a tap target that
            // opens VoiceSearchActivity.
            this.task.updateNotification(R.drawable.statusbar_error, this.task.progress, this.task.context);

            // Cleanup mirrors the choice of unzip target: the hard-coded item removes NowTime, and
            // every other item removes its downloaded file.
            if (this.task.item.name.equals("准点报时语音包")) {
                FileUtils.deleteFile("NowTime");
            } else {
                FileUtils.deleteFile(this.task.item.fileName);
            }

            // Same cleanup as on success, but announced with apk_down_error.
            if (this.task.item.broadcastState)
            {
                this.task.context.getSharedPreferences(AppConstants.settingsKey, 0).edit()
                        .remove(this.task.item.name).commit();
                AppManager.installStates.put(this.task.item.name, false);
                Intent errorIntent = new Intent();
                errorIntent.setAction("android.intent.action.apk_down_error");
                errorIntent.putExtra("name", this.task.item.name);
                this.task.context.sendBroadcast(errorIntent);
            }
            break;
          default:
            break;
        }
    }
}
