package com.telbevex.carmodel.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.RecognizerLifecycle;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	
	boolean m_IsStartRec;
    private int isNeedParseResult = 0;//是否需要继续向下文解析
    private RecognizerLifecycle mikeStateListener;
    private ConfirmNumberLayout confirm_number_layout = null;
    RouteNavigationLayout routeNavigation = null;
    Handler mHandler = null;
    AudioManager localAudioManager = null;
    int first;
    private TextCallback m_RecognizeState;
    private OnDoneListener m_TextSizeChange;

    private boolean isConfirmNumber = false;
    private boolean isInInitEngine;
    private boolean isParseResult;
    
    private boolean isLockScreen;
    private int defaultimeout;
    private PowerManager.WakeLock wakeLock;
    private boolean isMoreCallContact;
    
    /**
     * 动态注册广播
     */
    private MainActivityReceiver mainActivityReceiver;
    String command_type, getCallName, getCallNum, call_name_first;
    boolean isSendSms, isSendWeibo, isEducation, isAddContact;
    ArrayList navigationPoint = new ArrayList();
    ArrayList navigationItem = new ArrayList();
    String m_lastCommand = "";

    
    private void offlineReco(boolean haveAdvice) {
    	if(m_IsStartRec == true){
    		Log.d("VoiceSearchActivity", "m_IsStartRec is true");
    	}else{
    		Log.d("VoiceSearchActivity", "m_IsStartRec is false");
    	}
        if ((!OfflineRecognizer.getInstance(this).isEngineReady())) {
            if (!isInInitEngine) {
                isInInitEngine = true;
                showDialog(6);
                //延迟初始化超时，并初始化离线识别引擎
                mHandler.postDelayed(new DismissEngineDialogRunnable(this), 30000);
                OfflineRecognizer.getInstance(this).initEngine();
            }
        } else {
            stopSpeakAndMedia();
            if (m_IsStartRec == true) {
                m_IsStartRec = false;
    			OfflineRecognizer.getInstance(this).cancel();
    			mikeStateListener.release();
            } else {
                m_IsStartRec = true;
    			mikeStateListener.start();
            	mHandler.postDelayed(new AudioRouteCheckRunnable(this), 100);
            }
        }
    }
	
	final void openApp(String stringId, String stringId2, boolean isHelpApp) {
		mHandler.post(new OpenAppTask(this, stringId));
	}
	
    private void openPhoneSetting(String settingName, int resultCode) {
        try{
    		Intent Phone_setting_intent = new Intent("/");
    		Phone_setting_intent.setComponent(new ComponentName("com.android.settings", settingName));
    		Phone_setting_intent.setAction("android.intent.action.VIEW");
    		startActivityForResult(Phone_setting_intent, resultCode);
        }catch (Exception e) {
        }
    }
    
	final void openWebsite(String url) {
        if(!url.startsWith("http") && !url.startsWith("https")) {
        		url = "http://" + url;
        }
        showWebView(url, null);
	}
    
    private void operationCommand(String result) {
    	mHandler.post(new CalcCommandHandler(this, result));
    }
	
    final void parseCommand(String result) {
    	resetData();
    	Log.d("mjh----->", "Result:  " + result);
        JSONObject jobj = null;
        String quest;
        
        try {
            jobj = new JSONObject(result);
            
            if (!jobj.isNull("asr_txt")) {
                quest = jobj.getString("asr_txt");
            } else {
                quest = "";
            }
            
            String command = jobj.getString("command");
            if ("ok".equals(command)) {
            	String back = getString(R.string.info_back);
            	if ("call".equals(command_type)) {
            		phone(result);
            	} else if (isSendSms) {
            		sendSms(result);
            	} else if (isSendWeibo) {
            		snsCommand(result);
            	} else if (isEducation) {
            		sendEdcuationContent();
            	} else if (isConfirmNumber) {
            		if (null != confirm_number_layout) {
            			confirm_number_layout.confirmNumber();
            		}
            	} else if (isAddContact) {
            		new VoiceConfirmCallback(this, 5).onConfirm();
            	} else if (quest.equals(back)) {
            		addChatItemNotify("back", quest);
            	}
            } else if ("cancel".equals(command)) {
            	String cancel = getString(R.string.info_cancel);
            	if ("call".equals(command_type)) {
            		phone(result);
            	} else if ("send_sms".equals(command_type)) {
        			sendSms(result);
            	} else if (isSendWeibo) {
            		snsCommand(result);
            	} else if (isEducation) {
            		cancelSendEdcuationContent();
            	} else if (isConfirmNumber) {
            		if (null != confirm_number_layout) {
            			ConfirmNumberLayout.cancelConfirm();
            		}
            	}  else if (isAddContact) {
            		new VoiceConfirmCallback(this, 5).onCancel();
            	} else if (quest.equals(cancel)) {
            		addChatItemNotify("back", quest);
            		if (null != confirm_number_layout) {
            			ConfirmNumberLayout.cancelConfirm();
            		}
            	}
            } else {
                isNeedParseResult = CommonUtil2.getCommandType(result);
                
                //导航和打电话以外的命令，把识别文本广播给HDSC
                if (!CallHandlerFactory.getHandler().isActive() &&
                		ChannelConfig.isHdscChannel() && 
                		!command.equals("navigation") && !command.equals("call")) {
                	sendBroadcastHDSC(quest);
                }
                
                if ("talk".equals(command)) {
                	VoiceApplication.getInstance().setShouldSpeak(true);
                    talk(result);
                } else if ("servicetel".equals(command)) {
                    parseCallNumber(result);
                } else if (isSendSms) {
                	if (!"talk".equals(command)) {
                    	VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
                    	return;
                	}
                } else if ("call".equals(command)) {
                    	if (localAudioManager.isBluetoothScoOn()) {
                    		Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOn()");
                    	} else {
                    		Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOff()");
                    	}
                    m_lastCommand = "call";
                    queryContactResult(result);
                } else if ("resay".equals(command)) {
                    	phone(result);
                } else if ("call_infodesk".equals(command)) {
                	hotlineCall(result);
                } else if ("infodesk".equals(command)) {
                } else if ("send_sms".equals(command)) {
                	if (CallHandlerFactory.getHandler().isActive()) {
                		m_lastCommand = "send_sms";
                        queryContactResult(result);
                	}
                } else if ("smsback".equals(command)) {
                	replySms(result);
                } else if ("resms".equals(command)) {
                	resSms(result);
                } else if ("show".equals(command)) {
                	show(result);
                } else if ("weather".equals(command)) {
                	getWeather(result);
                } else if ("local_search".equals(command)) {
                	m_lastCommand = "local_search";
                	localSearch(result);
                } else if ("hotel".equals(command)) {
                	searchHotel(result);
                } else if ("fly".equals(command)) {
                	searchFlyInfo(result);
                } else if ("download".equals(command)) {
                	searchDownloadInfo(result);
                } else if ("run_app".equals(command)) {
                	openApp(result, "", false);
                } else if ("uninstall".equals(command)) {
                	uninstallApp(result, "", false);
                } else if ("callback".equals(command)) {
                	redialAndCallBack(result);
                } else if ("redial".equals(command)) {
                	redialAndCallBack(result);
                } else if ("select".equals(command)) {
                	parseSelectCommand(result);
                } else if ("memo".equals(command)) {
                	addMemo(result);
                } else if ("navigation".equals(command)) {
                	if (!CommonUtil2.isCurrentVersion("1.0")) {
                		m_lastCommand = "navigation";
                	}
                	navigationPoint.clear();
                	navigationItem.clear();
                    routeNavigation(result);
                } else if ("shop".equals(command)) {
                	if (jobj.isNull("more_good")) {
                		searchCommodityPrompt(result);
                	} else {
                		searchCommodity(result);
                	}
                } else if ("search".equals(command)) {
                	browserSearch(result);
                } else if ("print_message".equals(command)) {
                	printMessage(result);
                } else if ("when".equals(command)) {
                	whenCommand(result); 
                } else if ("where".equals(command)) {
                	whereCommand(result);
                } else if ("music".equals(command)) {
                    String songName = "", singer = "";
                    if (!jobj.isNull("music_name")) {
                        songName = jobj.getString("music_name");
                    }
                    if (!jobj.isNull("singer")) {
                        singer = jobj.getString("singer");
                    }
                    if ((PlayMusicActivity.playState == 2)
                            && songName.equals("") && singer.equals("")) {
                    	PlayMusicActivity.playMusic();
                    	addChatItemNotify("back", quest);
                    } else {
                    	musicCommand(result);
                    }
                } else if ("sns".equals(command)) {
                	snsCommand(result);
                } else if ("news".equals(command)) {
                	excelParseNews(result);
                } else if ("joke".equals(command)) {
                	try {
                		Long.parseLong(jobj.getString("next_row"));
                	    long firstRow = Long.parseLong(jobj.getString("first_row"));
                        String localTitle = (String) jobj.getString(AppConstants.titleKey);
                        if (!jobj.isNull("asr_txt") && firstRow == 0) {
                            addChatItem("back", jobj.getString("asr_txt"));
                        }
                        if (null != localTitle && localTitle.equals(getString(R.string.get_more_joke))) {
	    	            String flag = "local";
	    	            String result2 = getString(R.string.open_joke_web);
	    	            addChatItemVoice(flag, result2);
	    	            String result3 = "http://www.budejie.com";
	    	            showWebView(result3, null);
	    	            return;
                        }
                        showJokeView(result, firstRow);
                    } catch (Exception e) {
                        AnalyticsFactory.create()
                        .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
                    }
                } else if ("open_weburl".equals(command)) {
                    webOpenCommand(result);
                } else if ("telbevex_func".equals(command)) {
                    telbevexFuncCommand(result);
                } else if ("phone_func".equals(command)) {
                    phonefuncCommand(result);
                } else if ("phone_setting".equals(command)) {
                    phoneSettingCommand(result);
                } else if ("calculate".equals(command)) {
                    operationCommand(result);
                } else if ("stock".equals(command)) {
                    parseResultGetUrl(result);
                } else if ("novels".equals(command)) {
                	parseResultGetUrl(result);
                } else if ("pic".equals(command)) {
                	parseResultGetUrl(result);
                } else if ("tvs".equals(command)) {
                	parseResultGetUrl(result);
                } else if ("Knowledge".equals(command)) {
                	parseKnowledgeResult(result);
                } else if (AppConstants.querySmsKey.equals(command)) {
                	parseResultGetBalance(result);
                } else if (AppConstants.exitKey.equals(command)) {
                	finish();
                } else if ("unknown".equals(command)) {
                	parseResultGetResultToUnKnow(result);
                } else if ("translate".equals(command)) {
                	parseResultAndTranslate(result);
                } else if ("music_next".equals(command)) {
                	parseMusicCommand(result);
                } else if ("add_balance".equals(command)) {
                	parseResultGoToWebviewPage(result);
                } else if ("game".equals(command)) {
                	gameCommand(result);
                } else if ("query_contact".equals(command)) {
                	queryContact(result);
                } else if ("new_contact".equals(command)) {
                	addContact(result);
                } else if ("trans_contact".equals(command)) {
                	sendContact(result);
                } else if ("pic_mm".equals(command)) {
                	excelPicMMCommand(result);
                } else if ("change_volume".equals(command)) {
                	parseVolumeCommand(result, -1);
                } else if ("change_brightness".equals(command)) {
                	parseBrightnessCommand(result, -1);
                } else if ("vm_add".equals(command)) {
                	parseVolumeCommand(result, 0);
                } else if ("vm_minus".equals(command)) {
                	parseVolumeCommand(result, 1);
                } else if ("vm_none".equals(command)) {
                	parseVolumeCommand(result, 2);
                } else if ("vm_reset".equals(command)) {
                	parseVolumeCommand(result, 3);
                } else if ("light_add".equals(command)) {
                	parseBrightnessCommand(result, 0);
                } else if ("light_minus".equals(command)) {
                	parseBrightnessCommand(result, 1);
                } else if ("startNavi".equals(command)) {
                	parseStartNaviCommand(result);
                }
                ++first;
            }
        } catch (Exception e) {
            AnalyticsFactory.create()
            .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
	
    final void parseQAResult(int like, BaseItem bm) {
        if (null != bm) {
        	new AnswerVoteThread(this, bm, like).start();
        }
    }
    
    final void parseResult(String result, boolean isAuto) {
    	deleteWebViewItem();
    	deleteNewsViewItem(isAuto);
    	deleteJokeViewItem(isAuto);
     	deleteKnowledgeItem();
    	deleteView("music", true, 0);
        JSONObject jobj;
        String resultStr = "";
        try {
            if (!isParseResult) {
            	isParseResult = true;
                return;
            } else if (!FileUtils.isNonEmptyString(result)) {
                resultStr = getString(R.string.intercept);
                addChatItemNotify("local", resultStr);
                return;
            }
            jobj = new JSONObject(result);
            if (jobj.isNull("command")) {
            	resultStr = getString(R.string.network_error_voice);
            	addChatItemNotify("local", resultStr);
            	return;
            }
            String command = jobj.getString("command");
            
            if (!FileUtils.isNonEmptyString(command)) {
            	resultStr = getString(R.string.network_error_voice);
            	addChatItemNotify("local", resultStr);
            } else if ("fail".equals(command)) {
            	resultStr = getString(R.string.network_error_voice);
            	addChatItemNotify("local", resultStr);
            } else if ("NOTHING".equals(command)) {
            	if (isMoreCallContact) {
                    resultStr = getString(R.string.not_understand2);
                    addChatItemVoiceNotify("local", resultStr);
                    isMoreCallContact = false;
            	} else {
                    resultStr = getString(R.string.not_understand);
                    addChatItemVoiceNotify("local", resultStr);
            	}
            } else if ("N/A".equals(command)) {
            	
            } else {
                parseCommand(result);
            }
        } catch (Exception e) {
            AnalyticsFactory.create()
            .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
    
    private void parseSnsMsg() {
    	Intent intent = getIntent();
    	if (intent != null) {
    		boolean sns = intent.getBooleanExtra("sns", false);
    		if (sns) {
    			String snstype = intent.getStringExtra("type");
    			if (FileUtils.isNonEmptyString(snstype)) {
    				VoiceApplication.getInstance().setFloatingPressed(false);
    				showSendWeibo(snstype);
    			}
    		}
    	}
    }
    
    private void pauseMusic() {
        if (VoiceApplication.getInstance().getPlayMusic()) {
        	PlayMusicActivity.getIntence().pauseMusic();
		}
        pauseSystemMusic();
    }
    
    private void pauseSystemMusic() {
		AudioManager localAudioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);
		if (localAudioManager.isMusicActive()) {
			Intent localIntent = new Intent();
			localIntent.setAction("com.android.music.musicservicecommand.pause");
			localIntent.putExtra("command", "pause");
			sendBroadcast(localIntent);
		}
	}

	final void phone(final String paramString) {
		mHandler.post(new VoiceResultTask(this, paramString));
	}

    private void phoneSettingCommand(String result) {
    	mHandler.post(new PhoneSettingHandler(this, result));
    }
    
    final void phonefuncCommand(String command) {
    	mHandler.post(new AppLaunchHandler(this, command));
    }
    
    private void playMusic() {
        if (!VoiceApplication.getInstance().isMusicStop()) {
        	PlayMusicActivity.playMusic();
		}
    }
	
    private void queryContactResult(String result) {
        String command = null, callNumber = "", callName = "", callNum = "", more_call = "";
        boolean isCall = false, isSendSms = false;
        try {
            JSONObject jobj = new JSONObject(result);
            command = jobj.getString("command");
            if ("call".equals(command)) {
            	isCall = true;
            } else if ("send_sms".equals(command)) {
            	isSendSms = true;
            }
            if (!jobj.isNull("call_number"))
            {
                callNumber = jobj.getString("call_number");
            }
            if (!jobj.isNull("call_name")) {
                callName = jobj.getString("call_name");
            }
            if (!jobj.isNull("call_num")) {
            	callNum = jobj.getString("call_num");
            }
            if (!jobj.isNull("call_type")) {
            	jobj.getString("call_type");
            }
            if (!jobj.isNull("more_call")) {
            	more_call = jobj.getString("more_call");
            }
            if (FileUtils.isNonEmptyString(callNumber) || FileUtils.isNonEmptyString(callName) || FileUtils.isNonEmptyString(callNum)
            		|| FileUtils.isNonEmptyString(more_call)) {
            	if (isCall) {
            		if (FileUtils.isNonEmptyString(more_call)) {
            			showMoreContactList(result);
            		} else {
                		phone(result);
            		}
            	} else if (isSendSms) {
            		if (!jobj.isNull("more_call")) {
                		showMoreContactList(result);
            		} else {
                		call_name_first = "";
                    	sendSms(result);
            		}
            	}
            } else {
                showAllContact(result);
            }
        } catch (JSONException localJSONException) {
            Log.d("VoiceSearchActivity", localJSONException.toString());
            AnalyticsFactory.create()
            .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localJSONException));
            scrollDown();
        }
    }

    private void reconizeState() {
    	m_RecognizeState = new TextCallback2(this);
    }
    
    private void redialAndCallBack(String linkString) {
       mHandler.post(new CallbackRedialTask(this, linkString));

    }
        
    private void refreshSpeakIcon() {
        SettingsActivity.setSettingsListener(new AdapterRefreshListenerTwo(this));
    }
    
    private void refreshTextSize() {
        m_TextSizeChange = new AdapterRefreshListener(this);
        SettingsAdvanceActivity.setTextSizeListener(m_TextSizeChange);
    }
    
    final void registerMainActivityReceiver(){
        mainActivityReceiver = new MainActivityReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.sendSms");
        localIntentFilter.addAction("android.intent.action.smsStatus");
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        localIntentFilter.addAction("com.britezo.balance_detail_action");
        localIntentFilter.addAction("com.britezo.music_play_change");
        localIntentFilter.addAction(AppConstants.automaticChatReceiveKey);
        localIntentFilter.addAction("android.intent.action.music_current");
        localIntentFilter.addAction("android.intent.action.music_duration");
        localIntentFilter.addAction("android.intent.action.music_next");
        localIntentFilter.addAction("android.intent.action.music_update");
        localIntentFilter.addAction("android.intent.action.music_pause");
        localIntentFilter.addAction("Now_Time");
        localIntentFilter.addAction("android.intent,action,update_main_activity_action");
        localIntentFilter.addAction("com.telbevex.auto.result");
        localIntentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        localIntentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        localIntentFilter.addAction("android.intent.aciton.mapbar.search.data");
        
        if (!CallHandlerFactory.getHandler().isActive()) {
            localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        }
        localIntentFilter.setPriority(2147483647);
        registerReceiver(mainActivityReceiver, localIntentFilter);
        VoiceApplication.getInstance().setMianReceiver(true);
    }
    
    private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
    
    private void replySms(String message) {
    	mHandler.post(new SendSmsContentTask(this, message));
    }
    
    private void resSms(final String result) {
    	mHandler.post(new SmsPromptTask(this));
    }
    
    private void resetCallInfo() {
    	getCallName = "";
    	getCallNum = "";
    }
    
    private void restoreScreen() {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, defaultimeout);
        isLockScreen = false;
    }
    
    private void resumeSystemMusic() {
		Intent i = new Intent();
		i.setAction("com.android.music.musicservicecommand.play");
		i.putExtra("command", "play");
		sendBroadcast(i);
	}
	
    private void routeNavigation(final String result) {
       mHandler.post(new NavigationCommandHandler(this, result));

    }
	
    private void searchCommodity(String inputMes) {
        mHandler.post(new GoodsRecommendHandler(this, inputMes));
    }
	
    private void searchCommodityPrompt(String inputMes) {
        mHandler.post(new ShopQueryHandler(this, inputMes));
    }

    private void searchDownloadInfo(final String result) {
       mHandler.post(new TypeSearchTask(this, result));
    }
    
    private void searchFlyInfo(final String result) {
        mHandler.post(new FlightSearchTask(this, result));
    }

}
