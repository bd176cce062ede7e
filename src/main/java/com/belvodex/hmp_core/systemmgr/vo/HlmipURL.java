/*
 * Holds only the address and the send type of a server call; nothing else given to the constructor
 * is kept.
 */
package com.belvodex.hmp_core.systemmgr.vo;

/**
 * The address of one server call and how to send it: type 0 posts the parameters as a form,
 * type 1 is a GET of the address as given.
 */
public class HlmipURL {
	private String url;
	/**
	 * Read by HlmipConnection, where 1 means a GET and any other value a form POST.
	 */
	private int type;

	/**
	 * The two strings and connectionWay ("http") are taken for the callers' sake; a plain HTTP
	 * request needs only the address and the type.
	 */
	public HlmipURL(String url, String user, String password, int type, String connectionWay) {
		this.url = url;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}
}
