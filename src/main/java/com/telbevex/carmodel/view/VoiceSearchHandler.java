/*
 * Dispatches messages sent to the voice search screen by their what code, reading arg1, arg2, obj
 * or the data bundle as each case expects, and calls back into VoiceSearchActivity. The cases add
 * chat notices, start or stop spoken playback, send text commands to the NLP service, open web
 * views, camera, gallery or help screens, and drive the Weibo and SMS flows. State is shared
 * through activity fields such as getChatItem, getResultChatItem, jokePage, first and phoneNumber,
 * and through the static isNeedShowEducation flag, which case 115 sets and case 109 reads.
 */
package com.telbevex.carmodel.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ItemText;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.weibo.WeiboSender;
import com.britezo.VoiceApplication;

import java.io.File;
import java.util.HashMap;

final class VoiceSearchHandler extends Handler{
	final VoiceSearchActivity activity;

	VoiceSearchHandler(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		Log.d("VoiceSearchHanler", String.valueOf(msg.what));
		switch (msg.what) {
		case 116: {
			if (msg.obj == null)
				break;
			String.valueOf(msg.obj);
			break;
		}
		// Starts an SMS to the contact held in the map's call_name and call_num entries, with
		// empty message text.
		case 152:
			if(msg.obj!=null){
				HashMap map = (HashMap) msg.obj;
				String call_name = (String)map.get("call_name");
				String call_num = (String)map.get("call_num");
				this.activity.sendSmsContent(call_name, call_num, "");
			}
			break;
		// The flag is set before selectLogin, so a later 109 message will show the education view.
		case 115:
			if (msg.obj != null) {
				this.activity.getChatItem = ((BaseItem) msg.obj);
				VoiceSearchActivity.isNeedShowEducation = true;
				this.activity.selectLogin();
				return;
			}
			break;

		// Toggles spoken playback of joke or news text; a missing joke list or showSpeakFailToast
		// returning true skips it, and first is counted before the microphone check.
		case 127:
			if ((this.activity.jokeItems == null)
					|| (this.activity.showSpeakFailToast()))
				break;
			this.activity.first++;
			if (this.activity.microPhoneView == null)
				break;
			this.activity.microPhoneViewDrawable = this.activity.microPhoneView
					.getBackground();
			// An AnimationDrawable background stops the animation and sends a stop request to the
			// TTS player; any other background falls through to start speaking.
			if ((this.activity.microPhoneViewDrawable instanceof AnimationDrawable)) {
				this.activity.setMicroPhoneAnimationStop();
				Bundle bundle = new Bundle();
				bundle.putString("mode",
						TtsConstants.modeStop);
				new TtsPlayer(VoiceApplication.getInstance()).send(bundle);
				return;
			}
			String text = "";
			// arg1 0 takes the joke at jokePage, 1 the news layout's current text; any other value
			// leaves the text empty.
			switch (msg.arg1) {
			case 0:
				text = ((ItemText) this.activity.jokeItems
						.get(this.activity.jokePage)).getText();
				break;
			case 1:
				if (this.activity.play_news_layout != null)
					text = this.activity.play_news_layout.getCurrentText();
				break;
			}
			this.activity.setMicroPhoneAnimationStart();
			// The text is carried in both city and id of a throwaway item, which is what textToSpeech
			// consumes.
			BaseItem jokeItem = new VoiceSearchJokeItem(this);
			jokeItem.selected = true;
			jokeItem.city = text;
			jokeItem.id = text;
			jokeItem.enabled = true;
			this.activity.textToSpeech(jokeItem);
			break;

		case 126:
			if (msg.obj == null)
				break;
			String nextCommand;
			// Every arg1 yields the same next-joke command; only arg1 0 also moves jokePage to the
			// position in the message data.
			switch (msg.arg1) {
			default:
				nextCommand = this.activity
						.getString(R.string.get_voice_next_joke);
				break;
			case 0:
				this.activity.jokePage = msg.getData().getInt(
						"position");
				nextCommand = this.activity
						.getString(R.string.get_voice_next_joke);
				break;
			case 1:
				nextCommand = this.activity
						.getString(R.string.get_voice_next_joke);
				break;
			}
			// arg2 modeOne asks the NLP service for the next joke, modeTwo speaks the text in obj,
			// and any other arg2 does nothing more.
			if (msg.arg2 == AppConstants.modeOne) {
				this.activity.sendTextCommand(nextCommand,
						AppConstants.nlpServiceUrl, false);
				return;
			}
			if (msg.arg2 != AppConstants.modeTwo)
				break;
			String jokeText = msg.obj.toString();
			this.activity.stopSpeakAndTextVoiceJoke(jokeText);
			return;

		// Clears the knowledge item, then stops speech and media and parses the result in mode 1;
		// a null obj ends after the clear.
		case 117: {
			this.activity.deleteKnowledgeItem();
			if (msg.obj == null)
				return;
			this.activity.stopSpeakAndMedia();
			this.activity.getResultChatItem = ((BaseItem) msg.obj);
			this.activity.parseQAResult(1, this.activity.getResultChatItem);
			return;
		}

		// Like 117 but parses in mode 0, with no null check and without stopping playback first.
		case 118: {
			this.activity.deleteKnowledgeItem();
			this.activity.getResultChatItem = ((BaseItem) msg.obj);
			this.activity.parseQAResult(0, this.activity.getResultChatItem);
			return;

		}

		// Same toggle as 127, speaking the city field of the item in obj.
		case 137:
			if (this.activity.showSpeakFailToast()
					|| (msg.obj == null))
				break;
			this.activity.first++;
			String tails = ((BaseItem) msg.obj).city;
			if (this.activity.microPhoneView == null)
				break;
			this.activity.microPhoneViewDrawable = this.activity.microPhoneView
					.getBackground();
			if ((this.activity.microPhoneViewDrawable instanceof AnimationDrawable)) {
				this.activity.setMicroPhoneAnimationStop();
				Bundle bundle = new Bundle();
				bundle.putString("mode",
						TtsConstants.modeStop);
				new TtsPlayer(VoiceApplication.getInstance()).send(bundle);
				return;
			}
			this.activity.setMicroPhoneAnimationStart();
			this.activity.textToSpeech(tails);
			break;

		case 134:
			if (msg.obj == null)
				break;
			String command = (String) msg.obj;
			this.activity.sendTextCommand(command, AppConstants.nlpServiceUrl);
			break;
		// arg1 is passed on as the music list position.
		case 105:
			int position = msg.arg1;
			this.activity.showMusicListView(position);

			break;

		case 133:

			if (msg.obj == null)
				break;

			break;
		// Wakeup is restarted and m_IsStartRec cleared before the result is handled; obj holds the
		// offline recognition text, and a null obj adds the voice error notice.
		case 136:

			VoiceApplication.getInstance().startWakeup();
			this.activity.m_IsStartRec = false;
			if (msg.obj != null) {
				String result = msg.obj.toString();
				this.activity.offlineRecognizeParse(result);
				return;
			}
			this.activity.addChatItemVoiceNotify("local",
					this.activity.getString(R.string.voice_error));
			break;
		// Asks a camera app to write the photo to a fixed file under appStoragePath; request code
		// 107 matches this message code, and with no camera app a long toast is shown.
		case 107: {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(
							AppConstants.appStoragePath,
							"camear_temp2.png")));
			try {
				this.activity.startActivityForResult(intent, 107);
				return;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.activity.mContext,
						"没有合适的相机应用程序", Toast.LENGTH_LONG)
						.show();
				return;

			}
		}

		// Opens a picker for openable images with request code 108.
		case 108: {
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.addCategory("android.intent.category.OPENABLE");

			intent.setType("image/*");
			this.activity.startActivityForResult(intent, 108);
			return;

		}
		// Stores the chat item, then shows education only if the static flag is set, as case 115
		// does.
		case 109: {
			this.activity.deleteKnowledgeItem();
			if (msg.obj == null)
				return;
			this.activity.getChatItem = ((BaseItem) msg.obj);
			Log.d("VoiceSearchActivity", "isNeedShowEducation:"
					+ VoiceSearchActivity.isNeedShowEducation);
			if (!VoiceSearchActivity.isNeedShowEducation)
				return;
			this.activity.showEducation();
			return;
		}
		case 111: {
			int num1 = msg.arg1;
			this.activity.loginSelect(num1);
			return;
		}
		// A nonzero arg1 is shown as the mask directly; otherwise the guide_main intent extra is
		// shown once and reset to 0 so later messages skip it.
		case 153: {
			if (msg.arg1 != 0) {
				this.activity.showMask(msg.arg1);
				return;
			}
			int n = this.activity.getIntent().getIntExtra("guide_main", 0);
			if (n != 0) {
				this.activity.getIntent().putExtra("guide_main", 0);
				this.activity.showMask(n);
				return;
			}
			return;

		}
		case 130: {
			this.activity.getViewFromList(msg);
			return;
		}

		// A null obj shows a connection error; otherwise arg1 equal to 1 sets the flag passed to
		// addMusicList, any other value clears it.
		case 151: {
			if (msg.obj == null) {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.connect_error),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				int i = msg.arg1;
				boolean b = false;
				if (i == 1) {
					b = true;
				}
				this.activity.addMusicList(msg.obj.toString(), b);

				break;
			}
		}
		// Acts only when WeiboSender.parseSendWeibo is set; visibility 0 is View.VISIBLE, so a
		// shown Weibo form gets a plain chat notice and a hidden one a spoken notice.
		case 114: {
			if (!WeiboSender.parseSendWeibo) {
				return;
			} else {
				if (this.activity.sendWeiboLayout.getVisibility() == 0) {
					this.activity.addChatItemNotify("local",
							this.activity
									.getString(R.string.system_ask_weibo));
					return;
				}else{
					this.activity.addChatItemVoiceNotify("local",
							this.activity
									.getString(R.string.system_ask_weibo));
					return;
				}

			}
		}
		// While a Weibo post is still sending, a notice is added instead of a second form; arg1 is
		// passed to showSendWeibo as the picture-post setting.
		case 106: {
			boolean isSendingWeibo = VoiceApplication.getInstance()
					.getIsSendingWeibo();
			if (isSendingWeibo) {
				this.activity.addChatItemVoiceNotify("local",
						this.activity.getString(R.string.system_weibo_sending));
				return;
			}
			int isAllowPicPost = msg.arg1;
			this.activity.showSendWeibo(isAllowPicPost);
			return;

		}

		// Uses the same shown-form rule as 114 to choose the notice type.
		case 113:
			Log.d("VoiceSearchActivity", "SEND_WEIBO_SUCCESS_MSG");
			if (WeiboSender.parseSendWeibo) {
				if (this.activity.sendWeiboLayout.getVisibility() == 0) {
					this.activity.addChatItemNotify("local",
							this.activity.getString(R.string.weibo_success));
				} else {
					this.activity.addChatItemVoiceNotify("local",
							this.activity.getString(R.string.weibo_success));
				}
			}
			break;

		case 112:

			this.activity.addChatItemVoiceNotify("local",
					this.activity.getString(R.string.weibo_error));
			break;
		// Marks recognition as not continuous and starts an SMS, taking the name from the MapItem
		// subtitle and the number from its title.
		case 101: {
			if (msg.obj == null) {
				return;
			} else {
				this.activity.isNotContinuousReco = true;
				MapItem mapItem = (MapItem) msg.obj;
				this.activity.getCallName = mapItem.subtitle;
				this.activity.getCallNum = mapItem.title;
				this.activity.initSendSms(this.activity.getCallName,
						this.activity.getCallNum);

			}
			break;
		}
		case 132: {
			this.activity.deleteKnowledgeItem();
			if (msg.obj == null)
				break;
			String webUrl = (String) msg.obj;
			this.activity.showWebView(webUrl, null);
			break;
		}
		// Only click type 0 is handled: the clicked text replaces local_search_where_detial when
		// that is nonempty and becomes callName when it is empty, then the suggestion list is
		// removed and a nearby search runs.
		case 155: {
			int onClickType = msg.arg1;
			switch (onClickType) {
			case 0:
				if (msg.obj == null) {
					return;
				} else {
					String clickStr = msg.obj.toString();
					if (this.activity.local_search_where_detial.length() == 0) {
						this.activity.callName = clickStr;
					} else {
						this.activity.local_search_where_detial = clickStr;
					}
					this.activity.deleteSuggestListViewItem(true);
					this.activity.searchNearBy(false);
				}
				break;
			}
			break;
		}
		// arg1 0 removes the web view item; 1 sets the volume from the application's vol field and
		// removes the knowledge item.
		case 138: {
			int num = msg.arg1;
			switch (num) {
			case 0:
				this.activity.deleteWebViewItem();
				return;
			case 1:
				CommonUtil2.setVolume(VoiceApplication.getInstance().vol,
						this.activity.mContext);
				this.activity.deleteKnowledgeItem();
				break;
			}
			break;
		}
		case 124:
			this.activity.notifyData();
			return;
		// Stops speech, then arg1 0 hands the URL to CommonUtil2.openWebPage and 1 shows it in the
		// activity's web view after removing the knowledge item.
		case 154:
			if (msg.obj != null) {
				TtsPlayer.stopSpeaking();
				String url = msg.obj.toString();
				switch (msg.arg1) {
				case 0:
					CommonUtil2.openWebPage(url, this.activity.mContext);
					break;
				case 1:
					this.activity.deleteKnowledgeItem();
					this.activity.showWebView(url, null);
					break;
				}
			}
			break;

		// Resends the id of the item in obj to the NLP service as a text command.
		case 119:
			if (msg.obj == null)
				break;
			this.activity.getResultChatItem = ((BaseItem) msg.obj);

			String tails_1 = this.activity.getResultChatItem.id;
			this.activity.sendTextCommand(tails_1, AppConstants.nlpServiceUrl);
			break;

		// Same toggle as 127 for a result item; the new item speaks the result's id and, unlike
		// the joke item, is created with enabled set to false.
		case 122:
			if ((msg.obj == null)
					|| (this.activity.showSpeakFailToast()))
				break;
			this.activity.first++;
			this.activity.getResultChatItem = ((BaseItem) msg.obj);
			if (this.activity.microPhoneView == null)
				break;
			this.activity.microPhoneViewDrawable = this.activity.microPhoneView
					.getBackground();
			if ((this.activity.microPhoneViewDrawable instanceof AnimationDrawable)) {
				this.activity.setMicroPhoneAnimationStop();
				Bundle bundle = new Bundle();
				bundle.putString("mode",
						TtsConstants.modeStop);
				new TtsPlayer(VoiceApplication
						.getInstance()).send(bundle);
				break;
			}
			this.activity.setMicroPhoneAnimationStart();
			BaseItem item = new VoiceSearchResultItem(this);
			item.selected = true;
			item.city = this.activity.getResultChatItem.id;
			item.id = this.activity.getResultChatItem.id;
			item.enabled = false;
			this.activity.textToSpeech(item);
			break;

		// Clears the exit-app flag before opening the help screen with request code 120.
		case 129:
			VoiceApplication.getInstance().setExitApp(false);
			Intent it = new Intent();
			it.setClass(this.activity, HelpCmdActivity.class);
			this.activity.startActivityForResult(it, 120);
			break;

		// Stops speech and stores the number; arg1 0 sends it as a command, 1 saves it with
		// saveMyPhone before sending, 2 cancels with a notice, and any other value only stores it.
		case 131:
			if (msg.obj == null) {
				return;
			}
			TtsPlayer.stopSpeaking();
			this.activity.phoneNumber = ((String) msg.obj);
			switch (msg.arg1) {
			case 0:
				this.activity.deleteConfirmViewItem();
				this.activity.sendTextCommand(this.activity.phoneNumber,
						AppConstants.nlpServiceUrl);
				break;

			case 1:
				CommonUtil2
						.saveMyPhone(this.activity, this.activity.phoneNumber);
				this.activity.deleteConfirmViewItem();
				this.activity.sendTextCommand(this.activity.phoneNumber,
						AppConstants.nlpServiceUrl);
				break;

			case 2:
				this.activity.deleteConfirmViewItem();
				this.activity.addChatItemVoiceNotify("local",
						this.activity.getString(R.string.cancel));
				break;

			}
		}
	}
}
