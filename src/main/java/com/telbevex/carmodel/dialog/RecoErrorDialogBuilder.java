package com.telbevex.carmodel.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.layout.DialogRecoLayout;

/**
 * @ClassName RecoErrorDialogBuilder
 */
public final class RecoErrorDialogBuilder {
    private Context context = null;
    View.OnClickListener positiveListener = new CancelClickListener(this);
    View.OnClickListener negativeListener = new ConfirmClickListener(this);

    public RecoErrorDialogBuilder(Context context) {
        this.context = context;
    }

    public final RecoErrorDialog create() {
        RecoErrorDialog dialog = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new RecoErrorDialog(context);
        RecoErrorDialog.view = inflater.inflate(R.layout.dialog_reco_layout, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        dialog.addContentView(RecoErrorDialog.view, new ViewGroup.LayoutParams(-2, -2));
        RecoErrorDialog.recoLayout = (DialogRecoLayout) RecoErrorDialog.view.findViewById(R.id.title_area);
        RecoErrorDialog.contentLayout = (LinearLayout) RecoErrorDialog.view.findViewById(R.id.customPanel);
        RecoErrorDialog.positiveButton = (Button) RecoErrorDialog.view.findViewById(R.id.button_ok);
        RecoErrorDialog.negativeButton = (Button) RecoErrorDialog.view.findViewById(R.id.button_cancel);
        RecoErrorDialog.positiveButton.setOnClickListener(this.positiveListener);
        RecoErrorDialog.negativeButton.setOnClickListener(this.negativeListener);
        // Build.VERSION.SDK is a string, and parsing it can throw; the catches below let the
        // dialog be returned without the rest of the styling.
        try {
            // Alpha 178 of 255 leaves the panel background about 70% opaque.
            RecoErrorDialog.contentLayout.getBackground().setAlpha(178);
            int ver = new Integer(Build.VERSION.SDK).intValue();
            // Below API level 11 the two button backgrounds are assigned the other way round from
            // newer versions.
            if (ver < 11) {
                RecoErrorDialog.positiveButton.setBackgroundResource(R.drawable.button_reco_positive_white_bg);
                RecoErrorDialog.negativeButton.setBackgroundResource(R.drawable.button_reco_negative_white_bg);
            } else {
                RecoErrorDialog.positiveButton.setBackgroundResource(R.drawable.button_reco_negative_white_bg);
                RecoErrorDialog.negativeButton.setBackgroundResource(R.drawable.button_reco_positive_white_bg);
            }
            // Alpha 191 of 255 leaves each button background about 75% opaque.
            RecoErrorDialog.positiveButton.getBackground().setAlpha(191);
            RecoErrorDialog.negativeButton.getBackground().setAlpha(191);
        } catch (NoSuchMethodError e) {
        } catch (Exception e) {
        }
        dialog.setContentView(RecoErrorDialog.view);
        return dialog;
    }

}
