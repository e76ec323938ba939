/*
 * Turns a message carrying a BaseItem into the activity's result: the item's id goes into a bundle
 * under "chatting_content_string", the bundle into an intent extra, and the activity finishes with
 * result code 121.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telbevex.carmodel.model.BaseItem;

final class UsingHelpHandler extends Handler {

    final UsingHelpActivity activity;

    UsingHelpHandler(UsingHelpActivity activity) {
        super();
        this.activity = activity;
    }

    UsingHelpHandler(UsingHelpActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message msg) {

        // msg.obj must be a BaseItem; any other object throws ClassCastException here.
        BaseItem strid = (BaseItem) msg.obj;
        String id = strid.id;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("chatting_content_string", id);
        intent.putExtra("chatting_content_bundle", bundle);
        activity.setResult(121, intent);
        activity.finish();
    }
}
