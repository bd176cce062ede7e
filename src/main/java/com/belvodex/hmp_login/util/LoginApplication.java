/*
 * Extends the shared application object with the signed-in user's details and a fixed app id. The
 * token and server address are still handled by BaseApplication, and the two screen-tracking hooks
 * do nothing here.
 */
package com.belvodex.hmp_login.util;

import android.app.Activity;

import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_tools.util.BaseApplication;

/** The application object of a signed-in app: who is signed in, and the app's id. */
public class LoginApplication extends BaseApplication {
	/**
	 * Volatile, so a value set on one thread is seen by reads on any other thread.
	 */
	private volatile UserInfo userinfo;

	/** The running application object, the same one BaseApplication.getInstance() returns. */
	public static LoginApplication getInstance() {
		// The cast holds only when the manifest names this class, or a subclass, as the
		// application; otherwise it throws ClassCastException. Before BaseApplication.onCreate has
		// run, this returns null.
		return (LoginApplication) BaseApplication.getInstance();
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	/** Set by the sign-in screen. */
	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public String getAppId() {
		return "HMP_021";
	}

	/** Apps that close all their screens on exit keep track of them here; this one does not. */
	public void addActivity(Activity activity) {
	}

	/** Apps that keep track of their screens close them here; this one has none to close. */
	public void exit() {
	}
}
