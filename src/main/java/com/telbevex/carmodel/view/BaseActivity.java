/*
 * Base activity that stores itself as mContext and reports every resume and pause to the analytics
 * object from AnalyticsFactory.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telbevex.carmodel.common.AnalyticsFactory;

public class BaseActivity extends Activity {

	public Context mContext = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported in pairs; subclasses that override these must call super
        // to keep the pairs intact.
        AnalyticsFactory.create().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsFactory.create().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

	/**
	 * Empty hooks for subclasses; this class never calls them, so a subclass that overrides them
	 * must invoke them itself.
	 */
	protected void getViews() {
		
	}
	
	protected void setListeners() {
		
	}
	
	protected void initDatas() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
}
