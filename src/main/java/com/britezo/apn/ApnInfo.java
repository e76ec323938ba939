/*
 * Holds one APN record read from the system's carrier table. It is filled field by field through
 * setters after construction and keeps a reference to the manager that created it.
 */
package com.britezo.apn;

public final class ApnInfo {

    private int id;

    private String name;

    private String apn;

    private String proxy;

    private String port;

    private String user;

    private String password;

    private String mmsc;
    
    final ApnMgr owner;
    


    /**
     * Every field starts unset, with strings null and id -1, so a field whose column the query
     * lacks keeps these values.
     */
    public ApnInfo(ApnMgr apnMgr) {
    	owner = apnMgr;
        name = null;
        apn = null;
        id = -1;
    	proxy = null;
    	port = null;
    	user = null;
    	password = null;
        mmsc = null;
    }

    public final String getUser() {
        return user;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setApn(String _apn) {
        apn = _apn;
    }

    public final void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
