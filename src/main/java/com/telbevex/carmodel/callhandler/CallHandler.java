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

}
