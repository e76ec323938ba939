/*
 * Opens a picked child's link in WebViewActivity, started from the adapter's activity. The bundle
 * sets the AppConstants search-type key to "url" and puts the child's phone field under the "url"
 * key.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.view.IntCallback;
import com.telbevex.carmodel.view.WebViewActivity;

final class OpenWebViewListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    OpenWebViewListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem mapItem = (MapItem) this.session.children.get(index);
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.webSearchTypeKey, "url");
        bundle.putString("url", mapItem.phone);
        mIntent.putExtras(bundle);
        // The explicit class on the intent targets WebViewActivity directly, so no intent filter
        // is involved.
        mIntent.setClass(this.owner.activity, WebViewActivity.class);
        this.owner.activity.startActivity(mIntent);
    }
}
