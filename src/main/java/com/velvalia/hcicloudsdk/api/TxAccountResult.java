/*
 * Mutable bean holding an app key, developer key, server address type, app channel, txid, eid and
 * a push flag. Every field has a getter and setter with no checks.
 */
package com.velvalia.hcicloudsdk.api;

public class TxAccountResult {
	private String appKey;
	private String developerKey;
	private String serverAddressType; 
	private String createAppChannel;
	private String txid;
	private String eid;
	private boolean needPush;
	
	/**
	 * Nothing is set here, so all strings start null and needPush starts false until the setters
	 * fill them.
	 */
	public TxAccountResult() {
		
	}
	
	public String getAppKey() {
	  return appKey;
	}

	public String getCreateAppChannel() {
	  return createAppChannel;
	}
	
	public String getDeveloperKey() {
	  return developerKey;
	}
	
	public String getEid() {
	  return eid;
	}
	
	public String getServerAddressType() {
	  return serverAddressType;
	}
	
	public String getTxid() {
	  return txid;
	}
	
	public boolean isNeedPush() {
	  return needPush;
	}
	
	public void setAppKey(String appKey) {
	  this.appKey = appKey;
	}
	
	public void setCreateAppChannel(String createAppChannel) {
	  this.createAppChannel = createAppChannel;
	}
	
	public void setDeveloperKey(String developerKey) {
	  this.developerKey = developerKey;
	}
	
	public void setEid(String eid) {
	  this.eid = eid;
	}
	
	public void setNeedPush(boolean needPush) {
	  this.needPush = needPush;
	}
	
	public void setServerAddressType(String serverAddressType) {
	  this.serverAddressType = serverAddressType;
	 }
	
	public void setTxid(String txid) {
	  this.txid = txid;
	}
}
