// Stands in for HttpTransportSE of the ksoap2 SOAP client (not served by any registry).
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a SOAP 1.1 request over HTTP. */
public class HttpTransportSE {
	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** POSTs the envelope and reads the result into it (see getResponse). */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException,
			XmlPullParserException {
		byte[] body = envelope.toXml().getBytes("UTF-8");
		// No timeouts are set here; ksoap2's transport defaults to 20 seconds.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// A null action goes out as null in quotes here; ksoap2 sends two quote marks instead.
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// A SOAP fault comes with status 500; its body is read like any reply.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn
					.getInputStream();
			try {
				envelope.parseResponse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
