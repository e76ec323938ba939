/*
 * Handles alarm broadcasts for memos and opens the screen that fits each memo's remind type. Only
 * the custom RemindReceiver action is acted on, and the memo id comes from the "memo_id" extra.
 * Ids 10000 and 10001 go to PreloadDataService instead of any screen. Other ids are looked up in
 * the memo database for their remind type, which selects the plain or the special dialog.
 */
package com.telbevex.carmodel.view.memo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.service.PreloadDataService;

/**
 * 
 * 发送-接受广播，用来响应当备忘到提醒时间后，根据不同的提醒类型调用对应的activity.
 */
public class RemindReceiver extends BroadcastReceiver {

	public MemoDatabase memoDatabase = null;
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
	    final String action = intent.getAction();
        if (action == null) {
            return;
        }
        
        // A new database helper is made on every broadcast and kept in the field until the next
        // one.
        memoDatabase = new MemoDatabase(context);
        
        if ("intent.action.britezo.RemindReceiver".equals(action)) {
            
            int memoId = intent.getIntExtra("memo_id", 0);
            
            if(memoId == 10000 || memoId == 10001){
                Intent intentProxy = new Intent();
    			intentProxy.setClass(context, PreloadDataService.class);
    			intentProxy.putExtra("memo_id", memoId);
    			context.startService(intentProxy);
    			
    			return;
            }
             
            int memoRemindType = memoDatabase.getRemindType(memoId);
            Log.d("RemindReceiver", "memoRemindType =="+ memoRemindType);
            // Types 0 and 1 open RemindDialogActivity and also pass on the incoming "memo_content"
            // extra; types 2 and 3 open SpecialRemindDialogActivity without it; any other value
            // starts nothing.
            switch (memoRemindType) {
                case 0:
                case 1:{
                    
                    Intent intentProxy = new Intent(context,RemindDialogActivity.class);
                    String memoContent = intent.getStringExtra("memo_content");
                    // A receiver's context is not an Activity, so the new-task flag is required to
                    // start an activity from it.
                    intentProxy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentProxy.putExtra("memo_id", memoId);
                    intentProxy.putExtra("memo_remind_type", memoRemindType);
                    intentProxy.putExtra("memo_content", memoContent);
                    context.startActivity(intentProxy);
                    break;
                }
                case 2:
                case 3:{
                    
                    Intent intentProxy = new Intent(context,SpecialRemindDialogActivity.class);
                    intentProxy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentProxy.putExtra("memo_id", memoId);
                    intentProxy.putExtra("memo_remind_type", memoRemindType);
                    context.startActivity(intentProxy);
                    break;
                }
            }
            
            

        }
	}

}
