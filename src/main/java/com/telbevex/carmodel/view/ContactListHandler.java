/*
 * Drives ContentListActivity after background work on this handler's thread. Code 1 ends loading
 * and shows the list or a no-number toast. Code 2 closes the data loader and finishes the
 * activity, code 3 redraws the rows and code 4 shows progress.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telbevex.carmodel.R;

final class ContactListHandler extends Handler {
    
    final ContentListActivity activity;
    
    ContactListHandler(ContentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            activity.dismissProgress();

            // With no items the list is given no adapter, only the toast.
            if (activity.items == null || activity.items.size() == 0) {
                Toast.makeText(activity, 
                        activity.resources.getString(R.string.no_number),
                        Toast.LENGTH_SHORT).show();
            } else {
                // A fresh adapter is made per load, so its selection flags are rebuilt from the
                // current items. Storing it in activity.listAdapter lets select-all and
                // DialSelectedRunnable reach the same flags.
                activity.listView.setAdapter(activity.listAdapter = 
                        new ContentListAdapter(activity, activity));
                activity.listView.setOnItemClickListener(
                        new NoopItemClickListener(this));
            }
        }
            break;
            
        case 2:
            activity.dismissProgress();
            // The loader may be absent, so it is closed only when set.
            if (activity.dataLoader != null) {
                activity.dataLoader.close();
            }
            activity.finish();
            break;

        case 3: {
            // Code 3 expects an earlier code 1 to have set listAdapter.
            activity.listAdapter.notifyDataSetChanged();
            System.out.println("-----------refresh_check--------------");
            break;
        }
        case 4:{
            activity.showProgress();
            break;
        }
        default:
            break;
        }
    }
    
}
