/*
 * Lets the user edit a text and share it, with an image, to one or more platforms through
 * ShareSDK. onCreate resets every selection and reads the image path, text and a sharetype code
 * from the intent. It then preselects one target from that code. Taps on the four platform icons
 * toggle their flags and icons through setPlatformSelected. The send button takes the edited text,
 * calls shareTo once for each selected target and then finishes; every share reports to
 * shareHandler through its own ShareActionListener.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;
import com.telbevex.carmodel.util.InputStreamUtil;
import com.telbevex.carmodel.util.ToastUtil;
import com.britezo.VoiceApplication;

import java.io.FileNotFoundException;

public class ShareActivity extends Activity implements View.OnClickListener {
	
	private ImageView previewView;
	ScrollView scrollView;
	private EditText contentEdit;
	TextView countView;
	private String imagePath;
	private String weiboText;
	private boolean initialized = false;
	/**
	 * One flag per target; qqSelected and wechatSelected have no icon, so only sharetype in
	 * onCreate sets them and taps cannot change them.
	 */
	boolean qzoneSelected = false;
	boolean sinaSelected = false;
	private boolean doubanSelected = false;
	boolean wechatFriendSelected = false;
	private boolean wechatSelected = false;
	private boolean qqSelected = false;
	private Context context;
	
	private ImageView sinaIcon;
	private ImageView qzoneIcon;
	private ImageView doubanIcon;
	private ImageView wechatFriendIcon;
	/**
	 * Receives the results of every ShareActionListener created in shareTo.
	 */
	Handler shareHandler = new ShareResultHandler(this);
    private WeiboSenderDelegate weiboDelegate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.share_layout);
		ResizeLayout magiclayout = (ResizeLayout) findViewById(R.id.magiclayout);
		magiclayout.setOnResizeListener(new LayoutChangeListener(this));			
		MMImageButton backButton = (MMImageButton) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.common_cancel);
		backButton.setOnClickListener(new FinishClickListener(this));
		ImageView homeIcon = (ImageView) findViewById(2131230984);
		homeIcon.setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.share);
		MMImageButton sendButton = (MMImageButton) findViewById(R.id.send_button);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText(R.string.send_button_text);
		sendButton.setOnClickListener(this);
		previewView = (ImageView) findViewById(R.id.image_preview);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		countView = (TextView) findViewById(R.id.count);
		qzoneIcon = (ImageView) findViewById(R.id.qzone_select);
		sinaIcon = (ImageView) findViewById(R.id.sina_select);
		doubanIcon = (ImageView) findViewById(R.id.douban_select);
		wechatFriendIcon = (ImageView) findViewById(R.id.wechat_friend_icon);
		qzoneIcon.setOnClickListener(this);
		sinaIcon.setOnClickListener(this);
		doubanIcon.setOnClickListener(this);
		wechatFriendIcon.setOnClickListener(this);
		// Clears icons, flags, preview and text before the intent values are applied just below.
		resetSelections();
		
		imagePath = getIntent().getStringExtra("path");
		// str_weibo must be present, because its length is read below with no null check.
		weiboText = getIntent().getStringExtra("str_weibo");
		int sharetype = getIntent().getIntExtra("sharetype", 0);
		
		try {
			// A missing image file leaves the preview empty instead of failing the screen.
			previewView.setBackgroundDrawable(new BitmapDrawable(InputStreamUtil.loadBitmapFromFile(imagePath)));
		} catch (FileNotFoundException e) {
			previewView.setBackgroundDrawable(null);
		}
		contentEdit.setText(weiboText);
		contentEdit.setSelection(weiboText.length());
		// Shows the characters used out of 140; for example, a 25-character text shows 25/140.
		countView.setText(weiboText.length() + "/140");
		
		ShareTextWatcher listener = new ShareTextWatcher(this);
		contentEdit.addTextChangedListener(listener);
		Log.i("ShareActivity","sharetype:"+ sharetype);
		// Codes 1 and 3 set icon-less flags directly, and 2, 4, 5 and 6 go through
		// setPlatformSelected so the icon changes too; any other code selects nothing.
		switch (sharetype) {
		case 1:
			qqSelected = true;
			break;
		case 2:
			setPlatformSelected("qzone",true);
			break;
		case 3:
			wechatSelected = true;
			break;
		case 4:
			setPlatformSelected("weixin_friend",true);
			break;
		case 5:
			setPlatformSelected("sina",true);
			break;
		case 6:
			setPlatformSelected("douban",true);
			break;
		default:
			break;
		}
		ShareSDK.initSDK(VoiceApplication.getInstance());
	}
	
	/**
	 * Static setters for other classes. selectSina, selectWechatFriend and selectQzone change only
	 * the flag and leave the icon as it is, unlike selectPlatform.
	 */
	static void selectSina(ShareActivity activity) {
		activity.sinaSelected = true;
	}

	static void selectPlatform(ShareActivity activity, String deviceType) {
		activity.setPlatformSelected(deviceType, true);
	}

	static void selectWechatFriend(ShareActivity activity) {
		activity.wechatFriendSelected = true;
	}

	static void selectQzone(ShareActivity activity) {
		activity.qzoneSelected = true;
	}
	
	/**
	 * Builds the parameter object for one target key and starts that share, each with a new
	 * listener reporting to shareHandler. The qq branch sends only the image, the others also send
	 * weiboText, and an unknown key does nothing.
	 */
	private void shareTo(String deviceType) {
		ShareSDK.initSDK(context);
		if ("qq".equals(deviceType)) {
			QQ.ShareParams params = new QQ.ShareParams();
			params.setImagePath(imagePath);
			Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(),  QQ.NAME);
			platform.setPlatformActionListener(new ShareActionListener(this, shareHandler));
			// 执行图文分享
			platform.share(params);
		}
		else if("sina".equals(deviceType)){
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			sp.setImagePath(imagePath);
			sp.setText(weiboText);
			Platform weibo = ShareSDK.getPlatform(VoiceApplication.getInstance(), SinaWeibo.NAME);
			weibo.setPlatformActionListener(new ShareActionListener(this, shareHandler));
			// 执行图文分享
			weibo.share(sp);
		}
		else if("weixin_friend".equals(deviceType)){
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.setTitle(getString(R.string.app_name));
            		sp.setText(weiboText);
            		sp.setImagePath(imagePath);
            		// Both wechat targets are sent as an image share, with the text and app name
            		// added.
            		sp.setShareType(Platform.SHARE_IMAGE);
			Platform wm = ShareSDK.getPlatform(VoiceApplication.getInstance(), WechatMoments.NAME);
			wm.setPlatformActionListener(new ShareActionListener(this, shareHandler));
			// 执行图文分享
			wm.share(sp);
		}
		else if("douban".equals(deviceType)){
			// sharing to Douban is not supported
		}
		else if("qzone".equals(deviceType)){
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setImagePath(imagePath);
            sp.setText(weiboText);
			sp.setTitle(getString(R.string.app_name));
			sp.setTitleUrl("http://www.voiceassistant.example");
			sp.setSite(getString(R.string.app_name));
			sp.setSiteUrl("http://www.voiceassistant.example");
			Platform weibo = ShareSDK.getPlatform(VoiceApplication.getInstance(), QZone.NAME);
			weibo.setPlatformActionListener(new ShareActionListener(this, shareHandler));
			weibo.share(sp);
		}
		else if("weixin".equals(deviceType)){
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.setTitle(getString(R.string.app_name));
            		sp.setText(weiboText);
            		sp.setImagePath(imagePath);
            		sp.setShareType(Platform.SHARE_IMAGE);
			Platform wechat = ShareSDK.getPlatform(VoiceApplication.getInstance(), Wechat.NAME);
			wechat.setPlatformActionListener(new ShareActionListener(this, shareHandler));
			// 执行图文分享
			wechat.share(sp);
		}
	}
        
	
	/**
	 * Sets one flag and swaps its icon between the plain and selected drawables. Keys other than
	 * the four icon targets are ignored, so qq and weixin cannot be changed here.
	 */
	final void setPlatformSelected(String deviceType, boolean select) {
		if ("qzone".equals(deviceType)) {
			qzoneSelected = select;
			if (qzoneSelected) {
				qzoneIcon.setBackgroundResource(R.drawable.small_logo_qzone_select);
			} else {
				qzoneIcon.setBackgroundResource(R.drawable.small_logo_qzone);
			}
		} else if("sina".equals(deviceType)) {
			sinaSelected = select;
			if (sinaSelected) {
				sinaIcon.setBackgroundResource(R.drawable.small_logo_sina_select);
			} else {
				sinaIcon.setBackgroundResource(R.drawable.small_logo_sina);
			}
		} else if("douban".equals(deviceType)) {
			doubanSelected = select;
			if (doubanSelected) {
				doubanIcon.setBackgroundResource(R.drawable.small_logo_douban_select);
			} else {
				doubanIcon.setBackgroundResource(R.drawable.small_logo_douban);
			}
		} else if("weixin_friend".equals(deviceType)) {
			wechatFriendSelected = select;
			if (wechatFriendSelected) {
				wechatFriendIcon.setBackgroundResource(R.drawable.small_logo_weixin_friend_select);
			} else {
				wechatFriendIcon.setBackgroundResource(R.drawable.small_logo_weixin_friend);
			}
		}
	}
	
	/**
	 * Returns the screen to its empty state: plain icons, no preview, empty text, a 0/140 counter
	 * and every flag false.
	 */
	private void resetSelections() {
		doubanIcon.setBackgroundResource(R.drawable.small_logo_douban);
		qzoneIcon.setBackgroundResource(R.drawable.small_logo_qzone);
		wechatFriendIcon.setBackgroundResource(R.drawable.small_logo_weixin_friend);
		sinaIcon.setBackgroundResource(R.drawable.small_logo_sina);
		previewView.setBackgroundDrawable(null);
		contentEdit.setText(null);
		countView.setText("0/140");
		qzoneSelected = false;
		doubanSelected = false;
		wechatFriendSelected = false;
		sinaSelected = false;
		wechatSelected = false;
		qqSelected = false;
	}

	/**
	 * Warns when none of the four icon targets is still selected; it does not look at the qq or
	 * weixin flags.
	 */
	private void showSelectPlatformToast() {
		if (!(doubanSelected || qzoneSelected || wechatFriendSelected || sinaSelected)) {
			ToastUtil.showToast(context, R.string.select_share_platform_toast);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_button:
            // The edited text replaces weiboText, and a fixed link is appended unless the text
            // already contains it, so every target receives it.
            weiboText = contentEdit.getText().toString();
            if(!weiboText.contains("http://android.myapp.com/android/appdetail.jsp?appid=APP_ID")){
            	weiboText += "http://android.myapp.com/android/appdetail.jsp?appid=APP_ID";
            }
			if (weiboText.length() == 0) {
				ToastUtil.showToast(context, R.string.weibo_cannot_be_blank);
			} else if (qzoneSelected || wechatFriendSelected || sinaSelected || qqSelected || wechatSelected) {
					if (qqSelected) {
						shareTo("qq");
					}
					if (doubanSelected) {
						shareTo("douban");
					}
					if (qzoneSelected) {
						shareTo("qzone");
					}
					if (wechatFriendSelected) {
						shareTo("weixin_friend");
					}
					if (sinaSelected) {
						shareTo("sina");
					}
					if (wechatSelected) {
						shareTo("weixin");
					}
					if (qzoneSelected) {
						ToastUtil.showToast(context, R.string.tip_dialog_share);
					}
					finish();
			} else {
				ToastUtil.showToast(context, R.string.select_share_platform_toast);
			}
			break;
		// Each icon toggles: turning a target off may warn when nothing is left selected, and
		// turning one on only updates its flag and icon.
		case R.id.qzone_select:
			if (qzoneSelected) {
				setPlatformSelected("qzone", false);
				showSelectPlatformToast();
				break;
			}
			setPlatformSelected("qzone", true);
			break;
		case R.id.sina_select:
			if (sinaSelected) {
				setPlatformSelected("sina", false);
				showSelectPlatformToast();
				break;
			}
			setPlatformSelected("sina", true);
			break;
		case R.id.douban_select:
			if (doubanSelected) {
				setPlatformSelected("douban", false);
				showSelectPlatformToast();
				break;
			}
			setPlatformSelected("douban", true);
			break;
		case R.id.wechat_friend_icon:
			if (wechatFriendSelected) {
				setPlatformSelected("weixin_friend", false);
				showSelectPlatformToast();
				break;
			}
			setPlatformSelected("weixin_friend", true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resetSelections();
	}

	/**
	 * Only logs the return; the result data is not read.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CC", "已经从其它Activity返回");
    }
}
