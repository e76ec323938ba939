/*
 * Builds a target URL from intent extras, with the "type" extra choosing the branch (shop, search,
 * travel, download, hotel or plain address). It then loads that URL in an HTML5WebView with back,
 * forward, reload, close and play buttons. Speech has two flags. speakRequested is set by the play
 * button. pageSpeaking is set once TTS has started and cleared by stopSpeaking. updateButtons
 * stops speech when a page starts and restarts it after the page finishes if it is still
 * requested. A registered broadcast receiver also stops speech, and the music-stream volume is
 * logged around teardown and speech stops.
 */
package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.Timer;

public class WebViewActivity extends Activity implements OnClickListener {

	/**
	 * Holds the HTML5WebView built in onCreate and is set to null in onDestroy, so later calls
	 * check it first.
	 */
	WebView	webView;
	private WebViewActivity.AutomaticChatReceive receiver;
	private ImageView backButton;
	private ImageView forwardButton;
	ImageView speakButton;
	private ImageView closeButton;
	private ImageView reloadButton;
	private LinearLayout webContainer;
	ProgressBar progressBar;
	private AnimationDrawable animationDrawable = null;
	LinearLayout topLayout = null;
	LinearLayout bottomLayout = null;
	/**
	 * Refreshed from the music stream at each logged point and read only by those log lines.
	 */
	private int savedVolume;
	/**
	 * Stays empty if the type extra matches no branch, and that empty value is then loaded.
	 */
	public String url="";
	Context context = null;
	/**
	 * True only between startLoadingAnim and stopSpeaking. It decides whether the play button
	 * starts or stops speech.
	 */
	boolean pageSpeaking = false;
	/**
	 * The user's wish to hear pages. It persists across navigation, so each finished load speaks
	 * again until play is pressed to stop.
	 */
	private boolean speakRequested = false;
	String pageText="";
	Timer timer;
	long delayMillis = 5000;
	Handler handler = new WebViewTimeoutHandler(this);
	
	
	@Override
	protected void onDestroy() {
    	{
			savedVolume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.w("WebViewActivity", "onDestory before:" + savedVolume);
		}
		
		// Cleanup runs after super.onDestroy. Each step swallows its own exceptions so one failure
		// does not skip the rest.
		super.onDestroy();
		Log.d("WebViewActivity","onDestroy");
		try
		{
			if(receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			;
		}
		if ( webView != null ) {
			try
			{
				// An empty document is loaded before the views are removed and the WebView is
				// destroyed.
				webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				webView.removeAllViews();
				webView.destroy();
				// Nulling the field makes updateButtons and onPause skip a destroyed view.
				webView = null;
			}
			catch (Exception e){
				;
			}
		}
		pageText="";
    	{
			savedVolume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.w("WebViewActivity", "onDestory after:" + savedVolume);
		}
		
	} 

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Bundle savedInstanceState1 = new Bundle();
		// The intent must carry extras with the type key. If not, the getString and equals calls
		// below throw before any layout is set.
		Bundle extras = getIntent().getExtras();
		
		context = this;
    	{
			savedVolume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.w("WebViewActivity", "on Create:" + savedVolume);
		}
		
		String url_type = extras.getString(AppConstants.webSearchTypeKey); 
		if ( url_type.equals(AppConstants.dianpingKey)) {
			String destCity = extras.getString(AppConstants.cityIdKey); //citycode
			String srid = extras.getString(AppConstants.lbsIdKey);
			String scid = extras.getString(AppConstants.scIdKey);
			// A missing or empty scid becomes "10".
			if (( scid == null ) || (scid.equals("")) ) scid = "10";
			url = "http://m.dianping.com/search.aspx?srid=" + srid + "&c=" + destCity + "&scid=" + scid ;
		}else if (url_type.equals("jingdong")) {
			String commodit = extras.getString("commodity");
			// With no commodity the screen closes before setContentView, so no WebView or receiver
			// is ever created.
			if( !FileUtils.isNonEmptyString(commodit)) {
				finish();
				return;
			}
			// The one-argument encode uses the platform's default charset, unlike the UTF-8 calls
			// elsewhere.
			url = "http://m.jd.com/ware/search.action?keyword=" + URLEncoder.encode(commodit);
		} else if (url_type.equals(AppConstants.tripKey)) {
			String departDate = extras.getString("fly_time"); 
			String fromCity = extras.getString("from_city");  
			String toCity = extras.getString("to_city");	
			String trafficType = extras.getString("fly_type"); 

			String arriveTime = extras.getString("fly_period"); 
			// Stays empty unless a period is given. The empty value then adds no time filter to
			// any of the URLs below.
			String fromTime = "";
			try {
				fromCity = URLEncoder.encode(fromCity,"UTF-8");
				toCity = URLEncoder.encode(toCity,"UTF-8");
				trafficType = URLEncoder.encode(trafficType,"UTF-8");
				if (( arriveTime != null ) && ( !arriveTime.equals("") )) {
					// One period word is rewritten to another before encoding, so the checks below
					// only ever see the rewritten form.
					if ( arriveTime.equals("早上") ) arriveTime = "上午";
					fromTime = arriveTime;
					fromTime = URLEncoder.encode(arriveTime, "UTF-8");
				}
			}catch (Exception e)
			{
				Log.d("WebViewActivity",e.getMessage());
				AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "WebViewActivity", CommonUtil2.stackTraceToString(e));
			}
			if ( trafficType.equals("fly") ) {
				if ( (fromTime != null) && (! fromTime.equals(""))) {
					// The prefix is chosen by the raw period word, and the last two checks give
					// the same prefix. For example, a morning period turns the encoded value P
					// into "&filter=time&filterValue=1%1E" followed by P.
					if ( arriveTime.indexOf("上午") >= 0) {
						fromTime = "1%1E" + fromTime;
					}else if ( arriveTime.indexOf("中午") >= 0) {
						fromTime = "2%1E" + fromTime;
					}else if ( arriveTime.indexOf("下午") >= 0) {
						fromTime = "3%1E" + fromTime;
					}else if ( arriveTime.indexOf("晚上") >= 0) {
						fromTime = "3%1E" + fromTime;
					}
					fromTime = "&filter=time&filterValue="+fromTime;
				}
				url = "http://touch.qunar.com/flightList.jsp?startDate=" +  departDate +"&flightType=oneWay&startCity=" +
						fromCity+"&destCity=" +toCity+fromTime;
			} else if (trafficType.equals("train") ) {
				if (( fromTime != null ) && ( ! fromTime.equals("") )) {
					// The same encoded period is used for both ends of the range, joined by "%1D".
					fromTime = "&arriTimeRange="+fromTime+"%1D"+fromTime;
				}
				url="http://touch.qunar.com/trainList.jsp?searchType=twoStation&startstation=" +
						fromCity + "&endstation=" + toCity+"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"+fromTime;
			} else if (trafficType.equals("train_g") ) {
				if (( fromTime != null ) && ( ! fromTime.equals("") )) {
					fromTime = "&arriTimeRange="+fromTime+"%1D"+fromTime;
				}
				// This branch and the next differ from the plain train URL only by a fixed
				// trainType parameter.
				url="http://touch.qunar.com/trainList.jsp?trainType=G-%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6%1D%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6&searchType=twoStation&startstation=" +
						fromCity + "&endstation=" + toCity+"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"+fromTime;
			} else if (trafficType.equals("train_d") ) {
				if (( fromTime != null ) && ( ! fromTime.equals("") )) {
					fromTime = "&arriTimeRange="+fromTime+"%1D"+fromTime;
				}
				url="http://touch.qunar.com/trainList.jsp?trainType=D-%E5%8A%A8%E8%BD%A6%E7%BB%84%1D%E5%8A%A8%E8%BD%A6%E7%BB%84&searchType=twoStation&startstation=" +
						fromCity + "&endstation=" + toCity+"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"+fromTime;
			}
			
		} else if ( url_type.equals("download")) {
			String appName = extras.getString("app_name"); 
			try {
				appName = URLEncoder.encode(appName,"UTF-8");
			}catch (Exception e)
			{
				Log.d("WebViewActivity",e.getMessage());
				AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "WebViewActivity", CommonUtil2.stackTraceToString(e));
			}
			// If encoding failed, the raw name is appended.
			url = "http://m.wandoujia.com/search?key=" + appName;
		}else if (url_type.equals("hotel")) {	
			String checkInDate = extras.getString(AppConstants.checkInDateKey);
			String checkOutDate = extras.getString(AppConstants.checkOutDateKey); 
			String city = extras.getString("to_city");
			String priceLevel = extras.getString("price_level");
			String hotelLevel = extras.getString("hotel_level");
			String hotelBrand = extras.getString("hotel_brand");
			String place = extras.getString("hotel_poi");
			if (( priceLevel != null) && (! priceLevel.equals("")) ) {
				// new Integer throws NumberFormatException on non-numeric text, and nothing here
				// catches it. Values are capped at 3, so "5" becomes "3" and "2" stays "2".
				Integer maxPrice = new Integer(priceLevel);
				if ( maxPrice > 3 ) {
					maxPrice = 3;
				}
				priceLevel = maxPrice.toString();
			}
	
			// Each present part is followed by a space, so a brand "A" and a place "B" give "A B "
			// before encoding.
			String keywords = "";
			if ( null != hotelBrand ) {
				keywords += (hotelBrand + " ");
			}
			if ( null != place ) {
				keywords += place + " ";
			}
			try {
				city = URLEncoder.encode(city,"UTF-8");
				keywords = URLEncoder.encode(keywords, "UTF-8");
			}catch (Exception e)
			{
				Log.d("WebViewActivity",e.getMessage());
				AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "WebViewActivity", CommonUtil2.stackTraceToString(e));
			}
			// String concatenation turns any missing extra into the text "null" in the query.
			url = "http://touch.qunar.com/hotelList.jsp?checkInDate=" +  checkInDate +
					"&checkOutDate=" + checkOutDate  + "&bd_source=&city=" + city
					+ "&keywords=" + keywords
					+ "&priceRange=" + priceLevel
					+ "&level=" + hotelLevel;
		} else if ( url_type.equals("url")) {
			String tmpUrl = extras.getString("url");
			
			if ( tmpUrl != null ) {
				url =  tmpUrl;
			} else {
				// Used only when the "url" extra is missing.
				url = "http://ent.sina.cn";
			}
		}
		
		// The UI is built only after the URL is known, since the jingdong branch may have finished
		// the activity already.
		setContentView(R.layout.webview);
		WebViewProgressListener webProgressListener = new WebViewProgressListener(this);
		WebViewOverlayListener overlayCallback = new WebViewOverlayListener(this);
		backButton = (ImageView) findViewById(R.id.back);
		forwardButton = (ImageView) findViewById(R.id.forward);
		reloadButton = (ImageView) findViewById(R.id.reload);
		speakButton = (ImageView) findViewById(R.id.play);
		closeButton = (ImageView) findViewById(R.id.close);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.button_bar);
		
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		speakButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		
		webContainer = (LinearLayout) findViewById(R.id.mainLayout);
		
		webView = new HTML5WebView(this);
		((HTML5WebView) webView).setHostCallback(overlayCallback);
		((HTML5WebView) webView).setWebListener(webProgressListener);
		
		// The wrapper's root container is added rather than the WebView itself, so custom views
		// can overlay the page.
		webContainer.addView(((HTML5WebView) webView).getRootContainer());
		
		webView.setDownloadListener(new DownloadStarter(this));
		webView.setWebViewClient(new WebViewActivityClient(this));
		
		
		
		webView.getSettings().setSupportZoom(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		
		// Registration failures are ignored here. The matching unregister in onDestroy also
		// ignores its own failures.
		try {
			IntentFilter filter = new IntentFilter(AppConstants.automaticChatReceiveKey);
			 
		    receiver = new AutomaticChatReceive(this);
			this.registerReceiver(receiver, filter);
		} catch (Exception e){;}

		// The load starts last, after the clients and listeners are attached, so the first page's
		// callbacks reach them.
		webView.loadUrl(url);  
        {
        	savedVolume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        	Log.w("WebViewActivity", "on Create end:" + savedVolume);
        }
			
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.forward:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.reload:
			webView.reload();
			break;
			
		case R.id.close:
			finish();
			break;
		case R.id.play:
				// Play toggles speech. It records the request before starting, so updateButtons
				// can restart speech on later page loads.
				if (pageSpeaking == false) {
					speakRequested = true;
					// The current URL is what gets handed to the worker.
					speakText(url); 
				} else {
					speakRequested = false;
					stopSpeaking();
				}
			break;
		default:
			break;
		}
	}

	
	private void speakText(String text) {
			
			// The button stays disabled until updateButtons sees a finished page load and enables
			// it again.
			speakButton.setImageResource(R.drawable.btn_play_pressed);
			speakButton.setEnabled(false);
			Runnable myRunnable = new WebPlayerRunnable(this, text);
			// Speech runs on the shared pool, off the UI thread.
			CommonUtil2.threadPool.execute(myRunnable);
	}

	/**
	 * Page speech has been handed to TTS (called from the worker thread): from now on the play
	 * button stops it.
	 */
	final void startLoadingAnim() {
		pageSpeaking = true;
	}

	public final void stopSpeaking() { 
        {
        	savedVolume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        	Log.w("WebViewActivity", "stop page speak before:" + savedVolume);
        }
					
		// speakRequested is left as it is, so a page-start stop inside updateButtons still lets
		// the next finished load speak again.
		TtsPlayer.stop();
		speakButton.setImageResource(R.drawable.btn_play_default);
		pageSpeaking = false;
		
        {
			savedVolume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.w("WebViewActivity", "stop page speak after:" + savedVolume);
		}
		
	}


	public final void updateButtons(boolean starting, boolean stopping){ 
        // When webView is null, the else branches run and both buttons end up enabled.
        if (webView != null && !webView.canGoBack()) {
        	backButton.setEnabled(false);	
        }else {
        	backButton.setEnabled(true);	
        }
        
        if (webView != null && !webView.canGoForward()) {
        	forwardButton.setEnabled(false);	
        }else {
        	forwardButton.setEnabled(true);	
        }
        
        // A new page silences speech for the old one and blocks play until loading ends.
        if (webView != null && (starting == true)) { // page starting
        	stopSpeaking();
        	speakButton.setEnabled(false);
        }
		
        // On finish, speech restarts only if still requested, and play is enabled whether or not
        // it restarts.
        if (webView != null && (stopping == true)) { // page load finished
        	if (speakRequested == true) {
        		speakText(url); 
        	}
 
        	speakButton.setEnabled(true);
        	
        }
	
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back moves through page history first and leaves the screen only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}


	@Override
	protected void onPause() {
		
		super.onPause();
		// When finishing, a blank page and an empty content view replace the page before the
		// WebView pauses.
		if(isFinishing()){
            
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		if ( webView != null ) {
			try {
				
				// WebView.onPause is called through reflection. If the method is missing, the call
				// is only logged.
				WebView.class
	    	    .getMethod("onPause")
	    	    .invoke(webView);
	    	   
			} catch(NoSuchMethodException nsme) {

			    Log.i("No such method: " + "onPause", nsme.toString());

			} catch (InvocationTargetException ite) {

			    Log.d("Invocation Target Exception: " + "onPause", ite.toString());

			} catch (IllegalAccessException iae) {

			    Log.i("Illegal Access: " + "onPause", iae.toString());

			}
		}
			
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onStop() {
		// 0 is SCREEN_ORIENTATION_LANDSCAPE. In that case any fullscreen custom view is hidden
		// before stopping.
		if(this.getRequestedOrientation() == 0) {
			((HTML5WebView) webView).hideCustomView();
		}
		super.onStop();
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}
	@Override
	public void onBackPressed() {
		// The custom view is hidden after the default back handling, and only in landscape.
		super.onBackPressed();
		if(this.getRequestedOrientation() == 0) {
			((HTML5WebView) webView).hideCustomView();
		}
	}

	/**
	 * Registered for the automatic-chat action. Each broadcast stops page speech but leaves
	 * speakRequested set.
	 */
	public class AutomaticChatReceive extends BroadcastReceiver {
		   final private WebViewActivity activity;
		   public AutomaticChatReceive(WebViewActivity webViewActivity) {
			   activity = webViewActivity;
		   }
		   @Override
		   public void onReceive(Context context, Intent intent) {
				Log.d("WebViewActivity","AutomaticChatReceive excel onReceive");
				activity.stopSpeaking();	
		   }
	}


}
