/*
 * A ListView that stops intercepting touches while any of its current row views is one of five
 * custom layouts in touch mode with that layout's flag set, so the row keeps the gesture instead
 * of the list scrolling it. Otherwise, the normal ListView interception applies.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ScrollListView extends ListView{

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		int count = this.getChildCount();
		for(int index=0; index<count; index++) {
			
			View subview = this.getChildAt(index);
			
			// Returning false lets the touch reach the row, and the first match ends the scan.
			if(subview instanceof MoreServListLayout) {
				if(((MoreServListLayout)subview).isInTouchMode() &&
						((MoreServListLayout)subview).enabled) {
					return false;
				}
			}
			
			if(subview instanceof ShowWebViewLayout) {
				if(((ShowWebViewLayout)subview).isInTouchMode() && 
						((ShowWebViewLayout)subview).enabled) {
					return false;
				}
			}
			
			if(subview instanceof ShowPictureJokeViewLayout) {
				if(((ShowPictureJokeViewLayout)subview).isInTouchMode() && 
						((ShowPictureJokeViewLayout)subview).autoPlay) {
					return false;
				}
			}
			
			if(subview instanceof ShowKnowledgeLayout) {
				if(((ShowKnowledgeLayout)subview).isInTouchMode() && 
						((ShowKnowledgeLayout)subview).visible) {
					return false;
				}
			}
			
			if(subview instanceof ShowPlayNewsLayout) {
				if(((ShowPlayNewsLayout)subview).isInTouchMode() && 
						((ShowPlayNewsLayout)subview).autoPlay) {
					return false;
				}
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}

}
