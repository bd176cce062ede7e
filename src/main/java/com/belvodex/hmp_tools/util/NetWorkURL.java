/*
 * An immutable holder filled by BaseApplication.getNetWorkURL; RequestHelper appends relative
 * paths directly after it.
 */
package com.belvodex.hmp_tools.util;

/** The server's base address, ending in "/". */
public class NetWorkURL {
	private String connectorURL;

	public NetWorkURL(String connectorURL) {
		this.connectorURL = connectorURL;
	}

	public String getConnectorURL() {
		return connectorURL;
	}
}
