/*
 * Receives broadcasts for VoiceSearchActivity and hands every action to the activity's handler
 * methods, in a fixed order. On screen-off it may first close the music screen and the owning
 * activity, but only when no call is active and the channel config allows it. Dispatch to the
 * handlers still runs after that finish.
 */
package com.telbevex.carmodel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.config.ChannelConfig;

//广播接收者
public class VoiceSearchActivity$MainActivityReceiver extends BroadcastReceiver
{
    /**
     * The activity that gets finished on screen-off and whose handler methods are given each
     * action.
     */
    final VoiceSearchActivity owner;
    
    public VoiceSearchActivity$MainActivityReceiver(final VoiceSearchActivity activity)
    {
        super();
        owner = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Broadcasts without an action are dropped before any handler is called.
        if (intent == null || intent.getAction() == null)
            return;

        final String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_OFF")
                && !CallHandlerFactory.getHandler().isInCall())
            if (ChannelConfig.shouldFinishOnScreenOff())
            {
                if (PlayMusicActivity.getInstance() != null)
                    PlayMusicActivity.getInstance().finish();

                owner.finish();
            }

        // Each handler is called for every action, so each must ignore the actions it does not
        // handle.
        owner.excelReceiverSendSmsAction(action, intent);
        owner.excelReceiverSmsStatusAction(action, intent);
        owner.excelReceiverConnecivityAction(action, intent);
        owner.excelReceiverBanlanceAction(action, intent);
        owner.excelReceiverMusicStatusAction(action, intent);
        owner.excelReceiverAutoChatAction(action, intent);
        owner.excelReceiverUpdateMainActivityAction(action, intent);
        owner.exeReveiverFromOuterService(action, intent);

        owner.execReceiverFromBluetoothConnectionState(action, intent);
        owner.execReceiverFromScoState(action, intent);
        owner.execReceiverFromJinJiaAction(action, intent);
    }
}
