// Stand-in for the iFlytek MSC SDK's LexiconListener: told the outcome of a lexicon upload.
package com.iflytek.cloud;

public interface LexiconListener {
	/** @param error null on success */
	void onLexiconUpdated(String lexiconId, SpeechError error);
}
