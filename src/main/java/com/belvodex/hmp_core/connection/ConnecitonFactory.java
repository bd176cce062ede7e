/*
 * Creates a new HlmipConnection for every address; nothing is pooled or cached.
 */
package com.belvodex.hmp_core.connection;

import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

public class ConnecitonFactory {

	public static HlmipConnection createConnection(HlmipURL hlmipURL) {
		return new HlmipConnection(hlmipURL);
	}
}
