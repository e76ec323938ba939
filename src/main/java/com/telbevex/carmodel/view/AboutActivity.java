/*
 * Shows the app's version and three links on the about screen, and opens a link's address in a
 * viewer when it is tapped. onCreate builds the version line from the package's versionName and
 * versionCode plus a debug or release suffix, and underlines the link labels. Only after that does
 * it make the activity the click listener for the links. onClick maps the tapped view's id to one
 * of three address constants and hands it to openUri.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;

public class AboutActivity extends Activity implements View.OnClickListener {

    /**
     * Hands the address to whatever activity handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException when no installed app handles the address.
     */
    private void openUri(String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three link views fall through and do nothing.
        switch (v.getId()) {
            case R.id.about_website:
                openUri(AppConstants.siteUrl);
                break;
            case R.id.about_weibo:
                openUri(AppConstants.weiboUrl);
                break;
            case R.id.about_qqweibo:
                openUri(AppConstants.qqWeiboUrl);
                break;
        }
    }

    /**
     * Looked up in onCreate and null until then; the click listener is attached to them only after
     * the lookup.
     */
    private TextView siteLink;
    private TextView weiboLink;
    private TextView qqWeiboLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            String buildType;
            // The suffix tells builds apart in the shown version, for example _Debug when the
            // package is debuggable.
            if (CommonUtil2.isDebuggable()) {
                buildType = "_Debug";
            } else {
                buildType = "_Release";
            }

            // Package info for this app's own package; a NameNotFoundException from getPackageInfo
            // lands in the catch below like any other failure.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.w("AboutActivity", "versionCode:" + versionCode + ",versionName:"
                    + versionName);
            // Codes below 1000 get an extra 0 in front; otherwise both branches do the same.
            // Example: versionName 2.1, code 45, release gives V2.1_045_Release, while code 1200
            // gives V2.1_1200_Release.
            if (versionCode < 1000) {
                TextView t = (TextView) findViewById(R.id.version);
                siteLink = (TextView) findViewById(R.id.about_website);
                weiboLink = (TextView) findViewById(R.id.about_weibo);
                qqWeiboLink = (TextView) findViewById(R.id.about_qqweibo);

                String s = String.valueOf(versionCode);

                String s2 = new StringBuilder(String.valueOf(s)).append(buildType).toString();
                // append adds to whatever text the layout already put in the version view, so the
                // layout's text acts as a prefix.
                t.append(new StringBuilder("V").append(String.valueOf(versionName + "_0" + s2)).toString());
                siteLink.setText(Html.fromHtml("<u>"
                        + getString(R.string.about_website_name) + "<u>"));
                weiboLink.setText(Html.fromHtml("<u>@"
                        + getString(R.string.title_weibo) + "<u>"));
                qqWeiboLink.setText(Html.fromHtml("<u>@" + getString(R.string.title_weibo) + "<u>"));

            } else {
                TextView t = (TextView) findViewById(R.id.version);
                siteLink = (TextView) findViewById(R.id.about_website);
                weiboLink = (TextView) findViewById(R.id.about_weibo);
                qqWeiboLink = (TextView) findViewById(R.id.about_qqweibo);

                String s = String.valueOf(versionCode);

                String s2 = new StringBuilder(String.valueOf(s)).append(buildType).toString();
                t.append(new StringBuilder("V").append(String.valueOf(versionName + "_" + s2)).toString());
                siteLink.setText(Html.fromHtml("<u>"
                        + getString(R.string.about_website_name) + "<u>"));
                weiboLink.setText(Html.fromHtml("<u>@"
                        + getString(R.string.title_weibo) + "<u>"));
                qqWeiboLink.setText(Html.fromHtml("<u>@" + getString(R.string.title_weibo) + "<u>"));
            }

        } catch (Exception e) {
            // Any failure while building the texts is reported with its stack trace through the
            // analytics error channel instead of propagating out of onCreate.
            AnalyticsFactory.create().reportError(this, "AboutActivity", CommonUtil2.stackTraceToString(e));
        }
        siteLink.setOnClickListener(this);
        weiboLink.setOnClickListener(this);
        qqWeiboLink.setOnClickListener(this);
    }
}
