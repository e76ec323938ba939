package com.telbevex.carmodel.view;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.KeyValue;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.SmsHelper;
import com.britezo.VoiceApplication;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	private HashMap contactMaps = null; // 存放联系人
	Context mContext = null;
	public SharedPreferences settings = null; // 使用SharedPreferences保存信息
	String lastResult = "";
	private ArrayList m_lastListContact = new ArrayList(); // 处理找联系人结果
	ArrayList navigationPoint = new ArrayList();
	ArrayList navigationItem = new ArrayList();
	String m_lastCommand = "";
	int first;
	String command_type;
	boolean isSendSms = false;
	boolean isRouteNavigation = false;
	boolean isSendWeibo = false;
	boolean isEducation = false;
	String saveSmsContent ;
	String destination;

	
	/**
	 * 解析查询余额等业务分发命令
	 */
	public void parseResultGetBalance(String resultjson) {
		String isok = "";

		JSONArray cmdArray = null;
		List<KeyValue> transferList = new ArrayList<KeyValue>();
		try {
			JSONObject json = new JSONObject(resultjson);

			if (!json.isNull("asr_txt")) {
				isok = json.getString("asr_txt");
				addNoEducationItem(isok);
			}
			if (!json.isNull("command")) {
				json.getString("command");
			}
			if (!json.isNull("type")) {
				json.getString("type");
			}
			if (!json.isNull("phonenum")) {
				json.getString("phonenum");
			}
			if (!json.isNull(AppConstants.commandListKey)) {
				cmdArray = json
						.getJSONArray(AppConstants.commandListKey);
			}

			for (int i = 0; i < cmdArray.length(); i++) {
				KeyValue keyValue = new KeyValue();
				JSONObject o = (JSONObject) cmdArray.getJSONObject(i);
				if (!o.isNull(AppConstants.phoneNumKey)) {
					keyValue.setKey(o.getString(AppConstants.phoneNumKey));
				}
				if (!o.isNull(AppConstants.msgCodeKey)) {
					keyValue.setValue(o.getString(AppConstants.msgCodeKey));
				}
				transferList.add(keyValue);
			}

			for (int i = 0; i < transferList.size(); i++) {
				SmsHelper.getInstance().sendSms(mContext, 
						transferList.get(i).getValue(),
						transferList.get(i).getKey(), false);
				CommonUtil2.saveSyncTime(this);
			}

			addChatItemVoiceNotify("local",

			getString(2131493164));

		} catch (Exception e) {
			addChatItemVoiceNotify("local", getString(2131493208));
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}
	
	/**
	 * 处理无法识别的命令：显示回复并打开识别文本的搜索页面
	 * 
	 * @param json
	 */
	public void parseResultGetResultToUnKnow(String json) {
		String originalContent = "", originalAnswer = "";// 原始的命令
		String r_answer = "";
		try {
			JSONObject jsonObject = new JSONObject(json);

			if (!jsonObject.isNull("asr_txt")) {
				originalContent = jsonObject.getString("asr_txt");
				addChatItem("back", originalContent);
			}

			if (!jsonObject.isNull("resp_txt")) {
				originalAnswer = jsonObject.getString("resp_txt");
			}

			if (originalAnswer != null
					&& originalAnswer.trim().length() != 0
					&& !jsonObject.isNull("command")) {
				r_answer = jsonObject.getString("command");

				if (r_answer != null && r_answer.trim().length() != 0) {
					BaseItem item = new SearchAnswerItem(this);
					item.tag = "local";
					item.city = originalAnswer;
					item.id = originalAnswer;
					item.selected = true;
					item.street = "";
					item.district = "";
					addChatItemVoice(item);

					String content = CommonUtil2.buildSearchUrl("", originalContent);
					showWebView(CommonUtil2.ensureHttpPrefix(content), null, null,
							"2", originalContent);
				}
			}

		} catch (JSONException e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * 解析返回的命令行参数
	 */
	public String parseResultGetUrl(String resultjson) {
		String isok = "";
		String url = "";
		TitledText titledText = null;
		try {
			JSONObject json = new JSONObject(resultjson);

			if (!json.isNull("asr_txt")) {
				isok = json.getString("asr_txt");
			}
			if(!FileUtils.isNonEmptyString(isok)){
				return null;
			}

			if (isSendSms) {
				
				appendSmsContent(isok);
				
				return null;
				
			} else if (isRouteNavigation) {

				addRouteContent(isok);

				return null;

			} else if (isSendWeibo) {

				appendSnsContent(isok);
				
				return null;
				
			} else if (isEducation) {
				appendEducationContent(isok);
				
				return null;
				
			} else {
				if (!json.isNull("url")) {
					url = json.getString("url");
				}
				
				titledText = this.getPromotionFromJson(json);
				
				if(!FileUtils.isNonEmptyString(url)){
					return null;
					
				}
				addChatItem("back", isok);
				if(!url.startsWith("http:")){
					url  = "http://"+url;
				}
				addChatItemVoice("local", getString(2131492955));
				showWebView(url, titledText);
				return url;
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));

		}
		return url;
	}

	public void parseResultGoToWebviewPage(String resultjson) {
		String isok = "";
		String url = "";
		try {
			JSONObject jsonObject = new JSONObject(resultjson);

			if (!jsonObject.isNull("asr_txt")) {
				isok = jsonObject.getString("asr_txt");
			}

			if (!FileUtils.isNonEmptyString(isok)) {
				return;
			}

			if (isSendSms) {
				appendSmsContent(isok);
				return;
			}

			if (isRouteNavigation) {
				addRouteContent(isok);
				return;
			}
			if (isSendWeibo) {
				appendSnsContent(isok);
				return;
			}
			
			if (isEducation) {
				appendEducationContent(isok);
				return;
			}
			
			
			if (!jsonObject.isNull("web_url")) {
				url = jsonObject.getString("web_url");
			}
			if (url == null) {
				printUnKnowMessage(2131493267);
				return;
			}
			if (url.trim().length() == 0) {
				printUnKnowMessage(2131493267);
				return;
			}
			if (!url.startsWith("http:")) {
				url = "http://" + url;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(AppConstants.webSearchTypeKey, "url");
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(mContext, WebViewActivity.class);
			mContext.startActivity(intent);

		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	// 根据名字在联系人表中查找编号，生成query_contact命令
	public JSONObject parseResultPhoneIt(String key) {

		JSONObject contactsCallNumber = new JSONObject();
		try {

			if (null != contactMaps && contactMaps.size() > 0) {
				int num = (Integer) this.contactMaps.get(key);
				if (num != 0) {

					contactsCallNumber.put("call_num", "num" + num);

					contactsCallNumber.put("asr_txt", "");

					contactsCallNumber.put("command", "query_contact");

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactsCallNumber;
	}

	// 处理按序号选择的命令
	public void parseSelectCommand(String resultjson) {
		String no = "";
		String text = "";
		JSONObject jObjectResult;
		try {
			jObjectResult = new JSONObject(resultjson);
			if (!jObjectResult.isNull("no")) {
				no = jObjectResult.getString("no");
			}

			if (!jObjectResult.isNull("asr_txt")) {
				text = jObjectResult.getString("asr_txt");
			}

			if (!FileUtils.isNonEmptyString(text)) {

				addChatItemVoiceNotify("local", getString(2131492995));
				return;
			}
			addChatItemNotify("back", text);

			if (!FileUtils.isNonEmptyString(no)) {
				addChatItemVoiceNotify("local", getString(2131493053));
				return;
			}

			int x = Integer.parseInt(no);
			x = x - 1;
			if (m_lastListContact.size() <= 0 && navigationPoint.size() <= 0
					&& navigationItem.size() <= 0) {
				addChatItemVoiceNotify("local", getString(2131493054));
				return;

			}

			if (m_lastCommand.equals("navigation")) {

				if (!CallHandlerFactory.getHandler().isMapMode()) {
					if (x >= navigationItem.size()) {
						addChatItemVoiceNotify("local", getString(2131493057));
						return;
					}

					CallHandlerFactory.getHandler();
					if (this.settings.getInt(
							AppConstants.mapEngineKey, 1) == 2) {
						CommonUtil2.sendPoi(
								(MapItem) navigationItem.get(x), mContext);
					} else
					{
						this.destination = ((MapItem) navigationItem
								.get(x)).subtitle;
						this.handleNavigationToMap(
								(GeoPoint) navigationPoint.get(x),
								((MapItem) navigationItem.get(x)).key);
					}
				} else {

					if (x >= navigationPoint.size()) {
						addChatItemVoiceNotify("local", getString(2131493057));
						return;
					}
					this.destination = ((MapItem) navigationItem
							.get(x)).subtitle;
					this.handleNavigationToMap(
							(GeoPoint) navigationPoint.get(x),
							((MapItem) navigationItem.get(x)).key);
				}

				return;
			}

			if (m_lastListContact.size() == 1) {
				if (x >= ((TextArrayHolder) m_lastListContact.get(0))
						.getItems().size()) {
					addChatItemVoiceNotify("local", getString(2131493057));
					return;
				}
				String name = ((TextArrayHolder) m_lastListContact.get(0))
						.getText();
				String number = (String) ((Pair) ((TextArrayHolder) m_lastListContact
						.get(0)).getItems().get(x)).first;

				if (m_lastCommand.equals("call")) {
					if (CommonUtil2.isOnboardingDone()) {
						command_type = "call";
						String hint = getString(2131493032)
								+ name
								+ getString(2131493051);

						lastResult = "{\"command\":\"call\",\"asr_txt\":\""
								+ getString(2131493032)
								+ name + "\",\"call_name\":\"" + name
								+ "\",\"call_num\":\"" + number + "\"}";
						VoiceApplication.getInstance().setCmdAsr();

						BaseItem item = new VoiceSearchHintItem(
								this);
						item.visible = true;
						item.city = hint;
						item.id = hint;
						addChatItemVoiceNotify("local", item);
					} else {
						addChatItem(
								"back",
								getString(2131493032)
										+ name);
						String callFriendNumber = getString(2131493048)
								+ name;
						addChatItemVoiceNotify("local", callFriendNumber);
						/* 呼叫后调起取消呼叫对话框 */
						this.showCancelCall(name, number);
					}

				} else if (m_lastCommand.equals("send_sms")) {
					sendSmsContent(name, number, saveSmsContent);
				} else {
					addChatItemVoiceNotify("local", getString(2131493056));
				}

			} else {
				if (x >= m_lastListContact.size()) {
					addChatItemVoiceNotify("local", getString(2131493057));
					return;
				}
				TextArrayHolder item = (TextArrayHolder) this.m_lastListContact
						.get(x);

				if (item.getItems().size() == 1) {
					String name = item.getText();
					String number = (String) ((Pair) item.getItems().get(0)).first;

					if (m_lastCommand.equals("call")) {
						if (CommonUtil2.isOnboardingDone()) {
							command_type = "call";
							String hint = getString(2131493032)
									+ name
									+ getString(2131493051);

							lastResult = "{\"command\":\"call\",\"asr_txt\":\""
									+ getString(2131493032)
									+ name
									+ "\",\"call_name\":\""
									+ name
									+ "\",\"call_num\":\""
									+ number
									+ "\"}";
							VoiceApplication.getInstance().setCmdAsr();

							BaseItem item1 = new VoiceSearchTipItem(
									this);
							item1.visible = true;
							item1.city = hint;
							item1.id = hint;
							addChatItemVoiceNotify("local", item1);
						} else {
							addChatItem(
									"back",
									getString(2131493032)
											+ name);
							String callFriendNumber = getString(2131493048)
									+ name;
							addChatItemVoiceNotify("local",
									callFriendNumber);
							/* 呼叫后调起取消呼叫对话框 */
							this.showCancelCall(name, number);
						}

					} else if (m_lastCommand.equals("send_sms")) {
						sendSmsContent(name, number, saveSmsContent);
					} else {
						addChatItemVoiceNotify("local", getString(2131493056));
					}
				} else {
					ArrayList list = new ArrayList();
					list.add(item);
					dealWithListPhoneRecord(list);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取导航命令的json参数并显示对话
	 * 
	 * @param json
	 */
	public void parseStartNaviCommand(String json) {
		try {

			JSONObject jObjectResult = new JSONObject(json);
			String ss_asr_text = "";
			boolean ss_need_talk = false;
			String ss_resp_text = "";

			if (jObjectResult.getString("asr_txt") != null) {
				ss_asr_text = jObjectResult.getString("asr_txt");
			}
			if (!jObjectResult.isNull("need_talk")) {
				ss_need_talk = jObjectResult.getBoolean("need_talk");
			}

			if (!jObjectResult.isNull("resp_txt")) {
				ss_resp_text = jObjectResult.getString("resp_txt");
			}

			BaseItem end1 = new NaviAsrItem(this);
			end1.tag = "talk_resp";
			end1.id = ss_asr_text;
			end1.note = ss_asr_text;

			addChatItem(end1);

			BaseItem item = new NaviRespItem(this);
			item.tag = ss_need_talk ? "local" : "talk_local";
			item.id = ss_resp_text;
			item.phone = ss_asr_text;
			item.selected = true;
			item.visible = ss_need_talk;
			item.city = ss_resp_text;

			addChatItemVoice(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 生成local_search命令的json
	public JSONObject parseStrGetLocal_searchJson(String content,
			String localName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(AppConstants.sessionCodeKey, "");
			jsonObject.put("asr_txt", content);
			jsonObject.put("command", "local_search");
			jsonObject.put("local_name", localName);
			jsonObject.put("serv_name", "");
			jsonObject.put("query_num", "ok");

		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		return jsonObject;

	}

	public String parseStringGetGrammar() {
		StringBuilder contactBuilder = new StringBuilder();
		if (null != contactMaps) {
			Set set = this.contactMaps.keySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				String key = (String) it.next();
				contactBuilder.append(",").append(key);
			}
			if (contactBuilder.length() == 0) {
				return "";
			}
			String contact = contactBuilder.toString().substring(1,
					contactBuilder.length());
			return contact;

		}
		return null;
	}

	public String parseTripUrl(String startDate, String fromCity, String toCity,
			String tripType, String tripTime) {
		String url = "";
		String time = "";
		try {
			fromCity = URLEncoder.encode(fromCity, "UTF-8");

			toCity = URLEncoder.encode(toCity, "UTF-8");

			tripType = URLEncoder.encode(tripType, "UTF-8");

			if (tripTime != null && !tripTime.equals("")) {
				if (tripTime.equals("早上")) {
					tripTime = "上午";
				}
				time = URLEncoder.encode(tripTime, "UTF-8");
			}

		} catch (Exception e) {
			Log.d("VoiceSearchActivity", e.getMessage());
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		if (tripType.equals("fly")) {
			String timeFilter = "";
			if (time != null && !time.equals("")) {
				if (tripTime.indexOf("上午") >= 0) {
					time = "1%1E" + time;
				} else if (tripTime.indexOf("中午") >= 0) {
					time = "2%1E" + time;
				} else if (tripTime.indexOf("下午") >= 0) {
					time = "3%1E" + time;
				} else if (tripTime.indexOf("晚上") >= 0) {
					time = "3%1E" + time;
				}
				timeFilter = "&filter=time&filterValue=" + time;
			}
			url = "http://touch.qunar.com/flightList.jsp?startDate=" + startDate
					+ "&flightType=oneWay" + "&startCity=" + fromCity + "&destCity="
					+ toCity + timeFilter;

		} else if (tripType.equals("train")) {
			String timeRange = "";
			if (time != null && !time.equals("")) {
				timeRange = "&arriTimeRange=" + time + "%1D" + time;
			}
			url = "http://touch.qunar.com/trainList.jsp?searchType=twoStation&startstation="
					+ fromCity
					+ "&endstation="
					+ toCity
					+ "&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
					+ timeRange;

		} else if (tripType.equals("train_g")) {
			String timeRange = "";
			if (time != null && !time.equals("")) {
				timeRange = "&arriTimeRange=" + time + "%1D" + time;
			}
			url = "http://touch.qunar.com/trainList.jsp?trainType=G-%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6%1D%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6&searchType=twoStation&startstation="
					+ fromCity
					+ "&endstation="
					+ toCity
					+ "&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
					+ timeRange;

		} else if (tripType.equals("train_d")) {
			String timeRange = "";
			if (time != null && !time.equals("")) {
				timeRange = "&arriTimeRange=" + time + "%1D" + time;
			}
			url = "http://touch.qunar.com/trainList.jsp?trainType=D-%E5%8A%A8%E8%BD%A6%E7%BB%84%1D%E5%8A%A8%E8%BD%A6%E7%BB%84&searchType=twoStation&startstation="
					+ fromCity
					+ "&endstation="
					+ toCity
					+ "&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
					+ timeRange;
		}

		return url;

	}

}// end class
