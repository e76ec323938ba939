/*
 * Works out one app's install state for one label. doInBackground checks installation off the UI
 * thread and keeps the answer in installed; onPostExecute then sets text, tag, background and
 * progress bar. States are tested in the same order as AppManager.updateStatusView. In compact
 * mode only colours change; otherwise the bar is hidden except while pending, when it shows the
 * saved percentage.
 */
package com.telbevex.carmodel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevex.carmodel.model.AppItem;
import com.britezo.R;
import com.britezo.VoiceApplication;

final class InstallStatusTask extends AsyncTask<String, Void, String> {
    /**
     * When true, progressBar is never touched, so it may be null.
     */
    private final boolean compact;
    private final ProgressBar progressBar;
    InstallStatusTask(AppItem app, TextView label, boolean isCompact, ProgressBar pb) {
        this.app = app;
        this.label = label;
        this.compact = isCompact;
        this.progressBar = pb;
    }

    private final AppItem app;

    @Override
    protected String doInBackground(String... page) {
        // The answer is handed to onPostExecute through the installed field, not through the
        // return value.
        installed = AppManager.isInstalled(app.packageName);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("CC", "isInstalled:" + installed);
        if (installed) {
            label.setText(R.string.btn_install_installed);
            // The tag holds the same string id as the text, recording which state is shown.
            label.setTag(R.string.btn_install_installed);
            if (compact) {
                label.setBackgroundColor(ThemeColors.installedColor);
            } else {
            	label.setBackgroundColor(ThemeColors.idleColor);
            	progressBar.setVisibility(View.GONE);
            }
        } else if (AppManager.isDownloaded(app.downloadUrl) && !AppManager.isPending(app.packageName)) {
            label.setText(R.string.btn_install_update);
            label.setTag(R.string.btn_install_update);
            if (compact) {
                label.setBackgroundColor(ThemeColors.downloadedColor);
            } else {
            	label.setBackgroundColor(ThemeColors.idleColor);
            	progressBar.setVisibility(View.GONE);
            }
        } else if (AppManager.isPending(app.packageName)) {
            label.setText(R.string.btn_install_down_working);
            label.setTag(R.string.btn_install_down_working);
            if (compact) {
                label.setBackgroundColor(ThemeColors.downloadingColor);
            } else {
            	Context context = VoiceApplication.getInstance();
    			SharedPreferences sharedPref = context
    					.getSharedPreferences(
    							AppConstants.settingsKey,
    							Context.MODE_PRIVATE);
    			// Percent saved under the package name, 0 if absent; 42 shows the downloading
    			// text, three spaces and "42%".
    			int progressValue = sharedPref.getInt(app.packageName, 0);
            	label.setText(context.getResources().getText(R.string.btn_install_down_working) + "   " + progressValue + "%");
            	// Clears the background instead of setting a colour.
            	label.setBackgroundDrawable(null);
            	progressBar.setVisibility(View.VISIBLE);
            	progressBar.setProgress(progressValue);
            }
        } else {
            label.setText(R.string.btn_install_idle);
            label.setTag(R.string.btn_install_idle);
            if (compact) {
                label.setBackgroundColor(ThemeColors.idleColor);
            } else {
            	label.setBackgroundColor(ThemeColors.idleColor);
            	progressBar.setVisibility(View.GONE);
            }
        }
        super.onPostExecute(result);
    }

    private final TextView label;

    private boolean installed;
}
