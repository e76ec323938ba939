/*
 * Chooses the Provider the app uses from the ad switch read by CommonUtil2.isAdSwitchOn.
 */
package com.telbevex.carmodel.common;

import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public final class ProviderFactory
{
	public static Provider createProvider()
	{
		Provider localProvider = null;
		// Switch off gives an EmptyProvider. Each later test compares constant strings, so only
		// "waps".equals("waps") holds and a switched-on app gets a WapsAdProvider.
		if(!CommonUtil2.isAdSwitchOn(VoiceApplication.getInstance()))
		{
			localProvider = new EmptyProvider();
		}
		else
			if("youmi".equals("waps"))
			{
				localProvider = new YoumiAdProvider();
			}
			else if ("waps".equals("waps"))
			{
				localProvider = new WapsAdProvider();
			}
			else if ("default".equals("waps"))
			{
				localProvider = new EmptyProvider();
			}
			
		return localProvider;
	}
}
