/*
 * Shows a Baidu map for route planning in one of two modes, chosen in onCreate from intent extras.
 * When "my_location" is set, it starts a GPS location client, draws a location overlay with a
 * compass, and posts a refresh task on the handler after delayMillis. Otherwise "end_point" is
 * required: it builds an MKSearch and either runs a walking, transit or driving search when
 * "route_type" is given, or reverse-geocodes the start point. Place lookups go through
 * searchPlace, and their results come back to handleSearchResult, which fills suggestions for a
 * choice dialog. A progress dialog opened in onCreate is closed through dismissProgress.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.model.MapMarker;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.ToastHelper2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

/**
 * 
 * 路线规划
 */
public class RoutePlanActivity extends Activity{
	VoiceApplication app = null;
	
	public MapView mapView = null;
	MapController mapController = null;
	MKSearch search = null;//搜索模块
	MyLocationOverlay locationOverlay = null;//定位图层
	LocationData locationData = null;
	
	//地址更新
	public RoutePlanLocationListener locationListener = new RoutePlanLocationListener(this);
	
	//定位客户端
	LocationClient locationClient = null;
	
	//屏幕宽度
	int screenWidth; 


	/***********自定义*****************/
	//路线信息显示面板
	LinearLayout panelLayout = null;
	//路线列表
	ListView listView = null;
	ImageView arrowView = null;
	String[][] grid = null;
	
	//起点坐标
	GeoPoint point = null;
	
	//返回按钮监听
	private FinishClickListener backClickListener = null;
	
	//起始点位置
	String startPoint = "";
	
	//结束点位置
	String endPoint = "";
	
	//路线类型 walk 步行 bus 公交 car 自驾
	String routeType = "";
	
	private GeoPoint savedPoint = null;
	
	//最后一次结果坐标
	private GeoPoint lastPoint = null;
	
	//标志进入路线搜索
	boolean routeSearch = false;
	
	//菜单是否可用
	boolean enabled = true;
	
	//加载
	LoadingDialog progressDialog = null;
	
	//第几页
	private int pageIndex = 1;
	
	//我的位置模式
	private boolean myLocationMode = false;
	
	private GeoPoint currentPoint;
	
	//地理编码返回搜索结果
	MapMarker[] suggestions = null;
	
	//延迟加载时间
	private long delayMillis = 1000;
	
	//地址搜索状态分为搜索联想，全市搜索，吐司提示
	private int searchState = 0;//0为初始化
	
	
	/**
	 * Used in onCreate to post the first RoutePlanRefreshTask delayMillis (1000 ms) after start in
	 * my-location mode.
	 */
	public final RoutePlanHandler handler = new RoutePlanHandler(this);

	/**
	 * 组合搜出来的节点，去除null的节点
	 * @param plan 节点信息
	 * @return 去包含结果的列表
	 */
	public static ArrayList collectEndpoints(Object plan) {
		// Only MKRoute and MKTransitRoutePlan are read; any other object, including null, leaves
		// both ends null and yields an empty list.
		GeoPoint start = null;//起始点
		GeoPoint end = null;//终点
		ArrayList nodes = new ArrayList();
		
		if(plan instanceof MKRoute) {
			MKRoute routePlan = (MKRoute)plan;
			//起始点
			start  = routePlan.getStart();
			//终点
			end  = routePlan.getEnd();
		}else if(plan instanceof MKTransitRoutePlan) {
			MKTransitRoutePlan routePlan = (MKTransitRoutePlan) plan;
			//起始点
			start = routePlan.getStart();
			//终点
			end = routePlan.getEnd();
		}
		
		// Missing ends are skipped, so the list holds zero, one or two points, with start before
		// end when both exist.
		if(start != null) {
			nodes.add(start);
		}
		
		if(end != null) {
			nodes.add(end);
		}
		return nodes;
		
	}
	
