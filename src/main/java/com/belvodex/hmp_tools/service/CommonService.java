/*
 * Asks the server for the signed-in user's account in another system. A missing reply becomes a
 * failure entity, so callers only need to test the Tag.
 */
package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CommonService extends BaseService {

	public CommonService(Context context) {
		super(context);
	}

	/**
	 * The signed-in user's account in another system (e.g. "MES") as Result. Never null: without
	 * a reply the entity has Tag "0" and a Message, as a refusal from the server has.
	 */
	public BaseInputEntity<String> getMapUserName(String system) {
		Type type = new TypeToken<BaseInputEntity<String>>() {}.getType();
		// The query becomes Token=<current token>&System=<system>; e.g. system "MES" ends the
		// query in &System=MES. The token is read at call time.
		BaseInputEntity<String> entity = getRequestHelper().baseGetRequest("api/GetMapUserName",
				"Token=" + BaseApplication.getInstance().getToken() + "&System=" + system, type);
		if (entity == null) {
			JsonObject failure = new JsonObject();
			failure.addProperty("Tag", "0");
			failure.addProperty("Message", "No reply from the server");
			// Parsing a JsonObject with the same Type yields an entity with Tag "0", the message
			// and a null Result, even though the class has no setters.
			entity = new Gson().fromJson(failure, type);
		}
		return entity;
	}
}
