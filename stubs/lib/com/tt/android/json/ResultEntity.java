/*
 * Stand-in for the tt Android framework's JSON call layer: a call's reply, Tag "1" for success,
 * "0" for a failure that Message explains.
 */
package com.tt.android.json;

public class ResultEntity<O extends OutputEntity> {
	private String Tag;
	private String Message;
	private O Result;

	public String getTag() {
		return Tag;
	}

	public String getMessage() {
		return Message;
	}

	public O getResult() {
		return Result;
	}
}
