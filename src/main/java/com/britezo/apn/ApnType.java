/*
 * Connection kinds reported by getApnType, with wifi as its fallback.
 */
package com.britezo.apn;

public enum ApnType {
    wifi,

    cmwap,

    ctwap,

    uniwap,

    cmnet,

    uninet,

    ctnet
}
