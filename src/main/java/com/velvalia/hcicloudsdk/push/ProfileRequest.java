/*
 * A RequestBase whose constructor creates and then discards a ProfileObserver.
 */
package com.velvalia.hcicloudsdk.push;

public final class ProfileRequest extends RequestBase
{
	
	public ProfileRequest()
	{
		new ProfileObserver(this);
	}
	
}
