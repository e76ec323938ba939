/*
 * Shows a dialog-style screen for uploading contacts, with a progress bar and start and stop
 * buttons. startDownload asks ContactManager2 for the contacts payload and its count, sizes the
 * progress bar, then creates a ProgressUpdateHandler and starts a ContactImportThread, each given
 * this activity. openWirelessSettings opens the system wireless settings screen and closes this
 * one, falling back to an alert when that fails.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.ContactManager2;

public class DownloadDataPackageActivity extends Activity {

    String logTag = "DownloadDataPackageActivity";
    private Button confirmButton = null;
    Button cancelButton = null;
    private TextView titleText = null;
    TextView messageView = null;
    private BackClickListener clickListener = null;
    /**
     * Stays -1 until startDownload stores the contact count used as the progress maximum.
     */
    int totalCount = -1;
    final int initialState = 0;
    ProgressBar progressBar = null;
    TextView progressText = null;
    String packagePath;
    boolean downloading = false;
    Handler handler;
    int progress;
    int pollInterval = 200;

    public DownloadDataPackageActivity() {
    }

    public final void openWirelessSettings() {
        try {
            Intent intent;

            // The platform action for the wireless settings screen; if no activity handles it,
            // startActivity throws and the catch shows an alert instead.
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
            startActivity(intent);
            finish();
        }
        catch (Exception e) {
            AlertDialog alertdialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_dialog)).setMessage(getString(R.string.carlife_get_location_info)).setPositiveButton(R.string.confirm, null).create();
            alertdialog.show();
            finish();
        }
    }

    // 开始下载
    public final void startDownload() {
        // Both the payload and the count come from the same ContactManager2 singleton. The
        // progress text reads 0/N, for example 0/35 for 35 contacts, even when the payload turns
        // out empty.
        packagePath = ContactManager2.getInstance().buildContactsJson(1);
        totalCount = ContactManager2.getInstance().getContactCount();
        progressBar.setMax(totalCount);
        progressText.setText((new StringBuilder()).append("0/").append(totalCount).toString());
        // A null or empty payload means nothing to upload: the toast says so, and no handler or
        // thread is created.
        if(packagePath == null || packagePath.equals(""))
        {
            Toast.makeText(this, getString(R.string.upload_no_contact), 5000).show();
            return;
        }

        // The handler is assigned to its field before the thread starts; the thread is skipped if
        // the activity is already finishing.
        handler = new ProgressUpdateHandler(this);
        if(!isFinishing())
        {
            (new ContactImportThread(this)).start();
            return;
        }
    }

    public void negative(View view)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; requestWindowFeature must run before
        // setContentView or the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_confirm_contact);
        confirmButton = (Button)findViewById(R.id.confirm_btn);
        cancelButton = (Button)findViewById(R.id.cancel_btn);
        titleText = (TextView)findViewById(R.id.titleText);
        titleText.setText(R.string.upload_contact);
        messageView = (TextView)findViewById(R.id.message);
        progressText = (TextView)findViewById(R.id.textProgressValue);
        confirmButton.setText(R.string.btn_start);
        cancelButton.setText(R.string.btn_stop);
        clickListener = new BackClickListener(this);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        // The start-labelled button gets BackClickListener and the stop-labelled one gets
        // DataPackageClickListener, both holding this activity.
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(new DataPackageClickListener(this));
    }
}
