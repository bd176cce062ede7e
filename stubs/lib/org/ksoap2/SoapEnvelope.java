// Stands in for SoapEnvelope of the ksoap2 SOAP client (not served by any registry).
package org.ksoap2;

/**
 * Only VER11 is defined here, while ksoap2 also defines VER10 and VER12.
 */
public class SoapEnvelope {
	/** SOAP 1.1, the only version supported. */
	public static final int VER11 = 110;
}
