/*
 * Builds a content card: the constructor inflates a gallery layout into itself, then bindViews
 * finds the title, icons, text and bottom bar, gives the bar buttons fixed captions and
 * visibility, and attaches a listener built from this layout to each control. The static showPopup
 * creates a popup menu on first use and caches it in the layout's fields, so later calls reuse the
 * same PopupWindow. setCallback stores a Handler and a tag in package fields. The getters return
 * null until bindViews has run.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ShowKnowledgeLayout extends LinearLayout {

	LayoutInflater inflater = null;
	View contentView = null;
	private TextView titleView = null;
	private ImageView iconView = null;
	public ImageView imageView = null;
	TextView contentText = null;
	private LinearLayout bottomBar = null;
	Context context = null;
	private Button leftButton = null;
	private Button rightButton = null;
	private Button moreButton = null;
	private Button shareButton = null;
	private TextView hintView = null;
	private CheckBox checkBox = null;
	PopupWindow popupWindow;
	View popupView;
	Handler callbackHandler;

	public boolean visible = true;
	String tag = "";

	public ShowKnowledgeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(
				R.layout.gallery_viewlayout, null);
		this.context = context;
		addView(contentView);
	}

	// Shows the popup menu centred over the given view, inflating it on first use.
	static void showPopup(ShowKnowledgeLayout layout, View view) {
		// popupView and popupWindow are created together, only on the first call; later calls skip
		// inflation and reuse both.
		if (layout.popupWindow == null) {
			layout.popupView = ((LayoutInflater) layout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.knowledge_popup, null);
			layout.popupWindow = new PopupWindow(layout.popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// These settings are reapplied on every call. On the platform, a PopupWindow needs a
		// background drawable for outside touches to dismiss it, which is why one is set alongside
		// setOutsideTouchable.
		layout.popupWindow.setFocusable(true);
		layout.popupWindow.setOutsideTouchable(true);
		layout.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The menu item's listener is attached after showAtLocation, and again on every call,
		// always with the same popupClickListener instance.
		layout.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		((LinearLayout) layout.popupView.findViewById(R.id.popup_menu_item)).setOnClickListener(layout.popupClickListener);
	}

	/**
	 * Must run once after construction; until then every view field is null, and so is every value
	 * the getters return.
	 */
	public final void bindViews() {
		titleView = (TextView) contentView.findViewById(R.id.title_text);
		iconView = (ImageView) contentView.findViewById(R.id.title_icon);
		imageView = (ImageView) contentView.findViewById(R.id.icon_hong);
		contentText = (TextView) contentView.findViewById(R.id.content_text);
		bottomBar = (LinearLayout) contentView.findViewById(R.id.gallery_bar);

		leftButton = (Button) contentView.findViewById(R.id.alleft_btn);
		rightButton = (Button) contentView.findViewById(R.id.allright_btn);
		checkBox = (CheckBox) contentView.findViewById(R.id.image_check_btn);
		hintView = (TextView) contentView.findViewById(R.id.curpage_text);
		// The hint and both bar buttons are forced visible with fixed captions, and the check box
		// is hidden.
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.page_hint);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.take_photo);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.collect);
		shareButton = (Button) contentView.findViewById(R.id.share_btn);
		// Each listener is built with this layout as its only argument.
		shareButton.setOnClickListener(new KnowledgeVoiceClickListener(this));
		moreButton = (Button) contentView.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(new KnowledgeVoiceRetryClickListener(this));
		checkBox.setVisibility(View.GONE);

		leftButton.setOnClickListener(new KnowledgeCollectClickListener(this));

		rightButton.setOnClickListener(new KnowledgeReplyClickListener(this));

		contentText.setOnLongClickListener(new KnowledgeLongClickListener(this));
	}

	/**
	 * Until this is called, callbackHandler is null and tag keeps its initial value.
	 */
	public final void setCallback(Handler hand, String tag) {
		this.callbackHandler = hand;
		this.tag = tag;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final ImageView getIconView() {
		return iconView;
	}

	public final TextView getContentText() {
		return contentText;
	}

	public final LinearLayout getBottomBar() {
		return bottomBar;
	}

	/**
	 * Built by a field initializer, so it exists before the constructor body runs; showPopup
	 * attaches this one instance to the menu item each time.
	 */
	View.OnClickListener popupClickListener = new KnowledgeMenuClickListener(this);

}
