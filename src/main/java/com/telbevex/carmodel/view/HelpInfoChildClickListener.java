/*
 * Turns a tap on a command inside an expanded help group into a message for HelpInfoLayout's
 * handler. The command text at that child position becomes the id of a new action item, sent with
 * what 119.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ResultItem;
import com.britezo.VoiceApplication;

import java.util.List;

final class HelpInfoChildClickListener implements ExpandableListView.OnChildClickListener {
	final HelpInfoLayout layout;
	
	HelpInfoChildClickListener(HelpInfoLayout helpInfoLayout) {
		layout = helpInfoLayout;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
	    if (layout.handler != null) {
	      BaseItem actionItem = new HelpInfoChildActionItem(this);
	      // Both indices are range-checked against commands and the group's values, so a position
	      // that no longer fits the data sends nothing.
	      if (layout.commands != null && layout.commands.size() > 0 && groupPosition < layout.commands.size()) {
	        List values = ((ResultItem)layout.commands.get(groupPosition)).values;
	        if (values.size() > 0 && childPosition < values.size()) {
	          actionItem.id = (String)values.get(childPosition);
	          Message message = new Message();
	          message.what = 119;
	          message.obj = actionItem;
	          layout.handler.sendMessage(message);
	          VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(0);
	        }
	      }
	    }
		// The click is reported as handled in every case, including a null handler or an index out
		// of range.
		return true;
	}
}
