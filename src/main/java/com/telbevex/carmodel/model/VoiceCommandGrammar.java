/*
 * Builds grammar rule strings from the command arrays in AppConstants, one rule per control type,
 * joining the commands as alternatives.
 */
package com.telbevex.carmodel.model;

import com.telbevex.carmodel.common.AppConstants;

public final class VoiceCommandGrammar 
{

	/**
	 * With commands "up" and "louder" this returns "<volumecontrolcommand> = (up|louder);"; an
	 * empty array gives "<volumecontrolcommand> = ();".
	 */
	static public String volumeControlGrammar()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<volumecontrolcommand> = (");
		for (int i=0; i<AppConstants.volumeUpCommands.length; i++)
		{
			sb.append(AppConstants.volumeUpCommands[i]);
			// A bar follows every command except the last, so the alternatives close without a
			// trailing separator.
			if (i!=AppConstants.volumeUpCommands.length-1)
				sb.append("|");
		}
		sb.append(");");
		
		return sb.toString();
	}
	
	/**
	 * Same pattern as volumeControlGrammar, over the brightness commands, with commands appended
	 * exactly as stored.
	 */
	static public String brightnessControlGrammar()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<brightnesscontrolcommand> = (");
		for (int i=0; i<AppConstants.brightnessCommands.length; i++)
		{
			sb.append(AppConstants.brightnessCommands[i]);
			if (i!=AppConstants.brightnessCommands.length-1)
				sb.append("|");
		}
		sb.append(");");
		
		return sb.toString();
	}
}
