package com.telbevex.carmodel.common;

/**
 * Part of the day, for the greeting: morning from 5:00, noon from 12:00, afternoon from 13:00,
 * evening from 18:00.
 */
public enum DayPeriod {
	MORNING, NOON, AFTERNOON, EVENING
}
