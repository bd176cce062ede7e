/*
 * Carries a saved daily-record entry read back from JSON; it has getters only, so every value
 * comes from the reply.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.Customer;

import java.util.List;

/** A saved daily-record entry as the server returns it (read from JSON). Disable 1 = locked. */
public class ScheduleByIdEntitry {
	private String ScheduleId;
	private String Auditor;
	private String ScheduleDate;
	private Customer Customer;
	/**
	 * Null when the reply has no ItemList, because Gson leaves missing fields unset; in the same
	 * case Disable stays 0.
	 */
	private List<ScheduleItemEditEntitry> ItemList;
	private int Disable;

	public String getScheduleId() {
		return ScheduleId;
	}

	public String getAuditor() {
		return Auditor;
	}

	public String getScheduleDate() {
		return ScheduleDate;
	}

	public Customer getCustomer() {
		return Customer;
	}

	public List<ScheduleItemEditEntitry> getItemList() {
		return ItemList;
	}

	public int getDisable() {
		return Disable;
	}
}
