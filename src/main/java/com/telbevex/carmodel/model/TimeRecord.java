/*
 * Holds start and end times as longs, both 0 until set, plus a status int. Nothing here checks
 * that the end follows the start.
 */
package com.telbevex.carmodel.model;

public final class TimeRecord {
	public final long getStartTime() 
	{
		return this.startTime;
	}

	public final void setStatus(int value) 
	{
		this.status = value;
	}
	public final void setStartTime(long value) 
	{
		this.startTime = value;
	}

	public final long getEndTime() 
	{
		return this.endTime;
	}

	public final void setEndTime(long value) 
	{
		this.endTime = value;
	}
	
	private long startTime;
	private long endTime;
	
	private int status;
}
