/*
 * Sends contact query, reload, dialing and status to ContactManager2 and CallMgr, choosing the
 * path from ChannelConfig on every call. With the contacts system enabled it uses word-combination
 * search, contact refresh and contact names; otherwise it uses cached-contact search, the local
 * phone book and phone names.
 */
package com.telbevex.carmodel.callhandler;

import android.content.Context;

import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.util.ContactManager2;

import org.json.JSONException;

public final class LegacyCallHandler extends AbstractCallHandler {
    @Override
    public final String query(Object... args) {
        String result = null;
        // At least four arguments are required; string concatenation makes each one text, and a
        // null becomes "null".
        String contactOrPackage = "" + args[3];
        if (ChannelConfig.isContactsSystemEnabled()) {
            String strS = "" + args[0];
            // An args[1] of 5 becomes "5" and then 5; non-integer text throws
            // NumberFormatException.
            int matchType = Integer.valueOf("" + args[1]).intValue();
            // True only for the text true, ignoring case.
            boolean isLowerCase = Boolean.valueOf("" + args[2]).booleanValue();
            result = ContactManager2.getInstance().searchByWordCombinations(strS, matchType, isLowerCase,
                    contactOrPackage);
        } else {
            try {
                // A JSONException is printed and leaves result null.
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
            // A second argument is read here after the number.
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
