/*
 * Answers contact queries, reloads contacts, dials and reports status through ContactManager2 and
 * CallMgr, checking ChannelConfig on each call. The contacts-system flag selects word-combination
 * search, refresh and contact names, or else cached search, the local phone book and phone names;
 * the phone-system flag selects one- or two-argument dialing.
 */
package com.telbevex.carmodel.callhandler;

import android.content.Context;

import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.util.ContactManager2;

import org.json.JSONException;

public final class SystemCallHandler extends AbstractCallHandler {
    @Override
    public final String query(Object... args) {
        String result = null;
        // query reads four arguments, so fewer throws ArrayIndexOutOfBoundsException; a null
        // argument becomes the text "null".
        String contactOrPackage = "" + args[3];
        if (ChannelConfig.isContactsSystemEnabled()) {
            String strS = "" + args[0];
            // An args[1] of 3 gives "3" and then 3; text that is not a number throws
            // NumberFormatException.
            int matchType = Integer.valueOf("" + args[1]).intValue();
            // Any text other than true, in any case, yields false.
            boolean isLowerCase = Boolean.valueOf("" + args[2]).booleanValue();
            result = ContactManager2.getInstance().searchByWordCombinations(strS, matchType, isLowerCase,
                    contactOrPackage);
        } else {
            try {
                // If this throws JSONException, the trace is printed and null is returned.
                result = ContactManager2.getInstance().searchCachedContacts(contactOrPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final void reset() {
        if (ChannelConfig.isContactsSystemEnabled()) {
            ContactManager2.getInstance().refreshContacts(0);
        } else {
            ContactManager2.getInstance().loadLocalPhoneBook();
        }
    }

    @Override
    public final void dial(Context context, String... args) {
        if (ChannelConfig.isPhoneSystemEnabled()) {
            CallMgr.getInstance().makeCall(context, args[0]);
        } else {
            // This branch reads args[1], so two arguments are required.
            CallMgr.getInstance().makeCall(context, args[0], args[1]);
        }
    }

    @Override
    public final String getStatus() {
    	String status = "";
        if (ChannelConfig.isContactsSystemEnabled()) {
        	status = ContactManager2.getInstance().getContactNames();
        } else {
        	status = ContactManager2.getInstance().getPhoneNames();
        }
        return status;
    }
}
