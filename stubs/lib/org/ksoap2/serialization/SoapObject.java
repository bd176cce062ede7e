// Stands in for SoapObject of the ksoap2 SOAP client (not served by any registry).
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** A method call: the method's namespace and name, and its parameters in order. */
public class SoapObject {
	final String namespace;
	final String name;
	final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A repeated name overwrites the earlier value here; ksoap2 adds each call as another
		// property.
		properties.put(name, value);
		return this;
	}
}
