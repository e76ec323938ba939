/*
 * Group-click handler for the category list. A group with exactly one item acts on that item
 * directly, like a child click: "send_sms" posts a MapItem as message 101 and "call" dials. Any
 * other group only flips its arrow icon between two states kept in the arrow's content
 * description, and it leaves the list to expand or collapse the group.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.view.adapter.CategoryExpandableAdapter;
import com.telbevex.carmodel.view.adapter.CategoryGroupHolder;

final class MoreServGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final CategoryExpandableAdapter adapter;
	private final BaseItem config;
	private final Handler handler;
	final MoreServListLayout layout;
	private final Context context;
	
	MoreServGroupClickListener(MoreServListLayout listlayout,
			CategoryExpandableAdapter categoryexpandableadapter,
			BaseItem baseitem, Handler handler, Context cxt) {
		this.layout = listlayout;
		this.adapter = categoryexpandableadapter;
		this.config = baseitem;
		this.handler = handler;
		this.context = cxt;
	}

	public final boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		// The return value tells ExpandableListView whether the click was consumed. It is true for
		// one-item groups, so they never expand, and false otherwise, so the default expand or
		// collapse runs.
		boolean flag = false;
		if (((TextArrayHolder) adapter.getGroups().get(groupPosition)).getItems().size() == 1) {
			String number = (String) ((Pair) ((TextArrayHolder) adapter.getGroups()
					.get(groupPosition)).getItems().get(0)).first;
			flag = true;
			if ("send_sms".equals(this.config.category)) {
				if (this.handler != null) {
					MapItem mapitem = new MapItem();
					mapitem.title = number;
					mapitem.subtitle = ((TextArrayHolder) adapter.getGroups()
							.get(groupPosition)).getText();
					Message message = new Message();
					message.what = 101;
					message.obj = mapitem;
					handler.sendMessage(message);
				}
			} else if ("call".equals(config.category)) {
				try {
					String dialArgs[] = new String[2];
					dialArgs[0] = number;
					dialArgs[1] = ((TextArrayHolder) adapter.getGroups().get(groupPosition)).getText();
					CallHandlerFactory.getHandler().dial(context, dialArgs);
				} catch (Exception exception) {
					exception.printStackTrace();
					return flag;
				}
			}
		} else {
			CategoryGroupHolder categorygroupholder = (CategoryGroupHolder) view
					.getTag();
			// The content description holds the arrow state: "collapse" switches to "expand" with
			// arrow_expand_end, and any other value switches to "collapse".
			if (categorygroupholder.arrowView.getContentDescription().toString()
					.equals("collapse")) {
				categorygroupholder.arrowView.setContentDescription("expand");
				categorygroupholder.arrowView.setBackgroundResource(R.drawable.arrow_expand_end);
				return flag;
			} else {
				categorygroupholder.arrowView.setContentDescription("collapse");
				categorygroupholder.arrowView.setBackgroundResource(R.drawable.serv_arrow_collapse);
				return flag;
			}
		}
		return flag;
	}
}
