/*
 * Plain holder of one contact's id, date, name and number, all kept as strings.
 */
package com.telbevex.carmodel.model;

public final class ContactRecord
{
	public String id;
	public String date;
	public String name;
	public String number;
}
