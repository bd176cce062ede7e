package com.belvodex.hmp_021.util;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.Strictness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据的解析工具类
 */
public class JsonHelper {
	private JSONObject jsonobject;

	/**
	 * On invalid text the error is printed and jsonobject is left empty, so the getters answer as
	 * for a missing field.
	 */
	public JsonHelper(String str) {
		try {
			jsonobject = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonobject = new JSONObject();
		}

	}

	public JsonHelper(JSONObject json) {
		jsonobject = json;
	}

	/**
	 * 根据节点名取得节点值，空白值返回空串
	 * 
	 * @param str
	 */
	public String getValue(String str) {
		String value = "";
		try {
			if (jsonobject.has(str)) {
				value = jsonobject.getString(str);
				// Blank values also become "", so callers cannot tell a blank field from a missing
				// one.
				if (!StringUtil.isNotBlank(value)) {
					value= "";
				}
			} else {
				Log.e(">>>", "没有自段:" + str);
				value= "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			value= "";
		}
		return value;
	}
	
	/**
	 * 根据节点名取得Double类型节点值
	 * @param str
	 */
	public double getDoubleValue(String str) {
		// A missing key or a non-numeric value gives 0.
		double value = 0;
		try {
			value = jsonobject.getDouble(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据节点名取得一个JSONArray节点
	 * 
	 * @param str
	 */
	public JSONArray getJSONArray(String str) {
		// Returns null when the key is missing or its value is not an array.
		JSONArray json = null;
		try {
			if (jsonobject.has(str)) {
				json = jsonobject.getJSONArray(str);
			} else {
				Log.e(">>>", "没有自段:" + str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 校验Json数据
	 * 
	 * @param json
	 */
	public static boolean isBadJson(String json) {
		return !isGoodJson(json);
	}
	/**
	 * 校验Json数据
	 * 
	 * @param json
	 */
	public static boolean isGoodJson(String json) {
		// null and "" count as bad without parsing.
		if (json == null || json.length() == 0) {
			return false;
		}
		try {
			// Strict, so an unquoted word is not taken for a string.
			new GsonBuilder().setStrictness(Strictness.STRICT).create().fromJson(json, JsonElement.class);
			return true;
		} catch (JsonParseException e) {
			return false;
		}
	}
}
