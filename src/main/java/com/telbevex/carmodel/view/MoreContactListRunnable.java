package com.telbevex.carmodel.view;

import android.util.Log;
import android.util.Pair;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that turns one contact-search JSON reply into either a direct call or SMS, when one
 * contact matches, or a chat list of candidate contacts.
 */
final class MoreContactListRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	MoreContactListRunnable(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			ContactSearchReplyItem replyItem = new ContactSearchReplyItem(this);
			// Any parse failure or missing required key falls through to the catch block, which
			// reports the error and does nothing else.
			JSONObject localJSONObject = new JSONObject(this.json);
			String commandType = localJSONObject.getString("command");
			String commandDetail = "";
			boolean isMatchContact = false;
			boolean isCall = false;
			boolean isSendSms = false;
			boolean isQueryContact = false;
			if (!localJSONObject.isNull("command_detail")) {
				commandDetail = localJSONObject.getString("command_detail");
			}
			this.activity.no_type = commandType;
			this.activity.command_type = commandType;
			if ("call".equals(commandType)) {
				isCall = true;
			} else if ("send_sms".equals(commandType)) {
				isSendSms = true;
			}
			if ("query_contact".equals(commandDetail)) {
				isQueryContact = true;
			}

			// Only replies whose command_detail is "query_contact" build a list here; every other
			// reply is handed whole to showMoreContactExpandList.
			if (isQueryContact) {
				JSONArray contactList = localJSONObject
						.getJSONArray("contacts");
				int arrayLength = contactList.length();
				
				Log.d("VoiceSearchActivity",  "showMoreContactList arrayLength is " + arrayLength);
				// An empty contacts array does nothing at all: no chat items are added and no call
				// or SMS is started.
				if (arrayLength > 0) {
					String callName = "";
					String contactNum = "";
					this.activity.lastResult = "";
					this.activity.delay = 2000L;

					String asrText = "";
					if (!localJSONObject.isNull("asr_txt")) {
						asrText = localJSONObject.getString("asr_txt");
					}
					isMatchContact = false;
					if (!localJSONObject.isNull("is_match_contact")) {
						isMatchContact = localJSONObject
								.getBoolean("is_match_contact");
					}
					Log.d("VoiceSearchActivity", "isMatchContact is " + isMatchContact);
					ContactManager localContactManager = ContactManager
							.getInstance();
					String[] arrayOfString = new String[2];
					arrayOfString[0] = "";
					arrayOfString[1] = "";

					MoreCallChatItem moreCallItem = new MoreCallChatItem(this);
					moreCallItem.tag = "more_call";
					moreCallItem.category = commandType;
					moreCallItem.startTime = this.activity.getResources().getString(2131493501);
					moreCallItem.children = new ArrayList();

					HashMap localHashMap = new HashMap();
					// these keep their values from one contact to the next
					int type = -1;
					String prevUserName = "";
					String contactUserName = "";
					for (int i = 0; i < arrayLength; i++) {
						MapItem mapItem = new MapItem();
						JSONObject contactJson = contactList.getJSONObject(i);
						String userName;

						// isQueryContact is always true inside this loop, so the isMatchContact
						// and call_type branches below never run from this method.
						if (isQueryContact) {
							JSONObject phoneNos = contactJson
									.getJSONArray("phone_nos").getJSONObject(0);
							if (!contactJson.isNull("user_name")) {
								userName = contactJson.getString("user_name");
							} else {
								// A contact without user_name inherits the previous contact's
								// name, so a nameless first entry gets "".
								userName = prevUserName;
							}
							if (!phoneNos.isNull(AppConstants.phoneNoKey)) {
								contactNum = phoneNos.getString(AppConstants.phoneNoKey);
							}
							prevUserName = userName;
							contactUserName = userName;
							if (!"".equals(callName)) {
								userName = callName;
							}
						} else if (isMatchContact) {
							if (!contactJson.isNull("call_name")) {
								contactUserName = contactJson.getString("call_name");
							}
							if (!contactJson.isNull("call_num")) {
								contactNum = contactJson.getString("call_num");
							}
							if (!"".equals(callName)) {
								userName = callName;
							} else {
								userName = contactUserName;
							}
						} else {
							String contactId = "";
							String typeStr = "";
							if (!contactJson.isNull("call_num")) {
								contactId = contactJson.getString("call_num");
							}
							if ((contactId != null)&& (!contactId.equals(""))) {
								// Drops the first three characters of call_num before the lookup;
								// a call_num shorter than three characters throws.
								contactId = contactId.substring(3);
							}
							if (!contactJson.isNull("call_type")) {
								// This condition compares two literals and is never true, so
								// typeStr stays "" and type keeps its earlier value.
								if (!"".equals("")) {
									typeStr = contactJson.getString("call_type");
								}
								if (!"".equals(typeStr)) {
									type = new Integer(typeStr).intValue();
								}
							}

							TextArrayHolder arrayHolder = ContactManager
									.getContactByIdAndType(contactId, type);
							contactUserName = arrayHolder.getText();
							contactNum = (String) ((Pair) arrayHolder.getItems().get(0)).first;
							if (!"".equals(callName)) {
								userName = callName;
							} else {
								userName = arrayOfString[0];
							}
						}
						// The pair (name, number) is the dedup key; an entry is added only if both
						// are non-empty and that exact pair is not already listed.
						if ((FileUtils.isNonEmptyString(contactUserName))
								&& (FileUtils.isNonEmptyString(contactNum))) {
							boolean isNotContainCallNum = false;
							int hashMapLength = localHashMap.size();
							if (hashMapLength > 0) {
								Iterator pairIterator = localHashMap.entrySet()
										.iterator();
								while (pairIterator.hasNext()) {
									Map.Entry pairEntry = (Map.Entry) pairIterator
											.next();
									String localHashKey = (String) pairEntry
											.getKey();
									String localHashValue = (String) pairEntry
											.getValue();
									if ((!contactUserName.equals(localHashKey))
											|| (!contactNum
													.equals(localHashValue)))
										continue;
									isNotContainCallNum = true;
									break;
								}
							}
							if (!isNotContainCallNum) {
								// A cap of three entries applies only outside query and match
								// mode; reaching it stops the loop.
								if (!isMatchContact
										&& !isQueryContact
										&& (hashMapLength >= 3)) {
									callName = userName;
									break;
								}
								if ((FileUtils
										.isNonEmptyString(contactUserName))
										&& (FileUtils
												.isNonEmptyString(contactNum))) {
									mapItem.icon = this.activity.getResources()
											.getDrawable(
													2130837735);
									mapItem.selected = false;
									mapItem.subtitle = contactUserName;
									mapItem.address = contactNum;
									mapItem.title = contactNum;
									// Keyed by name, so a later number for the same name replaces
									// the map value; the duplicate check then sees only the newest
									// number for that name.
									localHashMap.put(contactUserName, contactNum);
									moreCallItem.children.add(mapItem);
								}
							}
						}
						// callName is set after the first contact, so from then on userName
						// reports the previous contact's display name.
						callName = userName;
					}
					
					localHashMap.clear();
					
					int contactLength = moreCallItem.children.size();
					Log.d("VoiceSearchActivity", "This contactLength is " + contactLength);
					if (contactLength > 0) {
						String vocie_1 = "";
						// A single candidate is acted on directly: its name and number go to phone
						// or sendSms, and no list is shown.
						if (contactLength == 1) {
							MapItem localMapItem3 = (MapItem) moreCallItem.children
									.get(0);
							if (localMapItem3 != null) {
								JSONObject localJSONObject3 = new JSONObject();
								localJSONObject3.put("call_name",
										localMapItem3.subtitle);
								localJSONObject3.put("call_num",
										localMapItem3.title);
								localJSONObject3.put("call_type", "");
								localJSONObject3.put("asr_txt", asrText);
								localJSONObject3.put("command", commandType);
								if (isCall) {
									this.activity
											.phone(localJSONObject3.toString());
								} else if (isSendSms) {
									this.activity.sendSms(localJSONObject3
											.toString());
								}
								moreCallItem.children.clear();
							}
							return;
						}
						
						// The list is shown only if callName was set, which holds whenever the
						// loop ran at least once.
						if (FileUtils.isNonEmptyString(callName)){
							if (isQueryContact) {
								// The previous list item is removed before the new one is added,
								// so only one candidate list stays visible.
								this.activity.deleteChatItemNotify(this.activity.lastChatItem);

								if (FileUtils.isNonEmptyString(asrText)) {
									String vocie_2 = vocie_1;
									if (isSendSms) {
										vocie_2 = this.activity.getString(2131493033);
									}
									if (isCall) {
										vocie_2 = this.activity.getString(2131493034);
									}
									replyItem.city = vocie_2;
									replyItem.visible = true;
									this.activity.addChatItem("back", asrText);
									this.activity.addChatItemVoiceNotify("local",
											replyItem);
									this.activity.lastChatItem = moreCallItem;
									this.activity.addChatItemNotify(moreCallItem);
								}
								this.activity.isQueryContact = true;
							} else {
								this.activity.deleteChatItemNotify(this.activity.lastChatItem);

								this.activity.addChatItem("back", asrText);
								replyItem.city = this.activity.getString(2131493566);
								replyItem.visible = true;
								this.activity.addChatItemVoiceNotify("local",
										replyItem);
								this.activity.lastChatItem = moreCallItem;
								this.activity.addChatItemNotify(moreCallItem);
							}
						}
					}

				}
			} else {
				JSONArray moreCallArray = localJSONObject
						.getJSONArray("more_call");
				this.activity.showMoreContactExpandList(this.json);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
