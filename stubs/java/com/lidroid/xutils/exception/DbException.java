// Stand-in for xUtils 2's com.lidroid.xutils.exception.DbException (not served by any registry).
package com.lidroid.xutils.exception;

/**
 * A database operation of DbUtils failed.
 */
public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
