package com.velvalia.hcicloudsdk.push;

/**
 * The Enum HttpMethod.
 * 
 */
public enum HttpMethod2
{
	/** The GET. */
	GET,
	/** The POST. */
	POST
}
