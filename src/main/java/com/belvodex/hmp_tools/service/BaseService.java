/*
 * Each service gets its own RequestHelper, built once in the constructor from the same context;
 * subclasses reach both through the getters.
 */
package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.util.RequestHelper;

/** Base of the modules' services: their context and a RequestHelper for server calls. */
public class BaseService {
	private Context context;
	private RequestHelper requestHelper;

	public BaseService(Context context) {
		this.context = context;
		this.requestHelper = new RequestHelper(context);
	}

	public Context getContext() {
		return context;
	}

	public RequestHelper getRequestHelper() {
		return requestHelper;
	}
}
