/*
 * Stand-in for the tt Android framework's JSON call layer: posts an InputEntity as JSON to a URL
 * and reads the JSON reply.
 */
package com.tt.android.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class OtherManager {

	public ResultEntity<OutputEntity> httpCall(String url, InputEntity inputEntity) throws IOException {
		return call(url, inputEntity, new TypeToken<ResultEntity<OutputEntity>>() {}.getType());
	}

	/** POSTs body as JSON (GET when body is null) and parses the reply as type. */
	protected <T> T call(String url, Object body, Type type) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(90000);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(new Gson().toJson(body).getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return new Gson().fromJson(reply.toString("UTF-8"), type);
		} finally {
			conn.disconnect();
		}
	}
}
