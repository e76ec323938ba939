package com.telbevex.carmodel.callhandler;

import android.content.Context;

/**
 * Contact lookup and dialing strategy, chosen per channel by CallHandlerFactory.
 */
public interface CallHandler {

    /**
     * Arguments are positional: search string, match type, lower-case flag, contact or package
     * key.
     */
    public String query(Object... args);

    public void reset();
    
    /**
     * Implementations read args[0] always and args[1] in some modes, so callers must pass enough
     * values.
     */
    public void dial(Context context, String... args);
    
    public String getStatus();
    
    public boolean isDirectMode();

    // The checks below all ask the one flag this strategy has: whether it is the direct-dial
    // handler. Callers name it after what they use it for.

    public default boolean isActive() {
        return isDirectMode();
    }

    public default boolean isAvailable() {
        return isDirectMode();
    }

    public default boolean isBusy() {
        return isDirectMode();
    }

    public default boolean isConnected() {
        return isDirectMode();
    }

    public default boolean isEnabled() {
        return isDirectMode();
    }

    public default boolean isInCall() {
        return isDirectMode();
    }

    public default boolean isDriveMode() {
        return isDirectMode();
    }

    public default boolean isDriveModeAvailable() {
        return isDirectMode();
    }

    public default boolean isMapMode() {
        return isDirectMode();
    }

    public default boolean isAutonaviPreferred() {
        return isDirectMode();
    }

    public default boolean isSmsSupported() {
        return isDirectMode();
    }

    public default boolean canHandleCall() {
        return isDirectMode();
    }

    public default boolean getBtState() {
        return isDirectMode();
    }

    /** query() with typed arguments: pinyin, match type, lower-case flag, contact name. */
    public default String queryContactsByPinyin(String pinyin, Integer matchType, Boolean lowerCase, String name) {
        return query(pinyin, matchType, lowerCase, name);
    }

    /** dial() with the number and the name. */
    public default void startCall(Context context, String[] args) {
        dial(context, args);
    }

}
