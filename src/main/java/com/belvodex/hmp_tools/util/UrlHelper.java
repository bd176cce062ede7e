/*
 * One static helper that adds the token parameter to a URL.
 */
package com.belvodex.hmp_tools.util;

public class UrlHelper {

	/**
	 * Appends "Token=<token>" with '?' or '&' as the URL needs. The token is empty before sign-in
	 * and before the application object exists (Config's static initialiser may run that early).
	 */
	public static String appendDefaultParam(String url) {
		BaseApplication app = BaseApplication.getInstance();
		String token = app == null || app.getToken() == null ? "" : app.getToken();
		// e.g. "a/b" gives "a/b?Token=t", "a/b?x=1" gives "a/b?x=1&Token=t", and "a/b?" gives
		// "a/b?Token=t".
		String separator = url.indexOf('?') < 0 ? "?"
				: url.endsWith("?") || url.endsWith("&") ? "" : "&";
		return url + separator + "Token=" + token;
	}
}
