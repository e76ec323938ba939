/*
 * Offline responder: parses the text with CommandParser and delivers the command JSON, or a
 * no-result message, through the callback's onErrorMessage.
 */
package com.telbevex.carmodel.response;

import android.content.Context;

import com.telbevex.carmodel.R;

public final class LocalResponder extends ResponseHandler {

    private static LocalResponder instance = null;
    private static Object lock = new Object();

    private LocalResponder(Context context) {
        super(context);
    }

    public static LocalResponder getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new LocalResponder(context);
            }
        }
        return instance;
    }

    @Override
    public final String respond(String message) {
        String str = CommandParser.getInstance().parseCommand(context, message);
        if (str == null) {
            str = buildMessage(message, context.getString(R.string.err_no_result));
        }
        // A result of two characters or fewer after trimming, such as the "" returned when no
        // phrase matched, is also replaced by the no-result message.
        if (str != null && str.trim().length() <= 2) {
            str = buildMessage(message, context.getString(R.string.err_no_result));
        }
        listener.onErrorMessage(str);
        return str;
    }

}
