/*
 * Shows a titled list inside a BaseLayout. The constructor inflates the content view; bindData
 * copies an item's list and title into a new SelectListAdapter and the title view, then init
 * attaches the item click listener. bindData may be called again, and each call builds a fresh
 * adapter.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.model.BaseItem;

import java.util.List;

public class SelectListLayout extends BaseLayout {
	
	private ListView listView = null;
	
	List items = null;
	
	private TextView titleView = null;
	
	private String title;
	
	SelectListAdapter adapter = null;
	
	public SelectListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// inflater and contentView come from BaseLayout.
		contentView = inflater.inflate(2130903236, null);
		
		this.addView(contentView);
		
		listView = (ListView)contentView.findViewById(2131231516);
		
		titleView = (TextView)contentView.findViewById(2131231913);
		
	}
	
	AdapterView.OnItemClickListener itemClickListener =  new SelectItemClickListener(this);
	
	@Override
	public final void init() {
		listView.setOnItemClickListener(itemClickListener);
	}
	
	//将数据绑定到视图上
	public final void bindData(BaseItem item) {
			
		// item must not be null, since its fields are read directly.
		items = item.items;

		title = item.title;
		
		adapter = new SelectListAdapter(this);
		adapter.setItems(items);
		
		listView.setAdapter(adapter);
		
		titleView.setText(title);
		
		init();
		
	}

}
