/*
 * Direct-dial strategy: always uses word-combination contact search, contact refresh,
 * single-argument dialing and contact names, with no ChannelConfig checks, and returns true from
 * isDirectMode, which turns every CallHandler default flag check true.
 */
package com.telbevex.carmodel.callhandler;

import android.content.Context;

import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.util.ContactManager2;

public final class DirectCallHandler implements CallHandler {
    @Override
    public final String query(Object... args) {
        // Needs at least four arguments; args[1] must read as an integer, and args[2] is true only
        // for the text true in any case.
        return ContactManager2.getInstance().searchByWordCombinations("" + args[0], Integer.valueOf("" + args[1]).intValue(), Boolean.valueOf("" + args[2]).booleanValue(), "" + args[3]);
    }

    @Override
    public final void reset() {
        ContactManager2.getInstance().refreshContacts(0);
    }

    @Override
    public final void dial(Context context, String... args) {
        CallMgr.getInstance().makeCall(context, args[0]);
    }

    @Override
    public final String getStatus() {
        return ContactManager2.getInstance().getContactNames();
    }

    @Override
    public final boolean isDirectMode() {
        return true;
    }
}
