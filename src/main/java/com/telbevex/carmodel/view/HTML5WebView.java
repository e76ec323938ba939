/*
 * WebView that wraps itself in a frame hierarchy so HTML5 content can take over the screen. init
 * builds a root frame around an inflated layout with two containers: a content container, which
 * receives this WebView, and a fullscreen container. The inner chrome client swaps between them.
 * Showing a custom view hides the WebView and fills the fullscreen container, hiding reverses
 * this, and both steps notify hostCallback. Page progress goes to webListener. Callers place
 * getRootContainer in their layout, not the WebView itself.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.telbevex.carmodel.R;

public class HTML5WebView extends WebView {
	
	private HTML5ChromeClient chromeClient;
	
	View customView;
	
	private FrameLayout rootContainer;
	
	private FrameLayout inflatedLayout;
	
	private FrameLayout contentContainer;
	FrameLayout fullscreenContainer;
	WebChromeClient.CustomViewCallback customViewCallback;

	/**
	 * This object is shared by every instance, and each init sets a 5-pixel bottom margin on it
	 * again.
	 */
	final static FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	Context context;

	GuideCallback hostCallback;
	
	ProgressListener webListener = null;
	
	// Initialize
	private void init(Context context)
	{
		this.context = context;
		
		// The cast requires the context to be an Activity. Any other Context throws
		// ClassCastException.
		Activity activity = (Activity)this.context;
		
		rootContainer = new FrameLayout(context);
		
		inflatedLayout = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.html5_web_layout, null);
		
		contentContainer = (FrameLayout)inflatedLayout.findViewById(R.id.content_container);
		fullscreenContainer = (FrameLayout)inflatedLayout.findViewById(R.id.fullscreen_container);
		
		fullScreenParams.setMargins(0, 0, 0, 5);
		rootContainer.addView(inflatedLayout, fullScreenParams);
		
		WebSettings webSettings = getSettings();
		   
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小,设置成false,则不显示放大缩小

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		// JavaScript here, and DOM storage further down, are both enabled for pages loaded in this
		// view.
		webSettings.setJavaScriptEnabled(true);
		
		chromeClient = new HTML5ChromeClient();
		
		setWebChromeClient(chromeClient);
		setWebViewClient(new WebViewClient());
		
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		webSettings.setDomStorageEnabled(true);
		
		// The WebView now has contentContainer as its parent, so it cannot be added directly to
		// another layout.
		contentContainer.addView((WebView)this);
	}
	
	
	public HTML5WebView(Context context) {
		super(context);
		
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	/**
	 * Does nothing when no custom view is showing, because onHideCustomView returns early in that
	 * case.
	 */
	public final void hideCustomView()
	{
		chromeClient.onHideCustomView();
	}
	
	public final void setHostCallback(GuideCallback callback)
	{
		this.hostCallback = callback;
	}
	
	public final void setWebListener(ProgressListener listener)
	{
		this.webListener = listener;
	}
	
	public final FrameLayout getRootContainer()
	{
		return this.rootContainer;
	}
	
	private class HTML5ChromeClient extends WebChromeClient
	{
	    @Override 
	    public void onShowCustomView(View view, CustomViewCallback callback) 
	    {
	    	// Only one custom view is allowed at a time. A second request is refused at once by
	    	// telling its callback the view is hidden.
	    	if(null != customView)
	    	{
	    		callback.onCustomViewHidden();
	    		return;
	    	}
	    	
	    	HTML5WebView.this.setVisibility(View.GONE);
	    	
	    	customViewCallback = callback;
	    	fullscreenContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));  
	    	customView = view;
	    	fullscreenContainer.setVisibility(View.VISIBLE);
	    	
	    	// hostCallback must be set through setHostCallback before a FrameLayout custom view
	    	// arrives, because it is called directly here.
	    	if(customView instanceof FrameLayout)
	    	{
	    		hostCallback.onPrimaryAction();
	    	}
	    }
	    
	    @Override
	    public final void onHideCustomView() 
	    {
	    	if(customView == null)
	    	{
	    		return;
	    	}   
	    	
	    	// Teardown order: detach the view, clear customView, tell the stored callback it is
	    	// hidden, then show the WebView again and call onSecondaryAction. That last call also
	    	// needs hostCallback set.
	    	customView.setVisibility(View.GONE);  
	    	
	    	if(null != fullscreenContainer)
	    	{
	    		fullscreenContainer.removeView(customView);
	    	}
	    	
	    	customView = null;
	    	fullscreenContainer.setVisibility(View.GONE);
	    	
	    	customViewCallback.onCustomViewHidden();
	    	
	    	HTML5WebView.this.setVisibility(View.VISIBLE);
	    	
	    	hostCallback.onSecondaryAction();
	    }
	    
        @Override  
	    public void onProgressChanged(WebView view, int progress) 
        {
        	// Progress is passed through as given, 0 to 100 under WebChromeClient's contract, and
        	// only when a listener is set.
        	if(null != webListener)
            {
        		webListener.onProgress(progress);
            }
	    }
	}
}
