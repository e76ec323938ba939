/*
 * A compound view for writing a post to one of four social platforms, with an optional attached
 * picture. The constructor inflates the layout into this view, finds the child views and routes
 * every button click to onClick. selectPlatform or restoreShare then sets the pair platformIndex
 * and platform, which choose the icon, the label and which helper buttons show. onClick inserts
 * text into the shared EditText or opens dialogs. The send button reaches the ConfirmCallback only
 * after checkSendable passes. reset hides the view and clears what it shows.
 */
package com.telbevex.carmodel.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

public class SendWeiBoLayout extends LinearLayout implements
    View.OnClickListener {
  private Context context = null;
  Handler handler = null;
  /**
   * This class only reads the flag: checkSendable refuses to send while it is true.
   */
  boolean sending = false;
  /**
   * Label string ids in platform order: 0 sina, 1 qq, 2 renren, 3 weixin. selectPlatform and
   * restoreShare use the same mapping for platformIndex.
   */
  public int[] labelTextIds = new int[] { R.string.platform_sina_name,
      R.string.platform_qq_name, R.string.platform_renren_name,
      R.string.platform_weixin_friends_name };
  /** Indexed by platformIndex, as labelTextIds. */
  private int[] iconIds = new int[] { R.drawable.small_logo_sina, R.drawable.small_logo_qzone,
      R.drawable.new_icon_renren, R.drawable.new_icon_wexindiaodu };

  private ConfirmCallback listener = null;

  private TextView platformLabel = null;
  private ImageView platformIcon = null;
  private TextView labelView = null;

  private ImageView atButton = null;
  private ImageView imageButton = null;
  private ImageView topicButton = null;
  private ImageView mentionButton = null;

  TextView clearButton = null;
  EditText contentEdit = null;

  private Button confirmButton = null;
  private Button cancelButton = null;

  /**
   * Kept in step with platform by selectPlatform and restoreShare, and used directly as the index
   * into iconIds and labelTextIds.
   */
  private int platformIndex = 0;
  private String platform = ""; // sina, qq, renren or weixin
  /**
   * Changed by setPicPath, and by setPicture only when the image decodes. reset leaves it,
   * platform and platformIndex unchanged.
   */
  private String picPath = "";

  public SendWeiBoLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    // Inflating with this view as the root attaches the layout's children here, so the
    // findViewById calls below can find them.
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.send_weibo_layout, this);

    platformLabel = (TextView) findViewById(R.id.platform_label_textview);
    platformIcon = (ImageView) findViewById(R.id.weibo_icon_image);
    labelView = (TextView) findViewById(R.id.label_text);
    contentEdit = (EditText) findViewById(R.id.sendtxt);
    atButton = (ImageView) findViewById(R.id.record_at_button);
    imageButton = (ImageView) findViewById(R.id.record_image_button);
    topicButton = (ImageView) findViewById(R.id.record_topic_button);
    mentionButton = (ImageView) findViewById(R.id.record_metion_button);
    clearButton = (TextView) findViewById(R.id.clear_sendtxt_button);
    confirmButton = (Button) findViewById(R.id.send_bt);
    confirmButton.setText(R.string.generic_send_text);
    cancelButton = (Button) findViewById(R.id.back_bt);
    cancelButton.setText(R.string.label_cancel);

    atButton.setOnClickListener(this);
    imageButton.setOnClickListener(this);
    topicButton.setOnClickListener(this);
    mentionButton.setOnClickListener(this);
    mentionButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);
    // The clear button starts neither focusable nor clickable, and resetClearButton puts it back
    // into this state.
    clearButton.setFocusable(false);
    clearButton.setClickable(false);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    // The watcher is given this layout so it can work on the fields that are package-visible here,
    // such as clearButton and contentEdit.
    contentEdit.addTextChangedListener(new WeiboTextWatcher(this));
  }

  /**
   * index must be 0 to 3, because it indexes iconIds directly.
   */
  private void showPlatformIcon(int index) {
    platformIcon.setBackgroundResource(iconIds[index]);
  }

  private void showPlatformLabel(int index) {
    labelView.setText(labelTextIds[index]);
  }

  private void focusContent() {
    contentEdit.setFocusable(true);
    contentEdit.requestFocus();
  }

  /**
   * renren and weixin get only the image button. sina, qq and any other value get all four helper
   * buttons.
   */
  private void updateButtonVisibility() {
    if ("renren".equals(platform) || "weixin".equals(platform)) {
      atButton.setVisibility(View.INVISIBLE);
      topicButton.setVisibility(View.INVISIBLE);
      mentionButton.setVisibility(View.INVISIBLE);
      imageButton.setVisibility(View.VISIBLE);
    } else {
      atButton.setVisibility(View.VISIBLE);
      topicButton.setVisibility(View.VISIBLE);
      mentionButton.setVisibility(View.VISIBLE);
      imageButton.setVisibility(View.VISIBLE);
    }
  }

  final void resetClearButton() {
    clearButton.setText(R.string.label_word_left);
    clearButton.setFocusable(false);
    clearButton.setClickable(false);
  }

  public final String getPlatform() {
    return platform;
  }

  public final void setHandler(Handler handler) {
    this.handler = handler;
  }

  public final void setListener(ConfirmCallback listener) {
    this.listener = listener;
  }

  public final void setPicPath(String picPath) {
    this.picPath = picPath;
  }

  /**
   * index must be 0 to 3. Any other value leaves platform unchanged, and the icon lookup then
   * throws ArrayIndexOutOfBoundsException. An empty label text keeps the earlier text and
   * visibility of platformLabel.
   */
  public final void selectPlatform(String platformLabelText, int index) {
    platformIndex = index;
    switch (platformIndex) {
    case 0:
      platform = "sina";
      break;
    case 1:
      platform = "qq";
      break;
    case 2:
      platform = "renren";
      break;
    case 3:
      platform = "weixin";
      break;
    }
    if (FileUtils.isNonEmptyString(platformLabelText)) {
      platformLabel.setText(platformLabelText);
      platformLabel.setVisibility(View.VISIBLE);
    }
    showPlatformIcon(index);
    showPlatformLabel(index);
    focusContent();
    updateButtonVisibility();
  }

  /**
   * The reverse of selectPlatform's mapping. An unknown name is still stored in platform, but
   * platformIndex keeps its old value, so the icon and label show the previous platform.
   */
  public final void restoreShare(String platform2, String textToSend) {
    platform = platform2;
    if ("sina".equals(platform)) {
      platformIndex = 0;
    } else if ("qq".equals(platform)) {
      platformIndex = 1;
    } else if ("renren".equals(platform)) {
      platformIndex = 2;
    } else if ("weixin".equals(platform)) {
      platformIndex = 3;
    }
    showPlatformIcon(platformIndex);
    showPlatformLabel(platformIndex);
    focusContent();
    contentEdit.setText(textToSend);
    // Moves the cursor to the end of the restored text. For example, "hello" gives selection 5.
    final String text = contentEdit.getText().toString();
    if (FileUtils.isNonEmptyString(text)) {
      contentEdit.setSelection(text.length());
    }
    updateButtonVisibility();
    // Runs after updateButtonVisibility made the image button visible, so a restored share never
    // shows the picture button, whatever the platform.
    imageButton.setVisibility(View.INVISIBLE);
  }

  public final String getContent() {
    return contentEdit.getText().toString().trim();
  }

  public final void setPicture(String picPath) {
    try {
      Drawable drawImage;
      Log.d("msg", "picPath:" + picPath);
      // createFromPath returns null for a file it cannot decode. In that case neither the view nor
      // picPath changes.
      if (FileUtils.isNonEmptyString(picPath)
          && (drawImage = Drawable.createFromPath(picPath)) != null) {
        // setCompoundDrawables draws with the bounds the drawable already has, so the picture must
        // be given 30 by 30 pixel bounds before it is shown under the text.
        drawImage.setBounds(0, 0, 30, 30);
        contentEdit.setCompoundDrawables(null, null, null, drawImage);
        this.picPath = picPath;
      }
    } catch (Exception e) {
      // Any failure while loading is sent to analytics with its stack trace instead of being
      // thrown to the caller.
      AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
          "SendWeiBoLayout", CommonUtil2.stackTraceToString(e));
    }
  }

  public final String getPicPath() {
    return this.picPath;
  }

  /**
   * Inserts at the cursor (the selection start), not at the end of the text. Null or empty strings
   * are ignored.
   */
  public final void insertText(String str) {
    if (FileUtils.isNonEmptyString(str)) {
      contentEdit.getText().insert(contentEdit.getSelectionStart(), str);
    }
  }

  /**
   * Hides the view and empties every field it shows, drops the handler and restores the inert
   * clear button.
   */
  public final void reset() {
    setVisibility(View.GONE);
    platformLabel.setText("");
    platformIcon.setBackgroundDrawable(null);
    labelView.setText("");
    contentEdit.setText("");
    contentEdit.setCompoundDrawables(null, null, null, null);
    resetClearButton();
    this.handler = null;
  }

  public final void clearPicture() {
    contentEdit.setCompoundDrawables(null, null, null, null);
  }

  /**
   * Whitespace-only text counts as empty. Each refusal shows a short toast and returns false. An
   * empty text is reported before the sending state is checked.
   */
  public final boolean checkSendable() {
    boolean sendable = false;
    String content = contentEdit.getText().toString().trim();
    if (!FileUtils.isNonEmptyString(content)) {
      Toast.makeText(context, R.string.send_weibo_no_input,
          Toast.LENGTH_SHORT).show();
    } else if (sending) {
      Toast.makeText(context, R.string.sending_text, Toast.LENGTH_SHORT)
          .show();
    } else {
      sendable = true;
    }
    return sendable;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.send_bt:
      // With no listener set, a valid send does nothing, though checkSendable may still have shown
      // a toast.
      if (checkSendable() && listener != null) {
        listener.onConfirm();
      }
      break;
    case R.id.back_bt:
      if (listener != null) {
        listener.onCancel();
      }
      break;
    case R.id.record_at_button:
      // Each helper button switches to its active icon here, and this class never switches it
      // back.
      atButton.setImageResource(R.drawable.icon_atactive);
      insertText("@");
      break;
    case R.id.record_image_button:
      imageButton.setImageResource(R.drawable.icon_primaryactive);
      // The picture options are offered only when external storage is mounted.
      // WeiboSendDialogListener handles the chosen item.
      if (!FileUtils.isExternalStorageMounted()) {
        Toast.makeText(context, R.string.sd_card_not_exists,
            Toast.LENGTH_SHORT).show();
      } else {
        new AlertDialog.Builder(context)
            .setTitle(R.string.prompt_dialog_title)
            .setItems(R.array.weibo_send_image_option_titles,
                new WeiboSendDialogListener(this)).show();
      }
      break;
    case R.id.record_topic_button:
      topicButton.setImageResource(R.drawable.icon_topactive);
      if (FileUtils.isNonEmptyString("# #")) {
        // Appends at the end, then puts the cursor one character before the end of the trimmed
        // text, inside the topic marks. For example, from empty text the result is "# #" with
        // length 3, so the selection is 2, just before the closing '#'.
        contentEdit.append("# #");
        String content = contentEdit.getText().toString().trim();
        contentEdit.setSelection(content.length() - 1);
      }
      break;
    case R.id.record_metion_button:
      mentionButton.setImageResource(R.drawable.icon_mentionactive);
      // Inserts the mention at the cursor with a trailing space, so the next word starts
      // separately.
      insertText("@" + context.getString(R.string.mention_name) + " ");
      break;
    case R.id.clear_sendtxt_button:
      String content = contentEdit.getText().toString().trim();
      // The confirm dialog appears only when there is non-blank text. OK goes to
      // WeiboClearDialogListener, and the null cancel listener just dismisses the dialog.
      if (FileUtils.isNonEmptyString(content)) {
        new AlertDialog.Builder(context)
            .setTitle(R.string.prompt_dialog_title)
            .setMessage(R.string.weibo_clear_message)
            .setPositiveButton(R.string.label_ok,
                new WeiboClearDialogListener(this))
            .setNegativeButton(R.string.label_dialog_cancel, null).show();
      }
      break;
    }
  }
}
