/*
 * Sets an activity's next enter and exit transition animations, only on SDK level 5 or higher.
 */
package com.belvodex.hmp_021.util;

import android.app.Activity;
import android.os.Build;

/**
 * 跳转动画
 */
public class AnimUtils {

	public static void bothActivityAnim(Activity aty, int aeffect, int beffect) {

		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			aty.overridePendingTransition(aeffect, beffect);
		}
	}

}
