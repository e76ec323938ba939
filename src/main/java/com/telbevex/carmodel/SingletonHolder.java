/*
 * A final class holding only a private static instance, initially null.
 */
package com.telbevex.carmodel;

public final class SingletonHolder {
	private static SingletonHolder instance = null;
}
