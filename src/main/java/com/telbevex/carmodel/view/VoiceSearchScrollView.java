/*
 * Extends ScrollView with only the two-argument constructor, the one the layout inflater calls for
 * views declared in XML.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

public class VoiceSearchScrollView extends ScrollView{
	private ListView resultList = null;
	private EditText searchInput = null;
	
	public VoiceSearchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
