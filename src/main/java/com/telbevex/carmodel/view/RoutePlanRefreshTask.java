/*
 * Runnable that calls the activity's locate() when run, so a location refresh can be posted to a
 * handler or scheduled.
 */
package com.telbevex.carmodel.view;

final class RoutePlanRefreshTask implements Runnable {
    
    final RoutePlanActivity activity;
    
    RoutePlanRefreshTask(RoutePlanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.locate();
    }
}
