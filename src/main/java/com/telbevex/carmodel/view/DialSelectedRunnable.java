/*
 * Adds a name and number to the activity's data loader for every checked row, removing "+86". Then
 * it sends message 2 so the handler closes the loader and finishes.
 */
package com.telbevex.carmodel.view;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.CodeName;
import com.telbevex.carmodel.model.IntFlag;

final class DialSelectedRunnable implements Runnable {
    
    final ContentListActivity activity;
    
    DialSelectedRunnable(ContentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Group 1 is all text before a parenthesis and group 2 an optional plus with digits inside
        // it; "Home(+8612345)" gives "Home" and "+8612345", then "12345" after the replace.
        final Pattern p = Pattern.compile("(.*)\\((\\+?\\d*)\\)");
        final int size = activity.listAdapter.selections.size();
        for (int i = 0; i < size; i ++) {
            if (((IntFlag) activity.listAdapter.selections.get(i)).checked) {
                // For poiType 2 the item's code goes as add's first argument and its name, with
                // "+86" removed, as the second.
                if (activity.poiType == 2) {
                    String number = ((CodeName) activity.items.get(i)).code;
                    String name = ((CodeName) activity.items.get(i)).name.replace("+86", "");
                    activity.dataLoader.add(number, name);
                }
                else {
                    String record = ((CodeName) activity.items.get(i)).code;
                    // A record with no parenthesis is added under the no_name string with the
                    // whole record as the number.
                    if (record.contains("(")) {
                        Matcher m = p.matcher(record);
                        // Each match adds one entry; a record that has "(" but does not fit the
                        // pattern adds nothing.
                        while (m.find()) {
                            String name = m.group(1);
                            String number = m.group(2).replace("+86", "");
                            activity.dataLoader.add(name, number);
                        }
                    }
                    else {
                        activity.dataLoader.add(activity.resources.getString(R.string.no_name),
                                record.replace("+86", ""));
                    }
                }
            }
        }
        // Sent only after every checked row has been added.
        activity.handler.sendEmptyMessage(2);
    }
    
}
