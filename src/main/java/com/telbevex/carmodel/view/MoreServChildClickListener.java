/*
 * Child-click handler for the category list. It reads the string in the first slot of the clicked
 * child's Pair, then acts according to the configured category. For "send_sms" it posts a MapItem
 * with that string and the group text to the handler as message 101. For "call" it dials through
 * the handler from CallHandlerFactory with the same two values.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.view.adapter.CategoryExpandableAdapter;

final class MoreServChildClickListener implements ExpandableListView.OnChildClickListener {
	private final CategoryExpandableAdapter adapter;
	private final BaseItem config;
	private final Handler handler;
	final MoreServListLayout layout;
	private final Context context;

	MoreServChildClickListener(MoreServListLayout layout,
			CategoryExpandableAdapter categoryexpandableadapter,
			BaseItem baseitem, Handler handler, Context cxt) {
		this.layout = layout;
		this.adapter = categoryexpandableadapter;
		this.config = baseitem;
		this.handler = handler;
		this.context = cxt;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandablelistview,
			View view, int groupPosition, int childPosition, long id) {
		// Group positions index adapter.getGroups(), and each group's items are Pairs whose first
		// value is used here.
		String number = (String) ((Pair) ((TextArrayHolder) adapter.getGroups().get(groupPosition))
				.getItems().get(childPosition)).first;
		if ("send_sms".equals(config.category)) {
			if (handler != null) {
				MapItem mapitem = new MapItem();
				mapitem.title = number;
				mapitem.subtitle = ((TextArrayHolder) adapter.getGroups().get(groupPosition))
						.getText();
				Message message = new Message();
				message.what = 101;
				message.obj = mapitem;
				handler.sendMessage(message);
			}
		} else if ("call".equals(config.category)) {
			String dialArgs[] = new String[2];
			dialArgs[0] = number;
			dialArgs[1] = ((TextArrayHolder) adapter.getGroups().get(groupPosition))
					.getText();
			CallHandlerFactory.getHandler().dial(context, dialArgs);
		}
		// Always reports the click as handled, including for categories other than the two above
		// and when no handler is set.
		return true;
	}
}
