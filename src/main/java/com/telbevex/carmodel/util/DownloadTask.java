/*
 * Downloads a DownloadItem in the background, shows its progress as a status-bar notification,
 * then unpacks the archive and updates the voice settings. onPreExecute runs first: it shows a
 * start toast and sets the static notificationManager that later posts go through. doInBackground
 * checks the item and hands it to NetworkUtil2.downloadFile with a DownloadResultCallback.
 * onProgressUpdate records the percentage on the item and forwards it to the handler as a message.
 * Every notification here uses id 0, so each post replaces the last one, and installDownloadedFile
 * reuses the notification built by updateNotification.
 */
package com.telbevex.carmodel.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.DownloadItem;
import com.telbevex.carmodel.tts.SinceVoicePlayer;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.view.SettingsActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.britezo.VoiceApplication;

import java.io.File;
import java.util.HashMap;

public final class DownloadTask extends AsyncTask
{
    Context context = null;
    Notification notification = null;
    /**
     * Static, so every task shares it, and it is set only once onPreExecute has run.
     */
    public static NotificationManager notificationManager = null;
    DownloadItem item = null;
    int animFrame = 1;
    NotificationCompat.Builder builder;
    int progress;
    /**
     * Created along with the task; sendProgressMessage and the validation toasts in doInBackground
     * go through it.
     */
    private Handler handler = new DownloadHandler(this);

    public DownloadTask(Context paramContext, DownloadItem paramDownloadItem)
    {
        this.context = paramContext;
        this.item = paramDownloadItem;
    }

    private String resString(int paramInt)
    {
        return this.context.getResources().getString(paramInt);
    }

