/*
 * Collects a new daily-record entry through setters only; Gson writes each field under its own
 * capitalized name.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.Customer;

/** A daily-record entry as the form hands it over (the host sends it as JSON). */
public class CreateScheduleEntitry {
	private String ScheduleId;
	private String Auditor;
	private String PlanDate;
	/**
	 * The field has the same name as its type; in the setter, the bare name Customer means the
	 * field.
	 */
	private Customer Customer;

	public void setScheduleId(String scheduleId) {
		ScheduleId = scheduleId;
	}

	public void setAuditor(String auditor) {
		Auditor = auditor;
	}

	public void setPlanDate(String planDate) {
		PlanDate = planDate;
	}

	public void setCustomer(Customer customer) {
		Customer = customer;
	}
}
