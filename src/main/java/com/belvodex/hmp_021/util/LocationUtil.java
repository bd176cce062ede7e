/*
 * Turns the application's stored position string into a BDLocation through one shared instance.
 */
package com.belvodex.hmp_021.util;

import com.baidu.location.BDLocation;
import com.belvodex.hmp_tools.util.BaseApplication;

/** The device's last known position. */
public class LocationUtil {
	private static final LocationUtil instance = new LocationUtil();

	public static LocationUtil getInstances() {
		return instance;
	}

	/** "lon,lat", or "" when no position is known. */
	public String getLocation() {
		return BaseApplication.getInstance().getLatestLocation();
	}

	/** The last known position, or null when none is known. */
	public BDLocation getLastKnownLocation() {
		String location = getLocation();
		// getLocation must not return null, because length() is called on it directly.
		if (location.length() == 0) {
			return null;
		}
		String[] lonLat = location.split(",");
		// "120.5,30.2" gives 120.5 and then 30.2; text without a comma, or with a part that is not
		// a number, throws.
		return new BDLocation(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1]));
	}
}
