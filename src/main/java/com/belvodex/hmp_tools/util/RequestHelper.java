/*
 * Every call builds an HlmipURL from the base address, opens a connection through
 * ConnecitonFactory, runs commonRequest, and parses the returned text with Gson into the caller's
 * Type. GET calls pass an empty map and POST calls pass the body serialized to JSON. Any exception
 * is logged under the relative url and turned into null, so callers must check for null before
 * reading Tag.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.util.Log;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Synchronous REST calls to the server (call them off the main thread). URLs are relative to
 * the connector URL; every reply is a BaseInputEntity, parsed as the given type. A call that
 * fails in any way returns null.
 */
public class RequestHelper {
	private static final String TAG = "RequestHelper";

	/** The calls need no context; the server address comes from BaseApplication. */
	public RequestHelper(Context context) {
	}

	/** GET of base URL + url + "?" + params. */
	public <T> BaseInputEntity<T> baseGetRequest(String url, String params, Type type) {
		try {
			// params goes after "?" exactly as given, so it must already be an encoded query
			// string such as "Token=abc&System=MES".
			HlmipURL hlmipURL = new HlmipURL(baseURL() + url + "?" + params, "", "", 1, "http");
			return new Gson().fromJson(ConnecitonFactory.createConnection(hlmipURL)
					.commonRequest(new HashMap<String, Object>()), type);
		} catch (Exception e) {
			// Only the relative url is logged, not the query or body.
			Log.e(TAG, url, e);
			return null;
		}
	}

	/** Posts body as JSON; the reply's Result is read as a String. */
	public BaseInputEntity<String> postRequest(Object body, String url) {
		// The overload for replies whose Result is a plain string; it and the typed overload both
		// end in basePostRequest.
		return basePostRequest(body, url, new TypeToken<BaseInputEntity<String>>() {}.getType());
	}

	public <T> BaseInputEntity<T> postRequest(Object body, String url, Type type) {
		return basePostRequest(body, url, type);
	}

	/** POST of body as JSON to base URL + url. */
	public <T> BaseInputEntity<T> basePostRequest(Object body, String url, Type type) {
		try {
			HlmipURL hlmipURL = new HlmipURL(baseURL() + url, "", "", 0, "http");
			return new Gson().fromJson(ConnecitonFactory.createConnection(hlmipURL)
					.commonRequest(new Gson().toJson(body)), type);
		} catch (Exception e) {
			Log.e(TAG, url, e);
			return null;
		}
	}

	/** An RFC call through the server's SAP service, in the signed-in user's name. */
	public BaseInputEntity<SAPOutputEntity> sapRequest(SAPInputEntity sapInputEntity) {
		// The token travels in the query string and the RFC description in the JSON body. The
		// token is read at call time, so the call carries whoever is signed in then.
		return basePostRequest(sapInputEntity,
				"api/SAPCall?Token=" + BaseApplication.getInstance().getToken(),
				new TypeToken<BaseInputEntity<SAPOutputEntity>>() {}.getType());
	}

	private String baseURL() {
		// Read on every call and inside the try blocks, so a missing manifest entry surfaces as a
		// null reply, not as a crash.
		return BaseApplication.getInstance().getNetWorkURL().getConnectorURL();
	}
}
