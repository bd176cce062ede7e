/*
 * Field names match the server's JSON keys Tag, Message and Result, because Gson fills them by
 * name; the caller's Type gives T.
 */
package com.belvodex.hmp_tools.entity;

/**
 * The reply of the server's REST calls: Tag "1" for success, "0" for a failure that Message
 * explains, and the call's Result.
 */
public class BaseInputEntity<T> {
	private String Tag;
	private String Message;
	private T Result;

	public String getTag() {
		return Tag;
	}

	public String getMessage() {
		return Message;
	}

	public T getResult() {
		return Result;
	}
}
