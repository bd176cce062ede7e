/*
 * Declares a plain server call, made by method name with string parameters, that returns the raw
 * reply.
 */
package com.belvodex.hmp_021.service;

import java.util.HashMap;

public interface IHttpService {

	/** Posts the parameters to the method's address and returns the reply. */
	String CallServer(String MethodName, HashMap<String, String> MapParms);
}
