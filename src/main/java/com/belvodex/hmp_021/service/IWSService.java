/*
 * Declares a web service call made by service and method name that returns the answer as text.
 */
package com.belvodex.hmp_021.service;

import java.util.HashMap;

public interface IWSService {

	/** Calls a web service method with the given parameters and returns its answer. */
	String CallServer(String ServiceName, String MethodName, HashMap<String, String> MapParms);
}
