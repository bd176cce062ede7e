/*
 * Filled by Gson from JSON whose keys match the field names; a getter returns null when its key is
 * absent.
 */
package com.belvodex.hmp_setting.vo;

import java.util.ArrayList;
import java.util.HashMap;

/** The "more" menu: its entries (a "name" and the "activity" it opens) and the about-us text. */
public class MoreModel {
	private ArrayList<HashMap<String, String>> menu;
	private String about_us;

	public ArrayList<HashMap<String, String>> getMenu() {
		return menu;
	}

	public String getAbout_us() {
		return about_us;
	}
}
