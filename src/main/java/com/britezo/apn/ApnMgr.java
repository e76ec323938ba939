/*
 * Works out which kind of mobile data access point the device is using. The constructor reads the
 * SIM operator once through TelephonyInfo and fixes the operator type. getApnType then reads the
 * preferred APN row from the telephony content provider, takes the mobile network's extra info,
 * and matches its prefix against per-operator patterns. Any exception is reported to analytics and
 * ends in the wifi result.
 */
package com.britezo.apn;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.List;

public final class ApnMgr {
	
    private static final Uri carriersUri = Uri.parse("content://telephony/carriers");
    
    /**
     * The preferred APN row of the telephony content provider, the only URI that queryPreferredApn
     * queries.
     */
    private static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    

    private Context context;
    

    private OperatorType operatorType;
    
    private String mcc;
    

    private String mnc;
    

    private String simOperator;

    private List apnList;
    

    public ApnMgr(Context context) {
        this.context = context;
        TelephonyInfo telephonyInfo = new TelephonyInfo(this.context);
        operatorType = telephonyInfo.getOperatorType();
        // The MCC is the first three characters of the operator string, taken only when the string
        // has at least five characters; e.g. "12345" gives "123", while a shorter or null string
        // leaves mcc null.
        String simOperator = telephonyInfo.getSimOperator();
        if (simOperator != null && simOperator.length() >= 5) {
            mcc = simOperator.substring(0, 3);
        } else {
            mcc = null;
        }
        // The MNC comes from characters 3 and 4 of the same operator string, under the same length
        // rule.
        mnc = telephonyInfo.getMnc();
        this.simOperator = telephonyInfo.getSimOperator();
        apnList = new ArrayList();
    }
    

    // Falls back to wifi when no preferred APN is found or the operator is unknown.
    public final ApnType getApnType() {
        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            ApnInfo ai = queryPreferredApn();
    		
    		if (ai != null) {
                // The tested text is the mobile NetworkInfo's extra info, not the APN row's proxy
                // column. Null becomes empty so that the prefix tests below simply fail instead of
                // throwing.
                String proxy = mNetworkInfo.getExtraInfo();
                // The value tested as apn is the row's user column, read through getUser.
                String apn = ai.getUser();
    
                if (proxy == null) {
                    proxy = "";
                }
    
                // Each operator maps its prefixes to a wap-style result and everything else to the
                // matching net-style one; e.g. extra info "cmwap..." with China_Mobile gives
                // cmwap, and any other text gives cmnet. Unknown breaks out to the wifi result.
                switch (operatorType) {
                case China_Mobile:
                    if (proxy.startsWith("cmwap")) {
                        return ApnType.cmwap;
                    } else {
                        return ApnType.cmnet;
                    }
                case China_Unicom:
                    // This branch also accepts the 3gwap and cmwap prefixes as uniwap.
                    if (proxy.startsWith("uniwap") || proxy.startsWith("3gwap") || proxy.startsWith("cmwap")) {
                        return ApnType.uniwap;
                    } else {
                        return ApnType.uninet;
                    }
                case China_Telecom:
                    // && binds tighter than ||, so this is true when the extra info starts with
                    // ctwap, or when a non-null user value does.
                    if (proxy.startsWith("ctwap") || apn != null && apn.startsWith("ctwap")) {
                        return ApnType.ctwap;
                    } else {
                        return ApnType.ctnet;
                    }
                default:
                    break;
                }
            } 
        } catch (Exception e) {
        	AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "APNMgr", CommonUtil2.stackTraceToString(e));
		}
        return ApnType.wifi;
    }
    
    

    /**
     * Copies the first row of the preferred APN query into an ApnInfo. It returns null when the
     * cursor is null or empty, or when the query itself throws; an exception while reading columns
     * returns the partly filled record.
     */
    private ApnInfo queryPreferredApn() {
    	ApnInfo apn = null;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(preferApnUri, null, null, null, null);
            if (c != null && c.getCount() > 0) {
    
                c.moveToFirst();
                

                // getColumnIndex gives -1 for a column the provider doesn't expose, so each setter
                // below runs only when its column exists.
                int _idIndex = c.getColumnIndex("_id");
                int nameIndex = c.getColumnIndex("name");
                int apnIndex = c.getColumnIndex("apn");
                int proxyIndex = c.getColumnIndex("proxy");
                int portIndex = c.getColumnIndex("port");
                int userIndex = c.getColumnIndex("user");
                int passwordIndex = c.getColumnIndex("password");
    
                apn = new ApnInfo(this);
    
                if (_idIndex != -1) {
                    apn.setId(c.getShort(_idIndex));
                }
    
                if (nameIndex != -1) {
                    apn.setName(c.getString(nameIndex));
                }
    
                if (apnIndex != -1) {
                    apn.setApn(c.getString(apnIndex));
                }
    
                if (proxyIndex != -1) {
                    apn.setProxy(c.getString(proxyIndex));
                }
    
                if (portIndex != -1) {
                    apn.setPort(c.getString(portIndex));
                }
    
                if (userIndex != -1) {
                    apn.setUser(c.getString(userIndex));
                }
    
                if (passwordIndex != -1) {
                    apn.setPassword(c.getString(passwordIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (c != null) {
        		c.close();
        	}
        }
    
        return apn;
    }
}
