/*
 * With no setters and no constructor arguments, its two names can only be filled by reflection.
 */
package com.belvodex.hmp_login.entity;

/** The signed-in user's account name and real name. */
public class User {
	private String UserName;
	private String RealName;

	public String getUserName() {
		return UserName;
	}

	public String getRealName() {
		return RealName;
	}
}
