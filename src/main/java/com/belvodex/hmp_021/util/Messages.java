/*
 * Holds one message as six string fields, namely ID, head, body, date, type and read flag, each
 * with a get_/set_ pair that stores or returns the value unchanged; being Serializable, it can be
 * passed as one object.
 */
package com.belvodex.hmp_021.util;

import java.io.Serializable;

public class Messages implements Serializable {

	private String MessageID;
	private String MessageHead;
	private String MessageBody;
	private String MessageDate;
	private String MessageType;
	/**
	 * Kept as a String; nothing in this class limits what values it takes.
	 */
	private String ISREAD;

	public String get_MessageID() {
		return MessageID;
	}

	public void set_MessageID(String messageid) {
		MessageID = messageid;
	}

	public String get_MessageHead() {
		return MessageHead;
	}

	public void set_MessageHead(String messagehead) {
		MessageHead = messagehead;

	}

	public String get_MessageBody() {
		return MessageBody;
	}

	public void set_MessageBody(String messagebody) {
		MessageBody = messagebody;

	}

	public String get_MessageDate() {
		return MessageDate;
	}

	public void set_MessageDate(String messagedate) {
		MessageDate = messagedate;
	}

	public String get_MessageType() {
		return MessageType;
	}

	public void set_MessageType(String messagetype) {
		MessageType = messagetype;
	}

	public String get_ISREAD() {
		return ISREAD;
	}

	public void set_ISREAD(String isread) {
		ISREAD = isread;
	}
}