    /**
     * Creates the builder once and reuses it on later calls. A percent of 100 gives the finished
     * title even with the error icon. Otherwise the error icon gives the item name plus the error
     * string, and anything else gives the downloading title. For example, (statusbar_error, 40)
     * shows the error title with progress 40 of 100.
     */
    void updateNotification(int iconRes, int percent, Context ctx)
    {
        if (this.builder == null) {
            this.builder = new NotificationCompat.Builder(ctx);
        }

        String title = "正在下载" +
                this.item.name +
                ",请稍候...";
        if (percent == 100)
        {
            title = "下载完成";
        }
        else if (iconRes == R.drawable.statusbar_error)
        {
            title = this.item.name + resString(R.string.downloaderror);
        }

        // Setting the content intent to null clears an intent that an earlier error call left on
        // the reused builder.
        this.builder.setSmallIcon(iconRes).setTicker(title).setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_icon_48)).setContentIntent(null).setProgress(100, percent, false).setOngoing(true).setContentInfo("已下载" + percent + "%").setContentTitle(title);
        // Only the error state gets a tap target: it opens VoiceSearchActivity and dismisses the
        // notification.
        if (iconRes == R.drawable.statusbar_error)
        {
            Intent intent = new Intent(this.context, VoiceSearchActivity.class);
            PendingIntent localPendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.builder.setContentIntent(localPendingIntent).setAutoCancel(true);
        }

        // Kept in the field because installDownloadedFile edits and reposts this same object.
        this.notification = this.builder.build();
        notificationManager.notify(0, this.notification);
    }

    /**
     * Returns false when there is no handler, and otherwise whatever Handler.sendMessage returns.
     * The what field carries the message kind and arg1 carries the value.
     */
    boolean sendProgressMessage(int paramInt1, int paramInt2)
    {
        boolean bool = false;
        if (this.handler != null)
        {
            Message localMessage = new Message();
            localMessage.what = paramInt1;
            localMessage.arg1 = paramInt2;
            bool = this.handler.sendMessage(localMessage);
        }
        return bool;
    }

    /**
     * Sends a "downloaded" analytics event with the given name under the key "name".
     */
    public final void reportDownloaded(String paramString) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("name", paramString);
        AnalyticsFactory.create().onEvent(this.context, "downloaded", localHashMap);
    }

    /**
     * Needs updateNotification to have run already, because the success path edits the
     * notification field and posts through notificationManager. If either name is empty, the
     * method returns without doing anything.
     */
    public final void installDownloadedFile(String zipFileName, String installedFileName) {
        if ((TextUtils.isEmpty(zipFileName)) || (TextUtils.isEmpty(installedFileName))) {
            return;
        }

        // 解压离线语音包文件
        try {
            if (item.name.equals("准点报时语音包")) {
                ZipUtil.unzip(new File(zipFileName), installedFileName);
            } else {
                ZipUtil.unzip(new File(zipFileName), installedFileName);
            }
            VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
        } catch (Exception e) {
            // If unzipping fails, the output is deleted, a toast is shown and the method returns,
            // so the notification and settings stay as they were.
            if(item.name.equals("准点报时语音包")){
                FileUtils.deleteFile("NowTime");
            } else {
                FileUtils.deleteFile(item.fileName);
            }
            ToastHelper2.getInstance(this.context).showMessage("离线引擎格式化失败！");
            return;
        }

        // Turns the progress notification into a dismissable completion notice under the same id
        // 0. Tapping it opens SettingsActivity with classify set to 0.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView = null;
        Intent intent = new Intent(this.context, SettingsActivity.class);
        intent.putExtra("classify", 0);
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this.context, item.name + resString(R.string.downloadok), "", contentIntent);
        notificationManager.notify(0, notification);

        // Every item other than the on-the-hour chime pack is handled as an offline engine.
        if (!item.name.equals("准点报时语音包")) {
            VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
            SharedPreferences spreferences = context.getSharedPreferences(AppConstants.settingsKey, 0);
            spreferences.edit().putInt(TtsConstants.engineDownloadedKey, 1).commit();
            // A value of -1 means no download selection was stored, so the current voice setting
            // is left alone.
            int i = spreferences.getInt(AppConstants.voiceLingyunDownloadSelectKey, -1);
            if (-1 != i) {
                spreferences.edit().putInt(AppConstants.voiceLingyunPersonKey, i).commit();
            }
            // Both players are reset after the engine setting changes.
            TtsPlayer.clear();
            SinceVoicePlayer.getInstance(context).resetPlayer();
            CommonUtil2.sendSettingBroadcast(context, new int[]{1, 1});
            // The default offline engine finishes without the spoken and toast announcement.
            if (!"离线默认识别与语音引擎".equals(item.name)) {
                TtsPlayer.speak(context, "离线引擎下载完毕,已经自动为您切换为离线播报");
                ToastHelper2.getInstance(context).showMessage("离线引擎下载完毕，已经自动为您切换为离线播报");
            }
        } else {
            ToastHelper2.getInstance(context).showMessage("准点报时语音包下载完毕");
            SharedPreferences spreferences = context.getSharedPreferences(AppConstants.settingsKey, 0);
            spreferences.edit().putInt(AppConstants.integralPointTimeKey, 1).commit();
            // checkBox is a static field of SettingsActivity and may be null, so the icon changes
            // only when it is set.
            if(SettingsActivity.checkBox != null) {
                SettingsActivity.checkBox.setButtonDrawable(R.drawable.custom_check);
            }
        }
    }


    @Override
    protected final Boolean doInBackground(Object[] paramArrayOfObject) {
        boolean flag = true;
        if (item == null) {
            flag = false;
        } else if (item != null) {
            // This runs on the worker thread: the toasts go through the handler, made on the UI thread.
            if (!FileUtils.isNonEmptyString(item.url)) {
                handler.post(() -> Toast.makeText(context, R.string.download_fileerror, Toast.LENGTH_SHORT).show());
            } else if (!FileUtils.isNonEmptyString(item.fileName)) {
                handler.post(() -> Toast.makeText(context, R.string.download_fileerror, Toast.LENGTH_SHORT).show());
            } else {
                NetworkUtil2.downloadFile(item, new DownloadResultCallback(this, (byte)0), context);
            }
        }
        return Boolean.valueOf(flag);
    }

    @Override
    protected final void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // No start toast is shown for a null or empty name.
        if ((this.item.name != null) && (this.item.name.length() > 0)) {
            ToastHelper2.getInstance(context).showMessage("正在下载" + item.name);
        }
        // This has to happen before any notification is posted.
        DownloadTask.notificationManager = ((NotificationManager)this.context.getSystemService("notification"));
    }

    @Override
    protected final void onProgressUpdate(Object[] parameters)
    {
        // Progress arrives as an Integer array and only the first entry is used. For example,
        // publishing 40 stores 40 on the item and sends a message with what 1 and arg1 40.
        Integer[] p = (Integer[])parameters;
        super.onProgressUpdate(p);
        int i = p[0].intValue();
        if (this.item != null) {
            this.item.progress = i;
        }

        sendProgressMessage(1, i);
    }
}
