// Stands in for SoapSerializationEnvelope of the ksoap2 SOAP client (not served by any registry).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** A SOAP 1.1 envelope: writes bodyOut (a SoapObject) and reads the call's result. */
public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Written as the Body's soap:encodingStyle when set. */
	public String encodingStyle;
	/** .NET style: the parameters are in the method's namespace instead of in none. */
	public boolean dotNet;
	public Object bodyOut;
	private Object response;

	/**
	 * The version argument is ignored and a SOAP 1.1 envelope is always written; ksoap2 picks the
	 * envelope namespaces from it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	/** The text of the first child element of the reply's response element. */
	public Object getResponse() {
		// Gives a String or null here, where ksoap2 gives a SoapPrimitive or SoapObject.
		return response;
	}

	/** The request document. */
	public String toXml() {
		// Parameters get no xsi:type attributes here, which ksoap2 writes unless implicitTypes is
		// set.
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body");
		if (encodingStyle != null) {
			xml.append(" soap:encodingStyle=\"").append(escape(encodingStyle)).append('"');
		}
		// dotNet: the method's namespace is the default one, which the parameters inherit.
		String method = dotNet ? call.name : "n0:" + call.name;
		xml.append("><").append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(call.namespace)).append("\">");
		for (Map.Entry<String, Object> p : call.properties.entrySet()) {
			xml.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(p.getValue())))
					.append("</").append(p.getKey()).append('>');
		}
		return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads the reply; a SOAP fault becomes an IOException with its faultstring. */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		while (!(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("Body"))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no soap Body in the reply");
			}
		}
		parser.nextTag();
		if (parser.getName().equals("Fault")) {
			throw new IOException("SOAP fault: " + faultString(parser));
		}
		// The response element, then its first child (none when the method returns nothing).
		response = parser.nextTag() == XmlPullParser.START_TAG ? parser.nextText() : null;
	}

	private static String faultString(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_DOCUMENT && parser.getDepth() >= depth) {
			if (parser.getEventType() == XmlPullParser.START_TAG
					&& parser.getName().equals("faultstring")) {
				return parser.nextText();
			}
		}
		return "";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
