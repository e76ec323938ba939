/*
 * The outcome of one poll for a recognition result, as returned by AsrSession.getResult.
 */
package com.britezo.asr;

public enum AsrResultState {
	error, noResult, hasResult, resultOver;
}
