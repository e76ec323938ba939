package com.telbevex.carmodel.model;

import java.io.Serializable;

/**
 * One recommended app of a server reply: its product code, package, download address, display
 * flag, title, icon and name, as the reply's "prds" entries give them.
 */
public final class RecommendEntity implements Serializable {

	/** Product code; the detail screen is opened by it. */
	public String apkKey;
	public String packageName;
	public String setupUrl;
	public String brokenFlag;
	public String title;
	public String iconUrl;
	public String apkName;

	public RecommendEntity(String apkKey, String packageName, String setupUrl, String brokenFlag, String title,
			String iconUrl, String apkName) {
		this.apkKey = apkKey;
		this.packageName = packageName;
		this.setupUrl = setupUrl;
		this.brokenFlag = brokenFlag;
		this.title = title;
		this.iconUrl = iconUrl;
		this.apkName = apkName;
	}
}
