/*
 * Measures a string's width at a text size, rounded up to whole units; null or empty gives 2.
 */
package com.belvodex.pcp_client.tools;

import android.graphics.Paint;

public class TextWidth {
	public static int getWidth(String str, float textsize) {
		Paint p = new Paint();  
		p.setTextSize(textsize);
		return (str != null && !str.equals("")) ? (int) Math.ceil(p
				.measureText(str)) : 2;
	}
}
