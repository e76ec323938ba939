/*
 * Hosts an HTML5WebView inside a container, together with a title strip, a progress bar and two
 * bar buttons. setUrl only stores the target; loadUrl then sets up captions, listeners, web
 * settings and clients and loads it, skipping all of this when the URL is the one last loaded.
 * clearWebView blanks the page, empties the cache and resets the remembered URL, so the next
 * loadUrl loads again. setAdvert shows or hides the title strip depending on whether a TitledText
 * is given.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevex.carmodel.layout.RecommendLayout;
import com.telbevex.carmodel.model.TitledText;

import java.util.Date;

public class ShowWebViewLayout extends LinearLayout {

	String tag = ShowWebViewLayout.class.getSimpleName();

	String url = null;
	private String loadedUrl = "";
	private WebView webView = null;
	private LinearLayout webContainer = null;
	private LinearLayout bottomBar = null;
	private TextView titleView = null;
	LayoutInflater inflater = null;
	private ExtendLayout extendLayout = null;
	private RecommendLayout recommendLayout = null;
	public Button backButton;
	public Button forwardButton;
	ProgressBar progressBar = null;
	View contentView = null;
	public TextView reloadView;
	Context context = null;
	public boolean enabled = true;
	String lastTitle = "";
	public Handler handler;

	public ShowWebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.web_layout,
				null);
		this.context = context;
		addView(contentView);
		webContainer = (LinearLayout) contentView.findViewById(R.id.web_container);
		backButton = (Button) contentView.findViewById(R.id.alleft_btn);
		forwardButton = (Button) contentView.findViewById(R.id.allright_btn);
		extendLayout = (ExtendLayout) contentView.findViewById(R.id.show_extend_layout);
		recommendLayout = (RecommendLayout) contentView.findViewById(R.id.show_recommend_layout);
		reloadView = (TextView) contentView.findViewById(R.id.curpage_text);
		titleView = (TextView) contentView.findViewById(R.id.advert_text);
		progressBar = (ProgressBar) contentView.findViewById(R.id.basic_progress);
		// The web view is created in code, and its root container, not the view itself, is added
		// to webContainer; webView is declared as WebView, so later code casts it back to
		// HTML5WebView.
		webView = new HTML5WebView(this.context);
		webContainer.addView(((HTML5WebView)webView).getRootContainer());
		Button moreButton = (Button) contentView.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(new WebVoiceClickListener(this));
	}
	
	public final ExtendLayout getExtendLayout() {
		return extendLayout;
	}

	public final void setHandler(Handler han) {
		this.handler = han;
	}

	/**
	 * A null text hides the strip; otherwise its first part is shown, and the click listener
	 * receives the whole TitledText.
	 */
	public final void setAdvert(TitledText text) {
		if (text == null) {
			titleView.setVisibility(GONE);
		} else {
			titleView.setVisibility(VISIBLE);
			titleView.setText(text.first);
			titleView.setOnClickListener(new WebShareClickListener(this, text));
		}
	}
	
	public final void setUrl(String u) {
		this.url = u;
	}
	
	public final RecommendLayout getRecommendLayout() {
		return recommendLayout;
	}
	
	/**
	 * Does nothing for a null or blank URL, or when url equals loadedUrl, so repeat calls with the
	 * same URL are skipped until clearWebView resets loadedUrl.
	 */
	public final void loadUrl() {
		Log.d(tag, "init url = " + url);
		if (url != null && url.trim().length() != 0) {
			if (loadedUrl.equals(url)) {
				return;
			}
			// Captions and click listeners are set again on each new load, replacing the earlier
			// ones.
			reloadView.setText(R.string.move_to_browser);
			reloadView.setVisibility(View.VISIBLE);
			backButton.setText(context.getString(R.string.reload));
			forwardButton.setText(context.getString(R.string.take_photo));
			progressBar.setVisibility(View.VISIBLE);
			// Start of the load in epoch milliseconds.
			loadStartTime = new Date().getTime();		
			backButton.setOnClickListener(new WebOpenClickListener(this));
			forwardButton
					.setOnClickListener(new WebRefreshClickListener(this));
			
			WebSettings webSettings = webView.getSettings();
			
			webSettings.setSupportZoom(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(false);
			webView.requestFocus();
			// The client and the progress listener are replaced on each new load, and each is
			// built with this layout.
			webView.setWebViewClient(new WebViewClientImpl(this));
			
			WebProgressListener progressListener = new WebProgressListener(this);
			((HTML5WebView) webView).setWebListener(progressListener);
			// loadedUrl is set before the load starts, so a second call with the same URL returns
			// early even while the first load is still in progress.
			loadedUrl = url;
			webView.loadUrl(url);
		}
	}

	public final void enable() {
		this.enabled = true;
	}

	public final LinearLayout getWebContainer() {
		return webContainer;
	}

	/**
	 * Stays 0 until loadUrl starts a load.
	 */
	long loadStartTime = 0;
	private long loadEndTime = 0;
	

	/**
	 * Loads an empty HTML document in place of the page, hides any custom view, clears loadedUrl
	 * so the same URL can load again, then empties the cache including disk files. Exceptions are
	 * swallowed, so if one step throws, the steps after it are skipped without notice.
	 */
	public final void clearWebView() {
		Log.d("onDetachedFromWindow", "onDetachedFromWindow");
		try {
			if (webView != null) {
				webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",
						null);
				((HTML5WebView) webView).hideCustomView();
				loadedUrl = "";
				webView.clearCache(true);
				webView.clearView();
			}
		} catch (Exception e) {
		}
	}
}
