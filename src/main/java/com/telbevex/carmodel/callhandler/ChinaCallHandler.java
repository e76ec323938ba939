/*
 * Routes contact query, reload, dialing and status through ContactManager2 and CallMgr, asking
 * ChannelConfig on each call which path to take. With the contacts system enabled it uses
 * word-combination search, contact refresh and contact names; otherwise it uses cached-contact
 * search, the local phone book and phone names.
 */
package com.telbevex.carmodel.callhandler;

import android.content.Context;

import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.util.ContactManager2;

import org.json.JSONException;

public final class ChinaCallHandler extends AbstractCallHandler {
    @Override
    public final String query(Object... args) {
        String result = null;
        // query needs at least four arguments; concatenation with "" turns each into text, so a
        // null becomes "null".
        String contactOrPackage = "" + args[3];
        if (ChannelConfig.isContactsSystemEnabled()) {
            String strS = "" + args[0];
            // For example args[1] = 2 gives "2" and then 2; text that is not an integer throws
            // NumberFormatException.
            int matchType = Integer.valueOf("" + args[1]).intValue();
            // Only the text true, in any case, gives true; anything else gives false.
            boolean isLowerCase = Boolean.valueOf("" + args[2]).booleanValue();
            result = ContactManager2.getInstance().searchByWordCombinations(strS, matchType, isLowerCase,
                    contactOrPackage);
        } else {
            try {
                // On a JSONException the trace is printed and null is returned.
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
            // This path reads a second argument after the number.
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
