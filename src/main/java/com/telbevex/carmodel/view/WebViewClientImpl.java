/*
 * Drives ShowWebViewLayout's WebView: it logs page starts, shows a toast on load errors and takes
 * over every link navigation. Links are first offered to CommonUtil2.handleWtaiCall. Other links
 * are trimmed to an embedded http(s) address and skipped if they equal the layout's lastTitle.
 * Otherwise they load in place within 4 seconds of the layout's loadStartTime, or in a new
 * WebViewActivity after that.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;

import java.util.Date;

final class WebViewClientImpl extends WebViewClient {
    final ShowWebViewLayout layout;
    
    WebViewClientImpl( ShowWebViewLayout layout ) {
      this.layout = layout;
    }

    @Override
    public final void onLoadResource(final WebView view, final String url)
    {
      super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url)
    {
      
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon)
    {
      Log.d(this.layout.tag, "showwebviewlayout onpageStarted");
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
    {
      // A duration of 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.layout.context, R.string.page_load_error, 0).show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url)
    {
      final boolean isWTAICall = CommonUtil2.handleWtaiCall(layout.context, url);
      if(!isWTAICall)
      {
        // strip anything in front of an embedded http(s) scheme
        if( url.contains("https") && url.indexOf("https") > 1 )
        {
          url = url.substring(url.indexOf("https"));
        }
        else if( url.contains("http") && url.indexOf("http") > 1 )
        {
          url = url.substring(url.indexOf("http"));
        }
        Log.d(layout.tag, "shouldOverrideUrlLoading url = " + url);
        final long endLoadPageTime = (new Date()).getTime();
        // A url equal to the last one handled is ignored, which drops repeated requests for the
        // same address.
        if (!layout.lastTitle.equals(url))
        {
          layout.lastTitle = url;
          // Milliseconds since the layout's loadStartTime; for example, 2500 loads in this view
          // and 5000 opens a new activity.
          if ((endLoadPageTime - layout.loadStartTime) < 4000)
          {
            view.loadUrl(url);
          }
          else
          {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString(AppConstants.webSearchTypeKey, "url");
            bundle.putString("url", url);
            intent.putExtras(bundle);
            intent.setClass(layout.context, WebViewActivity.class);
            layout.context.startActivity(intent);
          }
        }
      }
      // Returning true stops the WebView from loading the url itself, so only the branches above
      // load anything.
      return true;
    }
  }
