package com.telbevex.carmodel.config;

import android.content.pm.PackageManager;

import com.britezo.VoiceApplication;

/**
 * Channel checks compare the analytics channel name exactly, case included, so "hct" does not
 * count as the HCT channel.
 */
public final class ChannelConfig {

    public static boolean isHctChannel() {
        return VoiceApplication.getInstance().getUmengChannel().equals("HCT");
    }

    public static boolean isJjwdChannel() {
        return VoiceApplication.getInstance().getUmengChannel().equals("JJWD");
    }

    public static boolean isHdscChannel() {
        return VoiceApplication.getInstance().getUmengChannel().equals("HDSC");
    }

    public static boolean isTelbevexChannel() {
        return VoiceApplication.getInstance().getUmengChannel().equals("TELBEVEX");
    }

    /** The channels of car head-unit makers, which ship the app on their own devices. */
    public static boolean isCustomChannel() {
        return isHctChannel() || isHdscChannel() || isJjwdChannel();
    }

    // Contact lookup and dialling strategy of the channel (see CallHandlerFactory); every channel
    // but "CHN" gets exactly one of them.

    /** A phone build (no head-unit maker's channel): the phone's own contacts and dialler. */
    public static boolean isDirectChannel() {
        return !isCustomChannel();
    }

    public static boolean isSystemChannel() {
        return isHctChannel() || isHdscChannel();
    }

    public static boolean isLegacyChannel() {
        return !isDirectChannel() && !isSystemChannel();
    }

    /** On a head unit the main screen stays in the background when left; elsewhere it closes. */
    public static boolean finishOnExit() {
        return !isCustomChannel();
    }

    /** The HCT unit turns its screen off with the ignition, which also closes the screens. */
    public static boolean shouldFinishOnScreenOff() {
        return isHctChannel();
    }

    /** HCT units load the contacts through their own daemon service. */
    public static boolean usesDaemonContacts() {
        return isHctChannel();
    }

    /** JJWD units hand out the session token through their auto service. */
    public static boolean needsTokenQuery() {
        return isJjwdChannel();
    }

    /**
     * Reads the PHONE_SYSTEM manifest meta-data flag. It returns false when the package lookup
     * fails or the key is absent.
     */
    public static boolean isPhoneSystemEnabled() {

        boolean b = false;
        try {
            b = VoiceApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(VoiceApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getBoolean("PHONE_SYSTEM");
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default value
        }
        return b;
    }

    /**
     * Same lookup as isPhoneSystemEnabled, but for the CONTACTS_SYSTEM meta-data flag. It falls
     * back to false the same way.
     */
    public static boolean isContactsSystemEnabled() {

        boolean b = false;
        try {
            b = VoiceApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(VoiceApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getBoolean("CONTACTS_SYSTEM");
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default value
        }
        return b;
    }

}
