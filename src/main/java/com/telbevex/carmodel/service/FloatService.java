/*
 * Keeps a floating voice icon on screen as a WindowManager overlay and swaps it for a full-screen
 * menu window that listens for speech and acts on what is heard. onStart reads the "operating" and
 * "action_value" extras to rebuild, show, hide or remove the icon, and to (re)start a check task
 * that runs every 1.5 seconds. Recognition results go from onRecognitionResult to handleResult,
 * which checks the JSON "command" field. Depending on that field, handleResult speaks a tip,
 * passes the result to dispatchCommand (which posts a task on mHander), or opens
 * VoiceSearchActivity. Helper classes reach the service through package-private fields and static
 * methods that take the service, so touch coordinates, flags and views are shared state between
 * them.
 */
package com.telbevex.carmodel.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.RecognizerLifecycle;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.recognition.ExtendedRecognizerCallback;
import com.telbevex.carmodel.recognition.RecognizerFacade;
import com.telbevex.carmodel.recognition.VoiceCallback;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.view.FloatingLayout;
import com.telbevex.carmodel.view.FloatingMenuLayout;
import com.telbevex.carmodel.view.MikeFooterLayout;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.britezo.VoiceApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FloatService extends Service{
	
	/**
	 * Set to the service itself in onCreate; used as the context for strings, the recognizer,
	 * network checks and starting activities.
	 */
	Context ctx=null;
	
	WindowManager wm=null;
	/**
	 * Layout of the icon window; createFloatView takes it from the application and sets type,
	 * flags, gravity, position and size on it.
	 */
	WindowManager.LayoutParams	paramsF=null;
	private WindowManager.LayoutParams menuParams=null;
			
	/**
	 * Icon view; switchMenuView keeps only one of viewF and menuView attached to the window
	 * manager at a time.
	 */
	View viewF=null;
	private View menuView=null;
	private ImageView menuImg=null;
	TextView menuHintView=null;
	TextView menuTextView=null;
	TextView floatTextView=null;

	/**
	 * True once showFloatView has added viewF to the window manager; removeFloatView clears it,
	 * but hiding with GONE leaves it true.
	 */
	private  boolean isShow = false ;
	
	/**
	 * Set by showFloatView from the keyguard state each time the already-added icon is shown
	 * again.
	 */
	boolean isLock = false;
	
	private DisplayMetrics dm = null ;
	private AnimationDrawable animationDrawable= null ; 
	
	RecognizerLifecycle voiceController=null;
	private MikeFooterLayout footerview = null;

	private AudioManager audioManager = null;
	
	private boolean  HIDE_SHOW_ME = true;
	
	/**
	 * Daemon timer created in onCreate and cancelled in onDestroy; startRefreshTimer does nothing
	 * while it is null.
	 */
	private  Timer  mTimer = null;
	
	/**
	 * The periodic check task currently scheduled; startRefreshTimer cancels it and replaces it
	 * with a new one.
	 */
	FloatCheckTask mTimerTask =null;

	/**
	 * PrefsManager keys for the saved icon position, written on every drag step and snap and read
	 * back by createFloatView.
	 */
	static String floatViewXKey="FloatViewX",floatViewYKey="FloatViewY";
    SharedPreferences sp;
	
	private String operating;//操作类型：打开/关闭
	/**
	 * Read from the "action_value" extra, -1 when absent; createFloatView reads it to pick the
	 * window type, so onStart sets it before rebuilding the icon.
	 */
	int actionValue;
	
	private  FloatRefreshTask  run = null ;
	
	Handler mHander = null ;

	// The context, handler and preferences again under the names the helper classes use, and the
	// timer task that is stopped while the screen is off.
	Context appContext = null;
	Handler handler = null;
	SharedPreferences prefs = null;
	TimerTask refreshTask = null;
	  
	private  boolean ready = false ;
	
	/**
	 * Does nothing when value is "close"; otherwise applies the ringer mode and gives the ringer
	 * and notification vibrate settings the same value. The AudioManager is fetched lazily if
	 * onCreate has not set it.
	 */
	private void setRingAndVibrate(int ringerMode,int vibrate,String value){
		
		if(!"close".equals(value)){
		
			if(audioManager ==null){
				audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			}
			
			audioManager.setRingerMode(ringerMode);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrate);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,vibrate);
		}
	}
	
	/**
	 * A non-blank result is recorded and handed with its extra to a ResultThread; a null or blank
	 * result goes straight to handleResult, which turns it into the "cannot recognize" tip.
	 */
	static void onRecognitionResult(FloatService service,String result,String extra){
		if(result!=null && result.trim().length()!=0){
			CommonUtil2.recordResult(service.ctx, result);
			new ResultThread(service, extra, result).start();
		}else{
			service.handleResult(result);
		}
	}
	
	/**
	 * 判断当前最上层的Activity是否为桌面
	 */
	static boolean isHomeOnTop(FloatService service,Context context){
		// Only the top activity of the first running task is checked.
		boolean isHome = false;
		ComponentName topActivity = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		String packageName = topActivity.getPackageName();
		String className = topActivity.getClassName();
		// Substring match: the top activity counts as home if its class or package name contains
		// any launcher package name, so one hit is enough.
		for(String name : (List<String>) service.getHomeApps()){
			if(className.indexOf(name)!=-1){
				isHome = true;
			}
			if(packageName.indexOf(name)!=-1){
				isHome = true;
			}
		}
		return isHome;
	}
	
	static void deliverResult(FloatService service,String result){
		service.handleResult(result);
	}

	/** Text heard after the wake-up word, handled as a recognition result of that mode. */
	static void handleWakeupText(FloatService service,String text,int mode){
		onRecognitionResult(service, text, String.valueOf(mode));
	}

	/** The floating icon may show while the home screen is on top. */
	static boolean isFloatViewAllowed(FloatService service,Context context){
		return isHomeOnTop(service, context);
	}

	/** Lays the floating icon out again where it is. */
	static void refreshFloatView(FloatService service){
		if(service.isShow && service.wm!=null && service.viewF!=null && service.paramsF!=null){
			service.wm.updateViewLayout(service.viewF, service.paramsF);
		}
	}

	/** Forgets a paused recognition and a drag, before the menu is closed. */
	static void resetState(FloatService service){
		service.recognitionPaused = false;
		service.dragging = false;
		service.retryCount = 0;
	}
	
	/**
	 * 解析语义。
	 * @param result
	 */
	private void handleResult(String result)
	{
		try {
			if(!FileUtils.isNonEmptyString(result))
			{
				String tip = getString(R.string.cant_recognize);
				mMessage = tip;
				announceNetworkState();
				return ;
			}
			
			// Text that is not valid JSON throws here; the catch only reports the error, so no tip
			// is spoken.
			JSONObject resultObj = new JSONObject(result);
			// The checks run in order: missing or null command, empty command, "fail", "NOTHING",
			// "N/A"; "NOTHING" is the only one with its own hint string.
			if(resultObj.isNull("command")){
				String tip = getString(R.string.cant_parse);
				mMessage = tip;
				announceNetworkState();
				return ;
			}
			String command = resultObj.getString("command");
			
			if(!FileUtils.isNonEmptyString(command)){
				String tip = getString(R.string.cant_parse);
				mMessage = tip;
				announceNetworkState();
				return ;
			}
			if("fail".equals(command))
			{
				String tip = getString(R.string.cant_parse);
				mMessage = tip;
				announceNetworkState();
				return ;
			}
			
			if("NOTHING".equals(command))
			{
				mMessage = getString(R.string.listening_hint);
				announceNetworkState();
				return ;
			}
			if("N/A".equals(command)){
				String tip = getString(R.string.cant_parse);
				mMessage = tip;
				announceNetworkState();
				return ;
			}

			// A false return means no handler took the command, so the raw result is passed to
			// VoiceSearchActivity as "float_result". The activity needs FLAG_ACTIVITY_NEW_TASK
			// because it is started from a service, and switchMenuView(1) then brings the icon
			// back.
			if(!dispatchCommand(result))
			{
				if(ctx !=null){
					VoiceApplication.getInstance().setFloatingPressed(true) ;
					Intent intent = new Intent(ctx,VoiceSearchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("float_result", result);
					ctx.startActivity(intent);
					switchMenuView(1);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "FloatService",
					CommonUtil2.stackTraceToString(e));
		}
	}
	
	/**
	 * Only hides the view: it stays attached to the window manager and isShow keeps its value.
	 */
	final void hideFloatView(){
		if(viewF!=null){
			viewF.setVisibility(View.GONE);
		}
	}

	  /**
	   * Returns true when the result is taken, including while recognition is paused, when the
	   * result is swallowed. The four known commands are posted as tasks on mHander rather than
	   * run here. "call" is taken only when the call handler reports it can place calls; otherwise
	   * it, like any unknown command or parse failure, returns false and handleResult falls back
	   * to the search activity.
	   */
	  final boolean  dispatchCommand(String message){
		try {
			
			if(recognitionPaused==true){
				return  true ;
			}
			
			JSONObject   obj = new JSONObject(message);
			String command = obj.getString("command");
			if("call".equals(command)){
				if(!CallHandlerFactory.getHandler().canHandleCall()){
					return  false ;
				}
				mHander.post(new CallCommandTask(this,message));
				return  true ;

			}else if("run_app".equals(command)){
				mHander.post(new ParseAppTask(this,message));
				return  true ;

			}else if("phone_func".equals(command)){

				mHander.post(new AppLaunchTask(this,message));
				return  true ;

			}else if("phone_setting".equals(command)){

				mHander.post(new ParseErrorTask(this,message));
				return  true ;

			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "FloatService",
					CommonUtil2.stackTraceToString(e));
		}
			return  false ;
	}
	
	/**
	 * 创建悬浮窗图标
	 */
	 private void createFloatView(){
		 
			// A new view is built on every call, so onStart removes the old icon first through
			// removeFloatView.
			viewF = new FloatingLayout(this,null);
			floatTextView =  (TextView)viewF.findViewById(R.id.float_text);			
			paramsF = ((VoiceApplication)getApplication()).getMywmParams();
			
			Log.w("FloatService", "action_value:"+actionValue);
			// Mode 2 uses TYPE_SYSTEM_ERROR, which can draw over the lock screen; every other
			// value uses TYPE_PHONE. In onCreate actionValue is still its default 0, so the first
			// icon gets TYPE_PHONE.
			if(actionValue==2)//锁屏桌面合并
				paramsF.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			else
				paramsF.type = WindowManager.LayoutParams.TYPE_PHONE;
			// Not focusable, so key input and focus stay with the app underneath the icon.
			paramsF.flags|= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
			// Top-left gravity makes x and y plain offsets from the top-left corner, which is what
			// the drag and snap arithmetic writes.
			paramsF.gravity=Gravity.LEFT|Gravity.TOP;  
		   
			// Without a saved position the icon starts at the right edge, two thirds down: on a
			// 1080x1920 screen x is 1080 and y is 1920*2/3 = 1280.
			paramsF.x = PrefsManager.getInstance().getInt(floatViewXKey, screenWidth); 
			paramsF.y = PrefsManager.getInstance().getInt(floatViewYKey, screenHeight*2/3);
			paramsF.width=android.view.ViewGroup.LayoutParams.WRAP_CONTENT;	  
			paramsF.height=android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			paramsF.format = PixelFormat.RGBA_8888;
			viewF.setOnTouchListener(new FloatTouchListener(this));
			viewF.setOnClickListener(this.floatClickListener);
		 
	  }
	
	/**
	 * The flag makes dispatchCommand swallow results until resumeRecognition or resetState clears
	 * it.
	 */
	static void pauseRecognition(FloatService service){
		service.recognitionPaused = true;
	}
	
	/**
	 * Speaks only when audio is enabled and the text is non-empty; playback is posted to mHander.
	 */
	final void speakText(String text){

		if(CommonUtil2.isAudioEnabled()==true){
			
			if(FileUtils.isNonEmptyString(text)){ 
				mHander.post(new FloatSpeakTask(this,text)) ;
			}
		}
	}
	
	/**
	 * Does nothing without a window manager. If the icon was added before, it only refreshes the
	 * lock state and makes it visible; otherwise it adds the window for the first time.
	 */
	final  void showFloatView(){
		if(wm!=null)
		{
			if (isShow==true)
			{
				//用于判断是否为锁屏
				final KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
				boolean mkeyGuardShow = mKeyguardManager.inKeyguardRestrictedInputMode();
				if(mkeyGuardShow == true)
				{
					Log.d("settingsActivity","是锁屏的");
					isLock = true;
				}else{
					isLock = false;
			
					// commit writes the "IsLocked" flag to the settings file before returning.
					sp.edit().putBoolean("IsLocked", false).commit();
				}
				
				if(viewF!=null){		
				
					viewF.setVisibility(View.VISIBLE);
					
				}
			}
			else
			{
				try
				{
					if(viewF!=null && paramsF!=null)
					{
						// addView can throw, for example when the overlay cannot be added; the
						// catch only logs, isShow stays false, and the next call tries again.
						wm.addView(viewF, paramsF);//首次显示使用
						
						isShow=true;
						viewF.setVisibility(View.VISIBLE);
			
						VoiceApplication.getInstance().setFloating( isShow);
					}
				}
				catch(Exception e)
				{
					Log.d("FloatService","refresh float window failed!");
				}
			}			
		}
	}
	
	/**
	 * A cancelled TimerTask cannot be scheduled again, so a new one is made each time. It runs at
	 * once and then every 1500 ms. refreshTask holds the same task for the screen-off receiver.
	 * Repeated calls, as onStart makes, just replace the task.
	 */
	final   void startRefreshTimer(){
		if(mTimer!=null)
		{
			if(mTimerTask!=null)
			{
				mTimerTask.cancel();
				mTimerTask = null;
			}

			mTimerTask = new FloatCheckTask(this, (byte) 0);
			refreshTask = mTimerTask;
			mTimer.schedule(mTimerTask, 0, 1500);
		}
	}
	
	/**
	 * Collects the package of every activity that handles MAIN with the HOME category; a package
	 * with several such activities appears more than once. On failure the error is reported and
	 * the list built so far is returned.
	 */
	final List getHomeApps(){
		
	      List<String> nameList = new ArrayList<String>();

	      PackageManager localPackageManager = getPackageManager();

	      Intent localIntent = new Intent("android.intent.action.MAIN");

	      localIntent.addCategory("android.intent.category.HOME");
	      try{
	           
	    	   List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent, 0);
		      for (int i = 0; i < localList.size(); i++) {
		        nameList.add(((ResolveInfo) localList.get(i)).activityInfo.packageName);

		      }
		      return nameList;
	      }catch(Exception e){
	    	  AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "FloatService",
					CommonUtil2.stackTraceToString(e));
	      }
			
		  return nameList;
		
	}
	
	/**
	 * Detaches the icon only if it is shown and still has a parent. The check task is cancelled
	 * but the timer is kept, so startRefreshTimer can schedule again later.
	 */
	private  void removeFloatView()
	{
		if(isShow==true && wm!=null)
		{
			if(viewF!=null && viewF.getParent()!=null)
				wm.removeView(viewF);
			isShow=false;
			VoiceApplication.getInstance().setFloating(isShow);
		}
		
		if(mTimer!= null && mTimerTask != null)
		    mTimerTask.cancel();
	}
	
	static void clearFloatText(FloatService service){
		if(service.floatTextView!=null){
			service.floatTextView.setVisibility(View.GONE);
			service.floatTextView.setText("");
		}
	}
	
	/**
	 * 拖动时更新悬浮窗位置
	 */
	static void updateFloatPosition(FloatService service){
		if(service.wm!=null && service.paramsF!=null && service.viewF!=null){
			service.paramsF.x = (int)(service.rawX - service.floatX);
			service.paramsF.y = (int)(service.rawY - service.floatY - service.statusBarHeight);
			PrefsManager.getInstance().putInt(floatViewXKey, service.paramsF.x);
			PrefsManager.getInstance().putInt(floatViewYKey, service.paramsF.y);
			service.wm.updateViewLayout(service.viewF, service.paramsF);
		}
	}
	
	/**
	 * 松手后悬浮窗贴靠到屏幕左边或右边
	 */
	static void snapFloatToEdge(FloatService service){
		if(service.wm!=null && service.paramsF!=null && service.viewF!=null){
			float half = service.screenWidth/2;
			if(service.rawX<=half){
				service.rawX = 0.0F;
			}else{
				service.rawX = service.screenWidth;
			}
			service.paramsF.x = (int)service.rawX;
			service.paramsF.y = (int)(service.rawY - service.floatY - service.statusBarHeight);
			PrefsManager.getInstance().putInt(floatViewXKey, service.paramsF.x);
			PrefsManager.getInstance().putInt(floatViewYKey, service.paramsF.y);
			service.wm.updateViewLayout(service.viewF, service.paramsF);
		}
	}
	
	/**
	 * Needs voiceController, which only exists after switchMenuView has built the menu. It clears
	 * the pause, stops wake-up listening and starts recognition, then runs InitTask 100 ms later.
	 */
	protected  final  void resumeRecognition(){
		recognitionPaused = false ;
		voiceController.start();
		VoiceApplication.getInstance().stopWakeup();
		// The float window listens with the app's recognizer: online its text goes to the server
		// (speechCallbackAlt), offline it is parsed on the phone (speechCallback).
		RecognizerFacade.getInstance(ctx).setCallback(CommonUtil2.isNetworkConnected(ctx) ? speechCallbackAlt : speechCallback);
		RecognizerFacade.getInstance(ctx).start2();
		mHander.postDelayed(new InitTask(this), 100);
	}
	
	/**
	 * Does nothing until switchMenuView has found the menu's text views. States 0, 1 and 2 each
	 * post their own task on mHander; any other value is ignored.
	 */
	public final void updateMenuState(int state){
		if(menuTextView!=null && menuHintView!=null){
			switch(state){
			case 0:
			    
              mHander.post(new FloatViewInitializer(this));
			  
			  break;
			 case 1:

			      mHander.post(new CancelButtonTask(this));

				break;
			case 2:
				
			      mHander.post(new ResetTextTask(this));
			    
				break;
			}
		}
	}
	
	/**
	 * Does nothing until the menu panels exist. State 0 stops speech, restarts wake-up listening
	 * and posts the listening view; state 1 posts resId, which holds display text rather than a
	 * resource id. Other states are ignored.
	 */
	public  final  void handleMenuSwitch(int state,boolean isShowSetView,String resId){
		if(menuLeftPanel!=null && menuRightPanel!=null){
			
			switch(state){
			case 0:

				TtsPlayer.stop();
				VoiceApplication.getInstance().startWakeup();
				
			      mHander.post(new ListenTask(this,isShowSetView));
				
				break;
			case 1:
				
			      mHander.post(new ShowTextTask(this,resId));

				break;
			}
		}
	}
	
	/**
	 * Speaks the text and shows it in the menu; any exception is ignored, and nothing happens
	 * before the menu is built.
	 */
	public  final  void showText(String text){
		if(textView!=null){
			try{
				speakText(text);
				textView.setText(text);
			}catch(Exception e){
				
			}
			
		}
	}
	
  /**
   * Only the exact value "open" means turn on; anything else means off. resId is first rebuilt
   * from cmd_setting_on and the given suffix. Each branch shows that text when it changes a
   * setting, or command_is_exec when there is nothing to do or the type is unknown.
   */
  protected  final   void toggleSetting(String value,String type,String resId){

	  resId = CommonUtil2.getResourceWithSuffix(R.string.cmd_setting_on,resId, this.ctx);
	  
	  boolean isTurnOn = "open".equals(value)? true: false;
	  if("GPRS".equals(type)){
			// Mobile data itself, not any network: Wi-Fi does not make it on.
			boolean dataEnabled = NetworkUtil2.isMobileConnected(this.ctx);
			if(isTurnOn== true && dataEnabled== false){
				NetworkUtil2.toggleMobileData(true,this.ctx);
				handleMenuSwitch(1,false,resId);
			}else if(isTurnOn== false && dataEnabled== true){
				NetworkUtil2.toggleMobileData(false,this.ctx);
				handleMenuSwitch(1,false,resId);
			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}
	  }else if("BLUETOOTH".equals(type)){
		  
		  	// The adapter is switched directly unless this is the hct channel and the call handler
		  	// cannot place calls. In that case an "on" request returns to the icon and opens a
		  	// fixed Bluetooth activity of another package, and "off" does nothing.
		  	if(CallHandlerFactory.getHandler().canHandleCall() || !ChannelConfig.isHctChannel()){
		  		
		  		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if(bluetoothAdapter!=null){
					boolean  isBlueToothOpen = bluetoothAdapter.isEnabled();
					
					if(isBlueToothOpen == false && isTurnOn){
					
						bluetoothAdapter.enable();
						handleMenuSwitch(1,false,resId);
					}else if(isBlueToothOpen == true && !isTurnOn){
						bluetoothAdapter.disable();
						handleMenuSwitch(1,false,resId);
					}
				}else{
					resId=getString(R.string.command_is_exec);
					handleMenuSwitch(1,false,resId);
				}
				
			//hct的蓝牙有条件限制。
			}else{
				
				if(isTurnOn == true){
					
					switchMenuView(1) ;
					Intent intent=new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ComponentName componentName=new ComponentName("com.microntek.bluetooth", "com.microntek.bluetooth.BlueToothActivity");
					intent.setComponent(componentName);
					startActivity(intent);
					 
				}
		  	}
				
	  }else if("WIFI".equals(type)){
			
			WifiManager appManager = (WifiManager) this.ctx.getSystemService(Context.WIFI_SERVICE);
			boolean wifiEnabled = appManager.isWifiEnabled();
			if(isTurnOn == true && wifiEnabled== false  ){
				appManager.setWifiEnabled(true);
				handleMenuSwitch(1,false,resId);
			}else if(isTurnOn== false && wifiEnabled==true){
				appManager.setWifiEnabled(false);
				handleMenuSwitch(1,false,resId);
			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}
			
		}else if("FLY_MODE".equals(type)){
			boolean airplaneModeOn = CommonUtil2.isAirplaneModeOn(this.ctx);
		
			if (isTurnOn == true && airplaneModeOn== false ){

				    // The setting is written to Settings.System and ACTION_AIRPLANE_MODE_CHANGED
				    // is broadcast so listeners read the new value.
				    Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		       
	                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	                sendBroadcast(intent);

	                handleMenuSwitch(1,false,resId);
			
			 }else if(isTurnOn== false  && airplaneModeOn== true){
				 
				 Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			  
	              Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	              sendBroadcast(intent);

	              handleMenuSwitch(1,false,resId);

	          }else{
	           
	        	  resId=getString(R.string.command_is_exec);
					handleMenuSwitch(1,false,resId);
	        	  
	        	}
			
	  }else if("STD_MODE".equals(type)){
			// The ring profiles act only on "open", so setRingAndVibrate always applies here.
			// Standard is normal with vibrate 0, meeting is vibrate with 1, mute is silent with 0,
			// outdoor is normal with 1. An "off" request only reports command_is_exec.
			if(isTurnOn == true){
				
				setRingAndVibrate(AudioManager.RINGER_MODE_NORMAL,0,value);
				handleMenuSwitch(1,false,resId);
			}else{
				
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}
			
	  }else if("METTING_MODE".equals(type)){
		  
		  	if(isTurnOn== true){
		  		
		  		setRingAndVibrate(AudioManager.RINGER_MODE_VIBRATE,1,value);
		  	
		  		handleMenuSwitch(1,false,resId);
			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
				
			}
			
	  }else if("MUTE_MODE".equals(type)){			
			
			if(isTurnOn== true ){
				
				setRingAndVibrate(AudioManager.RINGER_MODE_SILENT,0,value);
			
				handleMenuSwitch(1,false,resId);
				
			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}
			
	  }else if("OUT_MODE".equals(type)){
			
			if(isTurnOn== true){

				setRingAndVibrate(AudioManager.RINGER_MODE_NORMAL,1,value);
				handleMenuSwitch(1,false,resId);
			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}		
			
	  }else if("NET".equals(type)){
		  
			// Unlike GPRS, this counts any connection, so with Wi-Fi up an "open" request reports
			// command_is_exec and mobile data is left as it is.
			boolean dataEnabled = NetworkUtil2.isWifiOrAnyConnected(this.ctx);
			if(isTurnOn== true && dataEnabled== false){
				NetworkUtil2.toggleMobileData(true,this.ctx);
				handleMenuSwitch(1,false,resId);
			}else if(isTurnOn== false && dataEnabled== true){
				NetworkUtil2.toggleMobileData(false,this.ctx);
				handleMenuSwitch(1,false,resId);
			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}
			
	  }else if("SHOCK".equals(type)){	

			if(audioManager ==null){
				audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);				
			}
			
			// Ringer mode 1 is AudioManager's vibrate mode. Turning it on saves the previous mode
			// in the application. Turning it off restores that mode, or normal if the saved mode
			// was itself vibrate, and clears both vibrate settings.
			int ringModel = audioManager.getRingerMode();
			
			  Log.d("FloatService","ringMode  "+ringModel+"  bType "+isTurnOn);
			  
			if(isTurnOn== true && ringModel!=1 ){
				
				audioManager.setRingerMode(1);	
			  		
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, 1);//1代表开，0代表关
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,1);
				VoiceApplication.getInstance().setRingMode(ringModel);
				handleMenuSwitch(1,false,resId);
				
			}else if(isTurnOn== false && ringModel==1){
				
				handleMenuSwitch(1,false,resId);
				int mRingMode =  VoiceApplication.getInstance().getRingMode();
				if(mRingMode==1){
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);	
				}else{
					audioManager.setRingerMode(mRingMode);	
				}
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, 0);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,0);

			}else{
				resId=getString(R.string.command_is_exec);
				handleMenuSwitch(1,false,resId);
			}	
				
	  }else{
		  resId=getString(R.string.command_is_exec);
			handleMenuSwitch(1,false,resId);
	  }
	  
  }
	
	/**
	 * Picks one of two string resources by network availability, speaks it, and shows it in the
	 * menu through handleMenuSwitch(1).
	 */
	public final void announceNetworkState(){
		if(CommonUtil2.isNetworkAvailable(ctx)){
			speakText(ctx.getString(2131493092));
			handleMenuSwitch(1,false,ctx.getString(2131493092));
		}else{
			speakText(ctx.getString(2131493091));
			handleMenuSwitch(1,false,ctx.getString(2131493091));
		}
	}
	
	/**
	 * resumeRecognition installs one of these on the recognizer depending on whether the network
	 * is connected.
	 */
	VoiceCallback  speechCallback = new CommandRecognizerCallback(this) ;
	ExtendedRecognizerCallback  speechCallbackAlt = new WakeupRecognizerCallback(this) ;

	View.OnClickListener menuTextListener =new  MicClickListener(this);

	View.OnClickListener menuIconListener =new  SpeakClickListener(this);
	
	/**
	 * Listens for screen on and off; registered in onCreate and unregistered in onDestroy.
	 */
	private ScreenStateReceiver screneoffReceiver =null;
	
	/**
	 * Scaled touch slop from ViewConfiguration, set in onCreate.
	 */
	int touchSlop ;
	
	/**
	 * Reset to 0 by resetState.
	 */
	int retryCount;
	
	String pendingFlags = "";
	
	boolean dragging=false;
	
	boolean recognitionPaused=false;

	/**
	 * Stays 0 when the reflection in onCreate fails; the drag and snap formulas subtract it from
	 * y.
	 */
	int statusBarHeight=0;
	int screenWidth=0;
	private int screenHeight=0;
	
	private View.OnClickListener floatClickListener=new UnlockClickListener(this);
	
	/**
	 * Raw screen touch coordinates and the grab offset inside the view; updateFloatPosition and
	 * snapFloatToEdge read them.
	 */
	float downRawX;
	float downRawY;
	float floatX;
	float floatY;
	float rawX;
	float rawY;
	
	String mMessage="";
	
	/**
	 * Both must be non-null, which switchMenuView ensures, before handleMenuSwitch acts.
	 */
	LinearLayout  menuLeftPanel=null,menuRightPanel=null;
	private Button  b1=null,b2=null;
	private TextView textView=null;
	
	private View.OnClickListener rightButtonListener=new FloatClickListener(this);
	
	private View.OnClickListener leftButtonListener=new FloatClickStartListener(this);
	
	/**
	 * Returns at once without a window manager. On the first call it builds the menu view, its
	 * full-screen focus-free layout and its listeners, and takes voiceController from the footer.
	 * Each case removes one window with removeViewImmediate, which detaches synchronously, before
	 * adding the other.
	 */
	public final void switchMenuView(int nextState)
	{
		if (wm ==null){
			return ;
		}
		
		if(menuView==null)
		{
			menuView = new FloatingMenuLayout(this, null);
			
			menuImg=(ImageView)menuView.findViewById(R.id.search_imageview);
			menuHintView=(TextView)menuView.findViewById(R.id.hint_textview);
			menuTextView=(TextView)menuView.findViewById(R.id.query_text);
			footerview = (MikeFooterLayout)menuView.findViewById(R.id.layout_footer);
			menuLeftPanel=(LinearLayout)menuView.findViewById(R.id.menu_leftPanel);
			menuRightPanel=(LinearLayout)menuView.findViewById(R.id.menu_rightPanel);
			b1=(Button)menuView.findViewById(R.id.left_button);
			b2=(Button)menuView.findViewById(R.id.right_button);
			textView=(TextView)menuView.findViewById(R.id.textView_center);
			b1.setText(getString(R.string.button_start));
			b2.setText(getString(R.string.button_stop));

			menuParams = new WindowManager.LayoutParams();
			menuParams.type=WindowManager.LayoutParams.TYPE_PHONE;  
			menuParams.flags|= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
			menuParams.gravity=Gravity.CENTER;  
			menuParams.width=android.view.ViewGroup.LayoutParams.MATCH_PARENT;	  
			menuParams.height=android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			menuParams.format = PixelFormat.RGBA_8888;			
			
			voiceController =  footerview.getVoiceCallback();
			b1.setOnClickListener(this.leftButtonListener);
			b2.setOnClickListener(this.rightButtonListener);
			menuImg.setOnClickListener(this.menuIconListener);
			menuTextView.setOnClickListener(this.menuTextListener);
		}
		
		switch (nextState)
		{
			case 0://显示菜单界面
								
				if(viewF!=null && menuView!=null)
				{
					try
					{
						// Clears the menu text before it shows; listening starts 10 ms after the
						// menu is added.
						updateMenuState(2);
						wm.removeViewImmediate(viewF);
						wm.addView(menuView, menuParams);
						
						mHander.postDelayed(new StartListenTask(this),10);
					}
					catch(Exception e)
					{

					}
				}
				break;
			case 1://回到浮标界面
				
				if(viewF!=null && menuView!=null)
				{
					// If the window being removed is not attached, the exception is swallowed and
					// the rest of the case is skipped.
					try
					{
						wm.removeViewImmediate(menuView);
						wm.addView(viewF, paramsF);
						handleMenuSwitch(0,false,null);
					}
					catch(Exception e)
					{

					}
				}
				break;
		}
	}
	
	/**
	 * Binding is not supported; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Screen size is read before createFloatView because the default icon x is screenWidth. The
	 * preferences are loaded before anything that may call showFloatView, which writes to sp.
	 */
	@Override
	public void onCreate()
	{
		
		super.onCreate();
		Log.d("FloatService","FloatService onCreate");
		ctx = this;
		appContext = this;
		audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
	    wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	 
	    // 获得手机屏幕
	    dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);
	    
		// Screen density, width and height are stored on the application for other components.
		VoiceApplication.getInstance().dm_scale = dm.density;
		
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
		VoiceApplication.getInstance().setPhoneWidth(this.screenWidth);
		VoiceApplication.getInstance().setPhoneHeight(this.screenHeight); 
		
		sp =  this.getSharedPreferences(AppConstants.settingsKey,Context.MODE_PRIVATE);
		prefs = sp;

	    Log.d("FloatService","FloatService onCreate before createIconView");
	    createFloatView();
		
		// A daemon timer, so its thread does not keep the process alive.
		mTimer= new Timer(true);
	
		mHander = new Handler();
		handler = mHander;
		
		touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
		
		try{
			//获得状态栏高度
			Class<?> c = null; Object obj = null; Field field = null; int x = 0;  
		      
	           // Reads the platform's internal resource id for status_bar_height by reflection and
	           // turns it into pixels; any failure is only logged.
	           c = Class.forName("com.android.internal.R$dimen");  
	           obj = c.newInstance();  
	           field = c.getField("status_bar_height");  
	           if(c!= null && obj!=null && field!=null)
	           {
		           x = Integer.parseInt(field.get(obj).toString());  
		           statusBarHeight = getResources().getDimensionPixelSize(x);
	           }
	       }catch(ClassNotFoundException e){
	    	   Log.d("FloatService","load com.android.internal.R$dimen failed");
	       }
		   catch(Exception e){
			   Log.d("FloatService","unKnow error"+e.getMessage());
		   }

	    screneoffReceiver =  new ScreenStateReceiver(this, (byte) 0);
	    if(screneoffReceiver !=null){
	    	
		    IntentFilter filter = new IntentFilter();
		    filter.addAction(Intent.ACTION_SCREEN_OFF);
		    filter.addAction(Intent.ACTION_SCREEN_ON);
		    registerReceiver(screneoffReceiver, filter);
		    
	    }
	    Log.d("FloatService","FloatService onCreate finish");
	}

	/**
	 * Unregisters the screen receiver, removes the icon, removes the menu if attached, then stops
	 * the timer and its thread.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if(screneoffReceiver!=null){
			unregisterReceiver(screneoffReceiver);	
		}
		removeFloatView();
		if(wm!=null && menuView!=null && menuView.getParent()!=null){
			wm.removeView(menuView);
		}
		if(mTimer!=null){
			mTimer.cancel();
		}
	}

	/**
	 * The check timer is restarted on every start, before the extras are read. An intent without a
	 * known "operating" value changes nothing else.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("FloatService","FloatService onstart ");
		startRefreshTimer();
		if(intent!=null){
			
			operating=intent.getStringExtra("operating");
			actionValue = intent.getIntExtra("action_value", -1);
			if (FileUtils.isNonEmptyString(operating))
			{
				if("open_floated".equals(operating))
				{
					// Mode 0 rebuilds and shows the icon. Modes 1 and 2 rebuild it hidden and
					// leave showing it to the check task; mode 2 also gets the lock-screen window
					// type.
					if(actionValue==0)
					{
						removeFloatView(); //首先移除
						createFloatView();//重新建立
						showFloatView();//要显示
					}
					else if(actionValue==1)
					{
						removeFloatView(); //首先移除
						createFloatView();//重新创建
						hideFloatView();//不显示
						startRefreshTimer();//定时判断是否在桌面上
					}
					else if(actionValue==2)
					{
						removeFloatView(); //首先移除
						createFloatView();//重新建立
						hideFloatView();//不显示
						startRefreshTimer();//定时判断是否在桌面上
					}
				}
				else if("open_floating".equals(operating))
				{
					if(actionValue==0)//0 关闭
					{
						removeFloatView();
					}
					else if(actionValue==1)//1 打开
					{
						showFloatView();
						startRefreshTimer();//定时判断是否在桌面上
					}
				}
				else if("only_desktop_display".equals(operating))
				{
					if(actionValue==0)//on
					{
						removeFloatView(); //首先移除
						createFloatView();//重新建立
						showFloatView();//要显示
						startRefreshTimer();//定时判断是否在桌面上
					}
					else if(actionValue==1)//off
					{
						removeFloatView(); //首先移除
						createFloatView();//重新创建
						hideFloatView();//不显示
						startRefreshTimer();//定时判断是否在桌面上
					}
					else if(actionValue==2)//off
					{
						removeFloatView(); //首先移除
						createFloatView();//重新建立
						hideFloatView();//不显示
						startRefreshTimer();//定时判断是否在桌面上
					}
				}
				else if("exit_main_activity".equals(operating))
				{
					startRefreshTimer();//定时判断是否在桌面上
				}else if("close_floating".equals(operating))
				{
					hideFloatView();
				}else if("start_recognizing".equals(operating))
				{
					showFloatView();
					startRefreshTimer();//定时判断是否在桌面上
					// Starts recognition as if the icon had been tapped, passing no view.
					floatClickListener.onClick(null);
	
				}
			}
		}
	}
}
