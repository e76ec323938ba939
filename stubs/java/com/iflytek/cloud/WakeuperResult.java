// Stand-in for the iFlytek MSC SDK's WakeuperResult: a wake-word hit, as JSON.
package com.iflytek.cloud;

public class WakeuperResult {
	private final String json;

	public WakeuperResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
