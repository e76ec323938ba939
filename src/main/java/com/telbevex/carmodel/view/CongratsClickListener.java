package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.R;

/**
 * Click listener.
 *
 */
final class CongratsClickListener implements View.OnClickListener {    
    
    final CongratulationLayout layout;

    CongratsClickListener(CongratulationLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // Button id picks the send code: 2 for SMS and 5 for WeChat.
        switch (v.getId()) {
            case R.id.send_sms_btn: {
                CongratulationLayout.startShare(layout, 2);
                break;
            }
            case R.id.send_wx_btn: {
                // With no break here, control falls through to default, which only breaks.
                CongratulationLayout.startShare(layout, 5);
            }
            default:
                break;
        }
    }

}
