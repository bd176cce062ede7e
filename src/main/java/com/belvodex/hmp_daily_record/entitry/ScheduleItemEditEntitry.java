/*
 * Carries the address of one saved item from the JSON reply; it is null when the reply leaves it
 * out.
 */
package com.belvodex.hmp_daily_record.entitry;

/** One item of a saved daily-record entry; Address is where it was actually done. */
public class ScheduleItemEditEntitry {
	private String Address;

	public String getAddress() {
		return Address;
	}
}
