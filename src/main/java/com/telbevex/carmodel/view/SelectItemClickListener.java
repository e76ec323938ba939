/*
 * Turns a tap on a row of SelectListLayout's list into message 155 for the layout's handler, with
 * arg1 0 and the tapped item from layout.items as obj.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final SelectListLayout layout;
    
    SelectItemClickListener(SelectListLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 把选中的条目发送给处理器
        Message message = new Message();
        message.what = 155;
        message.arg1 = 0;
        // position indexes layout.items directly, so that list must line up with the rows shown.
        message.obj = layout.items.get(position);
        layout.handler.sendMessage(message);
    }

}
