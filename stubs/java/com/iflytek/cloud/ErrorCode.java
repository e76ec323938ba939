// Stand-in for the iFlytek MSC SDK's ErrorCode: result codes of the speech services.
package com.iflytek.cloud;

public final class ErrorCode {
	public static final int SUCCESS = 0;

	private ErrorCode() {
	}
}
