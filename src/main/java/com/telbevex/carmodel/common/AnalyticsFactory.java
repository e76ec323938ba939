/*
 * Hands out StatsTracker instances; create() and its aliases build a new tracker on every call.
 */
package com.telbevex.carmodel.common;

public final class AnalyticsFactory {

    /**
     * The first test compares two equal literals, so the tracker built in the first branch is the
     * one returned.
     */
    public static StatsTracker create() {
        StatsTracker tracker = null;
        if ("umeng".equals("umeng")) {
            tracker = new UmengAnalytics();
        } else if ("flurry".equals("umeng")) {
            tracker = new NoOpStatsTracker();
        }
        return tracker;
    }

    /** Same as create(). */
    public static StatsTracker make() {
        return create();
    }

    /** Same as create(). */
    public static StatsTracker Wrapper() {
        return create();
    }
}
