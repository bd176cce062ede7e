/*
 * Builds table cells and appends them to a row layout.
 */
package com.belvodex.pcp_client.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHelper {
	public static final int tabletextsize = 18;
	
	/**
	 * Makes a black, centered, single-line cell. Width is in pixels, the minimum height is 25dp
	 * converted to pixels, and text size 18 uses setTextSize's default scaled (sp) unit.
	 */
	public static TextView addtext(Context context, String str, int width,
			LinearLayout lay) {
		TextView tv = new TextView(context);
		tv.setText(str);
		tv.setWidth(width);
		tv.setMinimumHeight(DisplayUtil.dip2px(context, 25));
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(tabletextsize);
		tv.setSingleLine();
		tv.setGravity(Gravity.CENTER);
		lay.addView(tv);
		return tv;
	}
	
	
}
