/*
 * Runs on the UI thread with a ServerRequestThread22 reply. A non-blank reply is trimmed and
 * parsed with display on; a blank reply instead posts a voice notice built from the error_none_yet
 * string.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;

final class ParseResultOrNotify implements Runnable
{
    final ServerRequestThread22 owner;
    private final String resultText;

    ParseResultOrNotify(ServerRequestThread22 owner, String resultText)
    {
        this.owner = owner;
        this.resultText = resultText;
    }

    @Override
    public void run()
    {
        if (!"".equals(this.resultText.trim()))
        {
			owner.activity.parseResult(resultText.trim(), true);
        }
        else
        {
			owner.activity.addChatItemVoiceNotify("local", CommonUtil2.buildLocationByName(owner.activity.getString(R.string.error_none_yet)));
        }
    }
}