	/**
	 * Each call creates a new dialog and overwrites progressDialog, so dismissProgress reaches
	 * only the latest one; the message goes through LoadingDialog's static setter before show.
	 */
	private void showProgress(String message) {
		progressDialog = LoadingDialog.create(this);
		LoadingDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	//关闭加载框
	static void dismissProgress(RoutePlanActivity activity) {
		// Clearing the field after dismissing makes a second call do nothing.
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
	
	
	/**
	 * 请求定位
	 */
	public final void locate(){
		// locationClient is created only in the my-location branch of onCreate; the fix arrives
		// through locationListener, not as a return value.
		locationClient.requestLocation();
		Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
	}

	public final void handleSearchResult(Object result) {
		MKPoiResult poiResult = null;
		
		String title = "";
		int size = 0;
		// Suggestion results carry keywords only, so each MapMarker gets a null point; for
		// example, 3 suggestions produce a 3-element array of keywords.
		if(result instanceof MKSuggestionResult) {
			MKSuggestionResult suggestionResult = (MKSuggestionResult)result;
			size = suggestionResult.getSuggestionNum();
			title = getString(2131493015);
			if(size > 0) {
				suggestions = new MapMarker[size];
				for(int i=0; i<size; i++) {
					MapMarker item = new MapMarker(suggestionResult.getSuggestion(i).key, null);
					suggestions[i] = item; 
				}
			}
		}
		
		if(result instanceof MKPoiResult) {
			poiResult = (MKPoiResult)result;
			ArrayList allPoi = poiResult.getAllPoi();
			// A null POI list counts as zero results; each POI keeps both its name and its
			// coordinates.
			size = allPoi == null ? 0:allPoi.size();
			title = getString(2131493014);
			if(size > 0) {
				suggestions = new MapMarker[size];
				for(int i=0; i< size; i++) {
					MapMarker item = new MapMarker(((MKPoiInfo)allPoi.get(i)).name, ((MKPoiInfo)allPoi.get(i)).pt);
					suggestions[i] = item;
				}
			}
		}
			
		// suggestions is replaced only when there are results, so the names built here come from
		// this call's array.
		if(size > 0) {
			String[] names = new String[size];
			for(int i=0; i<size; i++) {
				names[i] = suggestions[i].name;
			}
			
			// Names are listed in result order, and the user's choice is handled by pickListener.
			ChoiceDialogManager.getInstance().showChoiceDialogWithCallback(this, null, title, names, null, pickListener);
		}else {
			// An empty suggestion search falls through to searchPlace, which is then in state 2
			// and runs a city-wide POI search for endPoint; an empty POI result ends here with no
			// dialog.
			if(result instanceof MKSuggestionResult) {
				//进行下一步搜索
				searchPlace(endPoint);
			}
		}
	}
	
	//设置地址搜索里的地址可选择
	SelectionListener pickListener = new RoutePlanNodeCallback(this);
	
	/**
	 * 
	 * @param content 要搜索的字符
	 * 第一次进行联想词搜索
	 * 当没有联想词返回时，在全市搜索
	 * 当全市搜索也没有结果时，吐司提示用户没结果
	 */
	public final void searchPlace(String content) {
		// searchState only moves forward: 0 or 1 runs the suggestion search, 2 runs a POI search
		// in the application's current city, and 3 only shows a toast. Nothing in this class sets
		// it back, so after both searches every further call just shows the toast.
		if(searchState == 0) {
			searchState = 1;
		}
		
		
		switch(searchState) {
			case 1:
				// The state advances only if the search module exists, and onCreate creates it
				// only outside my-location mode; without it, the same step is tried again on the
				// next call.
				if(search != null) {
					search.suggestionSearch(content);
					searchState = 2;
				}
				
				break;
			case 2:
				if(search != null) {
					showProgress(getString(2131493135));
					VoiceApplication app = VoiceApplication.getInstance();
					String city = app.getCityName();
					search.poiSearchInCity(city, content);
					searchState = 3;
				}
				
				break;
			case 3:
				ToastHelper2 toastHelper = ToastHelper2.getInstance(this);
				toastHelper.showMessage(getString(2131493208));
				break;
				
		}
		
	}
	
	/**
	 * 显示线路面板
	 */
	protected final void showPanel() {
		panelLayout.setVisibility(View.VISIBLE);
		// The panel takes half the screen width (e.g. 360 px on a 720 px display), is pinned to
		// the right edge and has a 60 px top margin; screenWidth is set in onCreate, so this must
		// run after it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 60, 10, 10);  
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		panelLayout.setLayoutParams(params);
		
		panelLayout.postInvalidate();
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903235);
		
		Intent intent = getIntent();
		if(intent == null) {
			finish();
		}else {
			app = (VoiceApplication)getApplication();
			
			
			//判断是否为我的位置模式
			String locateString =  intent.getStringExtra("my_location");
			// Any non-empty "my_location" value selects my-location mode and skips reading the
			// start, end and route type.
			if(FileUtils.isNonEmptyString(locateString)) {
				myLocationMode = true;
				showProgress(getString(2131493134));
			}else {
				startPoint = intent.getStringExtra("starting_point");
				Log.d("RoutePlanActivity", "getStartPoint is "+startPoint);
				endPoint = intent.getStringExtra("end_point");
				Log.d("RoutePlanActivity", "getEndPoint is "+endPoint);
				routeType = intent.getStringExtra("route_type");
				
				// Without an end point there is nothing to plan, so the screen closes and setup
				// below is skipped.
				if(!FileUtils.isNonEmptyString(endPoint)) {
					finish();
					return;
				}else {
					// A route type turns on a direct route search; without one, the start point is
					// reverse-geocoded instead.
					if(FileUtils.isNonEmptyString(routeType)) {
						routeSearch = true;
					}
					showProgress(getString(2131493134));
				}
			}
		}
		
		
		//初始化按钮
		ImageView backBtn = (ImageView)findViewById(2131231323);
		MMImageButton menuButton = (MMImageButton)findViewById(2131231329);
		TextView centerTitle = ((TextView)findViewById(2131231088));
		
		menuButton.setVisibility(View.GONE);
		centerTitle.setText(2131492917);
		
		backBtn.setVisibility(View.VISIBLE);
		backClickListener = new FinishClickListener(this);
		backBtn.setOnClickListener(backClickListener);
		
		
		//初始化地图
        DisplayMetrics dm = new DisplayMetrics();  
        // The screen width is read here so that showPanel can size the panel later.
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels; 
        mapView = (MapView)findViewById(2131230941);  
        mapView.setLongClickable(true);  
        mapView.getController().setZoom(14);  
        mapView.getController().enableClick(true);  
        mapView.setBuiltInZoomControls(true);  
        mapController = mapView.getController();  
		
        if(myLocationMode) {
        	//初始化定位
        	mapView.getController().setZoom(mapView.getMaxZoomLevel() - 1);  
            locationClient = new LocationClient(this);
            locationData = new LocationData();
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // Requests a fix every 10 * 1000 ms, i.e. every 10 s, in bd09ll coordinates.
            option.setScanSpan(10*1000);
            locationClient.setLocOption(option);
            locationClient.start();
            locationOverlay = new MyLocationOverlay(mapView);  
            locationOverlay.setData(locationData);
            // Clearing the overlays first leaves the location overlay as the only one.
            mapView.getOverlays().clear();
            mapView.getOverlays().add(locationOverlay); 
            //显示罗盘
            locationOverlay.enableCompass();
            
            //开始办调用刷新线程
            handler.postDelayed(new RoutePlanRefreshTask(this), delayMillis);
            
        }else {
        	mapView.getController().setZoom(14);
        	panelLayout = (LinearLayout)findViewById(2131231513);
        	listView = (ListView)findViewById(2131230942);
        	arrowView = (ImageView)findViewById(2131231515);
        	
        	//搜索
        	search = new MKSearch();
        	// Results of every search started below arrive through this listener, which is built
        	// with this activity.
        	search.init(app.mBMapMan, new RoutePlanSearchListener(this));
        	
        	//进行路线规划
    		if(routeSearch) {
    			String city = app.getCityName();														//起始城市
    			 
    			MKPlanNode from = new MKPlanNode();								//构造起始点  
    			// A named start point is passed as text; otherwise the application's stored
    			// latitude and longitude become the start, scaled by 1E6 and truncated, e.g. 39.5
    			// becomes 39500000.
    			if(FileUtils.isNonEmptyString(startPoint)) {
    			    from.name = startPoint;
    			}else {
    				point = new GeoPoint((int)(app.getLat()*1E6), (int)((app.getLongt()*1E6)));
        			from.pt = point;
    			}
    			
    			/**
    			 * 构造终点 
    			 * 步行，市内公交，驾车
    			 */
    			MKPlanNode to = new MKPlanNode();   
    			to.name = endPoint;     
    			
    			// route_type must be exactly "walk", "bus" or "car"; any other value starts no
    			// search. Walking and driving pass the same city for both ends.
    			if("walk".equals(routeType)) {
    				//步行路线
    				search.walkingSearch(city, from, city, to);
    			}else if("bus".equals(routeType)) {
    				//市内公交路线
        			search.transitSearch(city, from, to);
    			}else if("car".equals(routeType)) {
    				//驾车路线
        			search.drivingSearch(city, from, city, to);
    			}
    		}else if(myLocationMode) {
    			search.reverseGeocode(currentPoint);
    		}else {
    			// The start point must be two comma-separated integers in 1E6 units, latitude
    			// first, e.g. "39500000,116500000".
    			String[] temp = startPoint.split(",");
    			point = new GeoPoint(Integer.valueOf(temp[0]), Integer.valueOf(temp[1]));
    			int resultCode = search.reverseGeocode(point);
    			Log.d("RoutePlanActivity", "code = "+resultCode);
    		}
    		
    		//线路面板点击监听
    		panelLayout.setOnClickListener(new RoutePanelToggleListener(this));
        }
		mapView.refresh();
	}
	
	
	@Override
	protected void onDestroy() {
		Log.d("RoutePlanActivity", "onDestroy");
		//退出时销毁定位
		if(locationClient != null) {
			// locationClient exists only in my-location mode, so it is checked before being
			// stopped; it is stopped before the map is destroyed.
			locationClient.stop();
		}
		
		//退出时销毁地图
		if(mapView != null) {
			mapView.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		VoiceApplication app = (VoiceApplication) this.getApplication();
		if(app.mBMapMan != null) {
			// Only my-location mode creates the overlay, so the compass is switched off only
			// there, and only while the application's map manager exists.
			if(locationOverlay != null) {
				locationOverlay.disableCompass();
			}
		}
		
		if(mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		VoiceApplication app = (VoiceApplication)this.getApplication();
		if(app.mBMapMan != null) {
			if(locationOverlay != null) {
				// Mirrors onPause, so the compass runs only while the screen is in the foreground.
				locationOverlay.enableCompass();
			}
		}
		
		if(mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		Log.d("RoutePlanActivity", "onStop");
		if(mapView != null) {
			// The map is paused again on stop and stays paused until onResume resumes it.
			mapView.onPause();
		}
		super.onStop();
	}
	
}
