/*
 * Toggles RoutePlanActivity's route panel between two layouts on each click, with activity.enabled
 * as the state. When enabled is true the panel spans the full width, the list is shown and the
 * arrow points up; otherwise the panel takes half the screen width, aligned right, with the list
 * gone and the arrow pointing down. Each branch flips enabled.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.RelativeLayout;

final class RoutePanelToggleListener implements View.OnClickListener {
    
    final RoutePlanActivity activity;
    
    RoutePanelToggleListener(RoutePlanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.enabled) {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Both states use the same pixel margins: 10 left, 60 top, 10 right, 10 bottom.
            layoutParam.setMargins(10, 60, 10, 10);
            
            activity.panelLayout.setLayoutParams(layoutParam);
            activity.panelLayout.postInvalidate();
            
            activity.listView.setVisibility(View.VISIBLE);
            activity.arrowView.setBackgroundResource(R.drawable.up_arrow);

            activity.enabled = false;
        } else {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    activity.screenWidth / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);

            layoutParam.setMargins(10, 60, 10, 10);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            activity.panelLayout.setLayoutParams(layoutParam);
            activity.panelLayout.postInvalidate();

            activity.listView.setVisibility(View.GONE);
            activity.arrowView.setBackgroundResource(R.drawable.down_arrow);

            activity.enabled = true;
        }
    }

}
