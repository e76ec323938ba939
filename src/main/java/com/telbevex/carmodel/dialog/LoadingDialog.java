package com.telbevex.carmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.britezo.VoiceApplication;

/**
 * @ClassName LoadingDialog
 */
public final class LoadingDialog extends Dialog {

    /**
     * Shared by all static methods and replaced on each create(), so older dialogs can no longer
     * be reached through it.
     */
    private static LoadingDialog instance = null;
    private Context context = null;
    private LinearLayout contentLayout = null;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_HowAreYouDialog_Loading);
    }

    public static LoadingDialog create(Context mContext) {
        instance = new LoadingDialog(mContext);
        instance.setContentView(R.layout.loading_ball);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    public static LoadingDialog setMessage(CharSequence message) {
        TextView tv = (TextView) instance.findViewById(R.id.loadMsgTextView);
        if (tv != null) {
            tv.setText(message);
        }
        return instance;
    }

    public static LoadingDialog setMessage(String message) {
        TextView tv = (TextView) instance.findViewById(R.id.loadMsgTextView);
        if (tv != null) {
            tv.setText(message);
        }
        return instance;
    }

    public static void dismissLoading() {
        if (instance != null && instance.isShowing())
            instance.dismiss();
    }

    public static void showWithMessage(Context context, String message) {
        // Closing any visible old dialog first keeps only one on screen, since create() below
        // drops the reference to it.
        dismissLoading();
        LoadingDialog.create(context);
        if (null != instance && !instance.isShowing()) {
            LoadingDialog.setMessage(message);
            instance.setCancelable(true);
            instance.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change; the styling is applied only when the loading image exists in
        // the inflated layout.
        ImageView background = (ImageView) findViewById(R.id.loadingImageView);
        if (background != null) {
            contentLayout = (LinearLayout) findViewById(R.id.loadLinearLayout);
            // Drawable alpha runs from 0 to 255, so 0x96 (150) leaves the panel background about
            // 59% opaque.
            int trans = 0x96;
            contentLayout.getBackground().setAlpha(trans);
            // The panel width is the phone width minus 50; a phone width of 1080 gives 1030.
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(VoiceApplication.getInstance().getPhoneWidth() - 50, FrameLayout.LayoutParams.WRAP_CONTENT));
            AnimationDrawable ad = (AnimationDrawable) background.getBackground();
            ad.start();
        }
    }


}
