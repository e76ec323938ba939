/*
 * Maps each of four share icons on the congratulation screen to a share type number and starts
 * sharing through CongratulationLayout.startShare.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.R;

/**
 * Click listener.
 *
 */
final class CongratsClickListener implements View.OnClickListener {    
    
    /**
     * Passed back to startShare along with the chosen share type.
     */
    final CongratulationLayout layout;

    CongratsClickListener(CongratulationLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // The icon picks ShareActivity's sharetype, in the order of that screen's icons: 2 QZone,
        // 5 Sina, 6 Douban and 4 WeChat friends.
        switch (v.getId()) {
            case R.id.iv_congrats_share_first: {
                CongratulationLayout.startShare(layout, 2);
                break;
            }
            case R.id.iv_congrats_share_second: {
                CongratulationLayout.startShare(layout, 5);
                break;
            }
            case R.id.iv_congrats_share_third: {
                CongratulationLayout.startShare(layout, 6);
                break;
            }
            case R.id.iv_congrats_share_fourth: {
                CongratulationLayout.startShare(layout, 4);
                break;
            }
            // A click from any view with another id does nothing, so the listener can sit on other
            // views with no effect.
            default:
                break;
        }
    }

}
