/*
 * Keeps one static reference to itself, so any code can reach the token and server address without
 * a Context. The reference is set in onCreate, so getInstance returns null before the application
 * object is created. The location lookup reads only cached fixes and requests no new one.
 */
package com.belvodex.hmp_tools.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The application object shared by the modules: the signed-in user's token, the server address
 * from the manifest, and the device's last known position.
 */
public class BaseApplication extends Application {
	// Read from entities' field initialisers, also on worker threads.
	private static volatile BaseApplication instance;

	/**
	 * Volatile, so a token set after sign-in on one thread is seen by request threads.
	 */
	private volatile String token;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** The server address of the manifest's meta-data "connector_url". */
	public NetWorkURL getNetWorkURL() {
		try {
			// The manifest must declare the connector_url meta-data; without any meta-data,
			// metaData is null and this line throws NullPointerException.
			return new NetWorkURL(getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("connector_url"));
		} catch (PackageManager.NameNotFoundException e) {
			// The app looks up its own package, so this fires only if that lookup fails; the
			// exception is rethrown unchecked so callers need no try.
			throw new IllegalStateException(e);
		}
	}

	/** The newest last known fix of the enabled providers as "lon,lat"; "" when none. */
	public String getLatestLocation() {
		Location latest = null;
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked, and of their cached fixes the one with the largest
			// time wins.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (latest == null || location.getTime() > latest.getTime())) {
					latest = location;
				}
			}
		} catch (SecurityException e) {
			// No location permission: no position.
		}
		// Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
		return latest == null ? "" : latest.getLongitude() + "," + latest.getLatitude();
	}
}
