/*
 * Three fields with getters and no setters; nothing in this class assigns them, so a new instance
 * returns null from each getter.
 */
package com.belvodex.hmp_login.entity;

import com.belvodex.hmp_tools.entity.Menu;

import java.util.List;

/** The result of a sign-in: the user, the menus he may use and his token. */
public class UserInfo {
	private User _user;
	private List<Menu> _menulist;
	private String Token;

	public User get_user() {
		return _user;
	}

	public List<Menu> get_menulist() {
		return _menulist;
	}

	public String getToken() {
		return Token;
	}
}
