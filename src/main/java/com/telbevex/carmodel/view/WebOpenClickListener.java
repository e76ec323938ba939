/*
 * Opens WebViewActivity on the layout's current url. The bundle holds the search type key set to
 * url and the address under the url key, the same shape that KnowledgeMenuClickListener and
 * WebViewClientImpl build.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbevex.carmodel.common.AppConstants;

final class WebOpenClickListener implements View.OnClickListener {
    final ShowWebViewLayout layout;
    
    WebOpenClickListener( ShowWebViewLayout layout ) {
      this.layout  = layout;
    }

    public final void onClick(final View v)
    {
      final Intent intent = new Intent();
      final Bundle bundle = new Bundle();
      bundle.putString(AppConstants.webSearchTypeKey, "url");
      bundle.putString("url", this.layout.url);
      intent.putExtras(bundle);
      intent.setClass(this.layout.context, WebViewActivity.class);
      this.layout.context.startActivity(intent);
    }
  }
