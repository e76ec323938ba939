/*
 * Runs on the UI thread with a ServerRequestThread3 reply. A non-blank reply is trimmed and parsed
 * with the caller's showResult flag; a blank one is ignored.
 */
package com.telbevex.carmodel.view;


final class ShowResultRunnable implements Runnable {
    final ServerRequestThread3 owner;
    private final String resultText;
    private final boolean showResult;

    ShowResultRunnable(ServerRequestThread3 owner, String resultText, boolean showResult) {
        this.owner = owner;
        this.resultText = resultText;
        this.showResult = showResult;
    }

    @Override
	public final void run() {
        if (!"".equals(resultText.trim())) {
            owner.activity.parseResult(resultText.trim(), showResult);
        }
    }
}
