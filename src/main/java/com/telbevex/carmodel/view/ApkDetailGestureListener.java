/*
 * Turns horizontal flings into page turns on the activity's imageFlipper and closes the image view
 * on a single tap. Each callback logs its name. A fling pushes the next child in from the right,
 * unless child 1 is already shown. A fling the other way pulls the previous child in from the
 * left, unless child 0 is shown.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telbevex.carmodel.R;

final class ApkDetailGestureListener implements GestureDetector.OnGestureListener {
	
	final ApkDetailActivity activity;

	ApkDetailGestureListener(ApkDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent event) {
		Log.i("ApkDetailActivity", "onDown");
		return false;
	}
	
	@Override
	public boolean onFling(
			MotionEvent e1,
			MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("ApkDetailActivity", "onFling,e1.getX():" + e1.getX() + ",e2.getX():" + e2.getX());
		
		boolean bRet = false;
	    // The start X minus the end X must differ by more than 5 pixels to count as a swipe. For
	    // example, e1 at 300 and e2 at 100 gives 200, which is a leftward swipe.
	    if (e1.getX() - e2.getX() > 5) { 
	    	if (activity.imageFlipper.getDisplayedChild() != 1) {
	    		activity.imageFlipper.setInAnimation(activity.getApplicationContext(), R.anim.push_left_in);
	    		activity.imageFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.push_left_out);
				activity.imageFlipper.showNext();
	    		bRet = true;
	    	}
	    } else if (e1.getX() - e2.getX() < -5) { 
	    	if (activity.imageFlipper.getDisplayedChild() != 0) {
				activity.imageFlipper.setInAnimation(activity.getApplicationContext(), R.anim.push_right_in);
				activity.imageFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.push_right_out);
				activity.imageFlipper.showPrevious();
	        	bRet = true;
	    	}
	    } else {
	    	bRet = true;
	    }
	    
		return bRet;
	}
	
	@Override
	public void onLongPress(MotionEvent event) {
		Log.i("ApkDetailActivity", "onLongPress");
	}

	@Override
	public boolean onScroll(
			MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		
		Log.i("ApkDetailActivity", "onScroll");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		Log.i("ApkDetailActivity", "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		Log.i("ApkDetailActivity", "onSingleTapUp");
		// Any single tap leaves the image view, whatever child is showing.
		activity.showImages(false);
		
		return false;
	}
	
}
