/*
 * An error code and status pair shared between a session and its background threads; both start at
 * 0.
 */
package com.britezo.netsession;

public final class ResultStatus {

	private int errorCode;
	private int status;

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	
	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}
}
