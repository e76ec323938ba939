/*
 * A route panel that takes a destination, settles which map app should navigate, and hands the
 * route to that app or to the in-app route screen. showRoute fills the panel and calls
 * startNavigation, and the mode buttons call it directly. startNavigation may rewrite the engine
 * stored under mapEngineKey, and dispatchNavigation acts on that stored value. Baidu and in-app
 * routes launch at once, while AutoNavi waits for an asynchronous POI search with a 3-second
 * timeout. The panel resets and calls onCancel itself, except for AutoNavi, where startAutonavi
 * does this.
 */
package com.telbevex.carmodel.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.LoadingDialogManager;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

public class RouteNavigationLayout
extends LinearLayout
implements View.OnClickListener
{
	private TextView startView = null;
	private TextView endCityView = null;
	private EditText startEdit = null;
	private EditText endEdit = null;
	private LinearLayout startLayout = null;
	private LinearLayout endLayout = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private ImageButton walkButton = null;
	private ImageButton busButton = null;
	private ImageButton carButton = null;
	private Button closeButton = null;
	
	/**
	 * This may stay null, and every call on it is null-checked.
	 */
	ConfirmCallback listener = null;
	String startPoint = "";
	String endPoint = "";
	/**
	 * Holds the navigation mode given to showRoute, not a city; the confirm button passes it to
	 * selectTravelMode.
	 */
	private String cityName = "";
	/**
	 * Set by the confirm and cancel buttons and cleared by reset; while it is true,
	 * selectTravelMode ignores calls.
	 */
	private boolean bl_click = false;
	private ImageView icon = null;
	PoiSearch.Query poiQuery;
	private String extraInfo;
	TextView hintView = null;
	Context context;

	public RouteNavigationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		LayoutInflater.from(context).inflate(R.layout.popup_route_plan, this, true);
		this.prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		startView = (TextView) findViewById(R.id.popup_route_startpoint_tv);
		endCityView = (TextView) findViewById(R.id.city_tv);
		startEdit = (EditText) findViewById(R.id.popup_route_start_edittext);
		endEdit = (EditText) findViewById(R.id.popup_route_end_edittext);
		startLayout = (LinearLayout) findViewById(R.id.popup_route_start_ll);
		endLayout = (LinearLayout) findViewById(R.id.popup_route_end_ll);
		icon = (ImageView) findViewById(R.id.msg_list_item_icon);
		hintView = (TextView) findViewById(R.id.text_hint);
		confirmButton = (Button) findViewById(R.id.popup_route_confirm_btn);
		confirmButton.setText(R.string.button_name_dialog_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.popup_route_cancel_btn);
		cancelButton.setText(R.string.button_name_dialog_cancel);
		cancelButton.setOnClickListener(this);
		walkButton = (ImageButton) findViewById(R.id.route_calc_btn_walk);
		busButton = (ImageButton) findViewById(R.id.route_calc_btn_bus);
		carButton = (ImageButton) findViewById(R.id.route_calc_btn_auto);
		closeButton = (Button) findViewById(R.id.map_search_close_btn);
		walkButton.setOnClickListener(this);
		busButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

    /**
     * Does nothing.
     */
    public static void noOp(){
    }
	
	
	String currentCity = null;
	String pendingStart = null;
	String pendingEnd = null;
	String pendingName = null;
	String pendingPhone = null;
	String pendingAddress = null;
	String pendingNote = null;
	
	/**
	 * Removes punctuation from the text.
	 */
	private static String sanitizeText(String full) {
	    // Deletes each listed mark wherever it occurs, so "Main St., No.5!" becomes "Main St No5".
	    // Input that fails isNonEmptyString is returned as is.
	    if (FileUtils.isNonEmptyString(full)) {
	        return full.replaceAll("[。.,\"\\?!:']", "");
	    }
	    return full;
	}
	
	void searchPoi(String travelMode, String city) {
		// Clears the pending results and timeout flag left by any earlier search before a new one
		// starts, so old values are not mixed in.
		currentCity = null;
		pendingStart = null;
		pendingEnd = null;
		pendingName = null;
		pendingPhone = null;
		pendingAddress = null;
		pendingNote = null;
		searchTimedOut = false;

		currentCity = prefs.getString(AppConstants.gprsCityKey, null);
		Log.i("RouteNavigationLayout", "str_city:" + currentCity);
		
		poiQuery = new PoiSearch.Query(endPoint, "", city);
		// Asks only for the first page of two results, using endPoint as the keyword and the given
		// region as the city.
		poiQuery.setPageSize(2);
		poiQuery.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(this.context, poiQuery);
		poiSearch.setOnPoiSearchListener(new PoiSearchResultListener(this, travelMode));
		poiSearch.searchPOIAsyn();
		bl_search = false;
		// runnable is posted on handler to run 3000 ms after the search starts.
		handler.postDelayed(runnable, 3000L);
	}

	/**
	 * Sets the flag that searchPoi clears at the start of each search.
	 */
	static void markSearchTimedOut(RouteNavigationLayout layout) {
		layout.searchTimedOut = true;
	}
    
	private SharedPreferences prefs;
	boolean searchTimedOut = false; 
	/**
	 * city used for the POI search
	 */
	private String region = null;
	
	boolean bl_search = false;
	MKSearch mkSearch = null;
	RouteAddressSearchListener searchHelper = null;

	/** Closes the app's loading dialog shown while the start and end addresses are geocoded. */
	final void dismissProgressDialog() {
		LoadingDialogManager.getInstance().dismissDialog();
	}



	Runnable runnable = new LocationTimeoutTask(this);
	
	Handler handler = new NavigationIntentHandler(this);
	
	/**
	 * Reads both points from the edit texts every time, so typed edits override values set
	 * earlier. An empty end point or mode stops here with nothing shown.
	 */
	private void startNavigation(String mode) {
		this.startPoint = this.startEdit.getText().toString();
		this.endPoint = this.endEdit.getText().toString();
		// if end point is not set, don't do anything
		if (!FileUtils.isNonEmptyString(this.endPoint)) {
			return;
		}
		if (!FileUtils.isNonEmptyString(mode)) {
			return;
		}

		if (this.prefs == null) {
			this.prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		}
		// With AutoNavi preferred, any stored engine other than 0 is replaced by 1 once AutoNavi
		// is installed. If it is not installed, the install dialog is shown and nothing is
		// dispatched.
		if (CallHandlerFactory.getHandler().isAutonaviPreferred()) {
			CallHandlerFactory.getHandler();
			// 0 selects the Baidu map
			if (prefs.getInt(AppConstants.mapEngineKey, 1) != 0) {
				if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication
						.getInstance(), "com.autonavi.minimap")) {
					// show app install dialog box
					EngineDownloadDialog dialog = new EngineDownloadDialog(context);
					dialog.configureEngine(11);
					dialog.show();
				} else {
					// switch to the AutoNavi map
					SharedPreferences.Editor editor =  context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit();
					editor.putInt(AppConstants.mapEngineKey, 1).commit();
					dispatchNavigation(mode);
				}
			} else {
				dispatchNavigation(mode);
			}
		} else {
			// Without that preference, engines 0 and 1 are used as stored. Any other value becomes
			// 2 if Mapbar is installed; otherwise the install dialog is shown.
			CallHandlerFactory.getHandler();
			int engine = prefs.getInt(AppConstants.mapEngineKey, 1);
			if (engine != 0 && engine != 1) {
				if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication
						.getInstance(), "com.mapbar.android.carnavi")) {
					// show install dialog for MAPBAR
					EngineDownloadDialog dialog = new EngineDownloadDialog(context);
					dialog.configureEngine(12);
					dialog.show();
				} else {
					// switch to MAPBAR
					SharedPreferences.Editor editor = context
							.getSharedPreferences(AppConstants.settingsKey,
									Context.MODE_PRIVATE).edit();
					editor.putInt(AppConstants.mapEngineKey, 2).commit();
					dispatchNavigation(mode);
				}
			} else {
				dispatchNavigation(mode);
			}
		}
	}

	void dispatchNavigation(String mode) {
		CallHandlerFactory.getHandler();
		// The default is 1, so a missing setting goes down the AutoNavi path.
		int service = prefs.getInt(AppConstants.mapEngineKey, 1);
		if (0 == service) {
			// Baidu map starting
			if (TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap")) {
				Uri uri = null;
				StringBuilder uriBuilder;
				if (!FileUtils.isNonEmptyString(startPoint)) {
					// the start point is not available, should use current location
					long currentLat = prefs.getLong(AppConstants.gprsLatitudeKey, 0L);
					long currentLon = prefs.getLong(AppConstants.gprsLongitudeKey, 0L);
					if (currentLat == 0L && currentLon == 0L) {
						startPoint = "";
					} else {
						uriBuilder = (new StringBuilder());
				        uriBuilder.append(currentLat / 1E6);
				        uriBuilder.append(",");
				        uriBuilder.append(currentLon / 1E6);
						startPoint = uriBuilder.toString();
					}
				}
				String driveMode = "driving";
				// Maps the panel's modes to the URI's: "walk" to walking, "bus" to transit, and
				// anything else, including "car", to driving.
				if ("walk".equals(mode)) {
					driveMode = "walking";
				} else if ("bus".equals(mode)) {
					driveMode = "transit";
				}
				
				String str = null;
				// Prefers the destination coordinates from showRoute. Without them, the typed end
				// text is used, trimmed of the leading space that setEndPoint adds.
				if (endCoords != null) {
					str = "http://api.map.baidu.com/direction?origin=" + startPoint + "&destination=" + endCoords
							+ "&mode=" + driveMode + "&output=&src=YOUR_SRC_NAME";
				} 
				
				else {
					str = "http://api.map.baidu.com/direction?origin=" + startPoint + "&destination=" + endPoint.trim()
							+ "&mode=" + driveMode + "&output=&src=YOUR_SRC_NAME";
				}

				try {
					if ((startPoint.split(",").length >= 2)
							&& endCoords != null
							&& (endCoords.split(",").length >= 2)){
						CommonUtil2.isMiui();
					}
					uri = Uri.parse(str);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					intent.setPackage("com.baidu.BaiduMap");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					VoiceApplication.getInstance().startActivity(intent);
					// A successful launch returns here, so the reset and onCancel at the end of
					// this method run only if the launch threw.
					return;
				} catch (ActivityNotFoundException exeception) {
					exeception.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				EngineDownloadDialog dialog = new EngineDownloadDialog(context);
				dialog.configureEngine(8);
				dialog.show();
			}
		} else if (1 == service) {
			// autonavi navi starting
			if (TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap")) {
				// The launch waits for the POI search, so the panel is not reset below for this
				// engine.
				searchPoi(mode, region);
			} else {
				EngineDownloadDialog dialog = new EngineDownloadDialog(context);
				dialog.configureEngine(11);
				dialog.show();
			}
		} else if (2 == service) {
			// mapbar navi starting
			if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.mapbar.android.carnavi")) {
				EngineDownloadDialog dialog = new EngineDownloadDialog(context);
				dialog.configureEngine(12);
				dialog.show();
			}
		} else {
			// internal map starting
			Intent intent = new Intent(VoiceApplication.getInstance(),	RoutePlanActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("route_type", mode);
			intent.putExtra("starting_point", this.startPoint);
			intent.putExtra("end_point", this.endPoint);
			VoiceApplication.getInstance().startActivity(intent);
		}

		if (1 != service) {
			reset();
			if (listener != null) {
				listener.onCancel();
			}

		}
	}

	/**
	 * Closes the panel and opens the given route in the AutoNavi app.
	 */
	static void startAutonavi(RouteNavigationLayout layout, String routeUri) {
		// Performs the reset and onCancel that dispatchNavigation skips for engine 1, before
		// launching the AutoNavi app; a launch failure is only printed.
		Log.i("RouteNavigationLayout", "route");
		layout.reset();
		if (layout.listener != null) {
			layout.listener.onCancel();
		}
		try {
			Intent intent = new Intent();
			Uri uri = Uri.parse(routeUri);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(uri);
			intent.setPackage("com.autonavi.minimap");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			layout.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Besides clearing the texts and hiding the panel, this clears bl_click, so selectTravelMode
	 * works again.
	 */
	final void reset() {
		this.bl_click = false;
		this.startView.setText("");
		this.endCityView.setText("");
		this.startEdit.setText("");
		this.endEdit.setText("");
		hintView.setText("");
		setVisibility(View.GONE);
	}

	public final void setListener(ConfirmCallback paramOnRouteCallback) {
		this.listener = paramOnRouteCallback;
	}

	public final void setStartPoint(String start) {
		if (FileUtils.isNonEmptyString(start)) {
			startEdit.setText(sanitizeText(start));
			startEdit.setSelection(startEdit.getText().toString().length());
		}
	}

	String endCoords;
	public final void showRoute(String startText, String city, String verboseAddress, String fullAddress, String naviMode, GeoPoint p, String phoneNumber, String geoData) {
		if (FileUtils.isNonEmptyString(startText)) {
			startView.setText(startText);
		}
		if (FileUtils.isNonEmptyString(city)) {
			endCityView.setText(city);
		}
		setStartPoint(verboseAddress);
		setEndPoint(fullAddress);
		//set region
		if (geoData == null || "".equals(geoData)) {
			// An empty region falls back to a fixed literal, so searchPoi always gets a city
			// argument.
			geoData = "全国";
		}
		region = geoData;
		
		if (p != null) {
			// Converts the microdegree point into "lat,lon", so 39915000 and 116404000 give
			// "39.915,116.404". With no point, endCoords stays null.
			StringBuilder latBuilder = new StringBuilder();
			latBuilder.append(((double) p.getLatitudeE6() / 1e6) + ",");
			latBuilder.append(((double) p.getLongitudeE6() / 1e6));
			endCoords = latBuilder.toString();
		} else {
			endCoords = null;
		}
		if (FileUtils.isNonEmptyString(naviMode)) {
			cityName = naviMode;
		}

		// This runs before extraInfo is updated, so nothing reached from this call sees the new
		// phone number.
		startNavigation(naviMode);
		extraInfo = phoneNumber;
	}

	public final boolean isStartFocused() {
		return this.startEdit.isFocused();
	}

	public final void setEndPoint(String end) {
		if (FileUtils.isNonEmptyString(end)) {
			// The leading space stays in the field, and the Baidu path trims it when building its
			// URI.
			endEdit.setText(" " + sanitizeText(end));
			endEdit.setSelection(endEdit.getText().toString().length());
		}
	}

	public final boolean isEndFocused() {
		return this.endEdit.isFocused();
	}

	/**
	 * Synchronized and guarded by bl_click. "auto" is mapped to "car", and any other value is
	 * ignored.
	 */
	public final synchronized void selectTravelMode(String startLocationType) {
		if (this.bl_click) {
			return;
		}

		if (!FileUtils.isNonEmptyString(startLocationType)) {
			return;
		}

		if ("walk".equals(startLocationType)) {
			startNavigation("walk");
		} else if ("bus".equals(startLocationType)) {
			startNavigation("bus");
		} else if ("auto".equals(startLocationType)) {
			startNavigation("car");
		}
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.popup_route_confirm_btn:
			// bl_click is set after the call returns, so even if navigation already reset the
			// panel, later confirms are ignored until reset runs again.
			selectTravelMode(this.cityName);
			bl_click = true;
			break;
		case R.id.popup_route_cancel_btn:
			bl_click = true;
			reset();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		case R.id.route_calc_btn_walk:
			startNavigation("walk");
			break;
		case R.id.route_calc_btn_bus:
			startNavigation("bus");
			break;
		case R.id.route_calc_btn_auto:
			startNavigation("car");
			break;
		case R.id.map_search_close_btn:
			reset();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
