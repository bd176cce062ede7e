/*
 * Builds the server addresses for SAP RFC calls and MES user name lookups and hands them to the
 * library's call, with the user's token in the query string.
 */
package com.belvodex.hmp_021.sap;

import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

/**
 * SAP and MES calls made in the name of the signed-in user, whose token the server maps to his
 * accounts.
 */
public class OtherManager extends com.tt.android.json.OtherManager {

	/** Calls an RFC through the server's SAP service. */
	public ResultEntity sapCall(String token, InputEntity inputEntity) throws IOException {
		// The token is appended as it is, so it must already be valid inside a query string.
		String url = BaseApplication.getInstance().getNetWorkURL().getConnectorURL()
				+ Config.SAPCALL + "?Token=" + token;
		return call(url, inputEntity, ResultEntity.class);
	}

	/** The user's account in another system ("MES"); throws when the server has none. */
	public String getMapUserName(String token, String system) throws IOException {
		// Config.GETMAPUSERNAME must already end with the query separator, since "Token=" is
		// joined straight onto it; no body is sent.
		BaseInputEntity<String> entity = call(Config.GETMAPUSERNAME + "Token=" + token
				+ "&System=" + system, null, new TypeToken<BaseInputEntity<String>>() {}.getType());
		if (entity == null || !"1".equals(entity.getTag())) {
			throw new IOException(entity == null ? "no reply" : entity.getMessage());
		}
		return entity.getResult();
	}
}
