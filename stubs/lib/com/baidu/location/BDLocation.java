// Stands in for BDLocation of the Baidu location SDK (a device service no registry serves): a
// plain holder of a position.
package com.baidu.location;

public class BDLocation {
	private double longitude;
	private double latitude;

	public BDLocation(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
