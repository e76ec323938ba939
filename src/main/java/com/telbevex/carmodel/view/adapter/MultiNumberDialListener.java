/*
 * Dials a picked child's title, which may hold several numbers separated by commas. A single
 * number is called at once through CallMgr. With more than one, a dialog lists them as
 * single-choice items, and PhoneChoiceListener places the call for the one tapped.
 */
package com.telbevex.carmodel.view.adapter;

import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.view.IntCallback;

final class MultiNumberDialListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    MultiNumberDialListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem item = (MapItem) this.session.children.get(index);
        if (item != null && item.title != null) {
            try {
                String[] list = item.title.split(",");
                // Example: "123,456" splits into two entries and opens the chooser, while "123"
                // splits into one and is dialled as given.
                if (list.length == 1) {
                    CallMgr.getInstance().makeCall(this.owner.activity, item.title);
                } else {
                    AlertBuilder adb = new AlertBuilder(this.owner.activity);
                    adb.setMessage("");
                    // Item 0 is preselected. The listener gets the same array so it can map the
                    // tapped index back to a number.
                    adb.setSingleChoiceItems(list, 0, new PhoneChoiceListener(this, list));
                    ThemedDialog dialog = adb.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
