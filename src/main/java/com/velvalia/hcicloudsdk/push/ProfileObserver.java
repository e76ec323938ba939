/*
 * Accepts a ProfileRequest in its constructor but keeps no reference.
 */
package com.velvalia.hcicloudsdk.push;

public final class ProfileObserver
{
	
	public ProfileObserver(ProfileRequest request)
	{
	}
}
