/*
 * Sends one request per call to the address of an HlmipURL through HttpURLConnection.
 * commonRequest with a map builds a UTF-8 form, or for type 1 sends a GET with no body;
 * commonRequest with text posts that text as JSON. Every path ends in send, which writes the body,
 * requires status 200 and reads the whole reply as UTF-8.
 */
package com.belvodex.hmp_core.connection;

import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP call to the address of an HlmipURL. Each request returns the reply body and throws
 * when the server cannot be reached or answers with a status other than 200.
 */
public class HlmipConnection {
	/**
	 * These allow 30 s to connect and 90 s to read, and apply unless the caller gives a timeout.
	 */
	private static final int CONNECT_TIMEOUT = 30 * 1000;
	private static final int READ_TIMEOUT = 90 * 1000;
	private static final String ENCODING = "UTF-8";

	private HlmipURL hlmipURL;

	public HlmipConnection(HlmipURL hlmipURL) {
		this.hlmipURL = hlmipURL;
	}

	/** Type 0: posts the parameters as a form; type 1: a GET of the address (params unused). */
	public String commonRequest(HashMap<String, Object> params) throws IOException {
		return request(params, CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	/** As commonRequest(params), giving up after timeout ms to connect and timeout ms to read. */
	public String commonRequest(HashMap<String, Object> params, int timeout) throws IOException {
		return request(params, timeout, timeout);
	}

	/** Posts the JSON body. */
	public String commonRequest(String json) throws IOException {
		return send(json.getBytes(ENCODING), "application/json; charset=UTF-8",
				CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	private String request(HashMap<String, Object> params, int connectTimeout, int readTimeout)
			throws IOException {
		if (hlmipURL.getType() == 1) {
			return send(null, null, connectTimeout, readTimeout);
		}
		StringBuilder form = new StringBuilder();
		// params must not be null for type 0. HashMap order decides the order of the fields, and a
		// null value is sent as the text "null"; for example, {a="x y"} gives a=x+y.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), ENCODING));
		}
		return send(form.toString().getBytes(ENCODING),
				"application/x-www-form-urlencoded; charset=UTF-8", connectTimeout, readTimeout);
	}

	/** A GET when body is null, else a POST of body. */
	private String send(byte[] body, String contentType, int connectTimeout, int readTimeout)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(hlmipURL.getUrl()).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + hlmipURL.getUrl());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop; chunks of up to 4096
			// bytes are appended in order.
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString(ENCODING);
		} finally {
			// Runs on every path, including the status exception, so no connection is left open.
			conn.disconnect();
		}
	}
}
