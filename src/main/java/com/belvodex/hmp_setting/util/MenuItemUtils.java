/*
 * One static helper that parses a raw JSON resource with Gson into a MoreModel. The JSON keys must
 * match MoreModel's field names, "menu" and "about_us".
 */
package com.belvodex.hmp_setting.util;

import android.content.Context;

import com.belvodex.hmp_setting.vo.MoreModel;
import com.google.gson.Gson;

import java.io.InputStreamReader;

public class MenuItemUtils {

	/** Reads the "more" menu from a raw JSON resource of the app. */
	public static MoreModel getMoreModel(Context context, int rawId) {
		return new Gson().fromJson(new InputStreamReader(
				context.getResources().openRawResource(rawId)), MoreModel.class);
	}
}
