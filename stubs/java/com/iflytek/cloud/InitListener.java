// Stand-in for the iFlytek MSC SDK's InitListener: told the outcome of creating a speech object.
package com.iflytek.cloud;

public interface InitListener {
	/** @param code ErrorCode.SUCCESS or an error code */
	void onInit(int code);
}
