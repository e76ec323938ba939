// Stand-in for the iFlytek MSC SDK's SpeechError: an error reported by a speech service, with a code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
		this.description = description;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return description;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? description + " (error code " + errorCode + ")" : description;
	}

	@Override
	public String toString() {
		return getPlainDescription(true);
	}
}
