/*
 * Sends HTTP requests with the Apache HttpClient and returns the response body as a string.
 * CallServer posts form-encoded fields, post sends a raw JSON string, and get and timeOutGet issue
 * plain GETs. Each request builds its own client and shuts its connection manager down afterwards.
 * Only post and get use createHttpClientInstance and its 90-second connect and read timeouts,
 * while timeOutGet sets just a 1-second connect timeout. Errors are printed rather than thrown, so
 * callers get an empty or partial string instead of an exception.
 */
package com.belvodex.hmp_021.service.impl;

import android.util.Log;

import com.belvodex.hmp_021.service.IHttpService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpService implements IHttpService {

	/**
	 * In milliseconds: 90 * 1000 = 90000, applied by createHttpClientInstance to both the connect
	 * and the socket read timeout.
	 */
	private static final int TIMEOUT = 90 * 1000;// 规定超时的时间为90秒
	/**
	 * Encodes request bodies, and decodes 200 response bodies in post and get; CallServer and the
	 * non-200 branches decode without it, leaving HttpClient to use the response's declared
	 * charset or its own default.
	 */
	private static final String Encoding = "UTF-8";
	static String TAG = "HttpTools";

	/**
	 * 以表单参数POST调用接口，返回去除首尾空白的响应内容
	 */
	@Override
	public String CallServer(String MethodName,
                             HashMap<String, String> MapParms) {
		String returnStr = "";

		try {

			HttpPost httpRequest = new HttpPost(MethodName);
			httpRequest.setHeader("ContentType", "application/json");// 描述你提交的参数格式
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Each map entry becomes one form field, in HashMap iteration order; a null key or
			// value makes toString throw, and the method returns an empty string.
			Iterator iter = MapParms.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				params.add(new BasicNameValuePair(entry.getKey().toString(),
						entry.getValue().toString()));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, Encoding));

			Log.e("请求的最后发送", "车号内容" + MapParms.get("TB_GERNR"));
			Log.e("请求的最后发送", "整个list" + (params));

			Log.e("发起的URl", "httpServiceurl内容" + (MethodName));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient
					.execute(httpRequest);
			// A non-200 status still returns the response body, so an error reply cannot be told
			// apart from a normal one by the return value alone.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				returnStr = EntityUtils.toString(httpResponse.getEntity());


			} else {
				String errstr = "Error Response:"
						+ httpResponse.getStatusLine().toString();
				returnStr = EntityUtils.toString(httpResponse.getEntity());
				Log.e("error:", "error:" + errstr);
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("success:", returnStr);
		// returnStr starts as "" and is replaced only by a read body, so after an exception the
		// result is an empty string.
		return returnStr.trim();
	}

	/**
	 * Gives each caller a fresh client with both timeouts set to TIMEOUT.
	 */
	private static HttpClient createHttpClientInstance() {

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);

		return new DefaultHttpClient(params);
	}

	/**
	 * The body is the given string sent as UTF-8 JSON. On any exception the trace is printed and
	 * "" is returned.
	 */
	public String post(String url, String inputParams) {
		String result = "";
		HttpClient client = createHttpClientInstance();
		try {
			HttpPost request = new HttpPost(url);

			StringEntity entity;

			// 定制包体
			entity = new StringEntity(inputParams, Encoding);
			request.setEntity(entity);
			// 请求服务器端，并得到响应
			request.setHeader("Content-Type", "application/json");

			HttpResponse response = client.execute(request);// 发起请求

			if (response.getStatusLine().getStatusCode() == 200) {

				result = EntityUtils.toString(response.getEntity(), Encoding);// 获得返回的字符
			} else {
				String errstr = "Error Response:"
						+ response.getStatusLine().toString();
				result = EntityUtils.toString(response.getEntity());
				Log.e("error:", "error:" + errstr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Runs after the try, so the connection manager is shut down whether the request succeeded
		// or threw.
		client.getConnectionManager().shutdown();

		Log.e(">>>", "result:" + result);
		return result;
	}

	public String get(String path) {
		HttpClient client = createHttpClientInstance();
		String result = "";

		try {
			Log.e(TAG, path);
			HttpGet request = new HttpGet(path);

			Log.e("@@@@@@@@@@", "发起get请求11");
			HttpResponse response = client.execute(request);// 得到响应
			Log.e("@@@@@@@@@@", "发起get请求22");
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), Encoding);
			} else {
				String errstr = "Error Response:"
						+ response.getStatusLine().toString();
				result = EntityUtils.toString(response.getEntity());
				Log.e("error:", "error:" + errstr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();

		Log.e(">>>>", "result:" + result);
		return result;

	}

	public String timeOutGet(String url) {

		System.out
				.println("---------------------------------------------------------------------------");
		System.out.println("-->httpGet");
		System.out.println("-->url:" + url);
		System.out
				.println("---------------------------------------------------------------------------");

		String ReturnStr = "";
		try {

			HttpGet httpRequest = new HttpGet(url);

			httpRequest.setHeader("content-type", "application/json");// 描述你提交的参数格式
			Log.e("请求验证网络", "操作步骤4");
			DefaultHttpClient client = new DefaultHttpClient();
			// Only the connection timeout is shortened to 1000 ms; the socket read timeout keeps
			// the client's default.
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 1000); // 请求超时
			HttpResponse httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				ReturnStr = EntityUtils.toString(httpResponse.getEntity());

				Log.e("结果为空", url + "状态码为200");

			} else {
				// Unlike the other methods, a non-200 reply leaves ReturnStr empty, so "" means
				// either a failed request or an empty 200 body.
				String errorMessage = "Error Response:"
						+ httpResponse.getStatusLine().toString();

				Log.e("结果为空", url + "状态码不为200");
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ReturnStr != null) {
			System.out.println("-->json:" + ReturnStr.trim());
			System.out
					.println("-----------------------------------------------------------------------------");
		} else {

			Log.e("结果为空", "为空");

		}

		return ReturnStr;
	}

}
