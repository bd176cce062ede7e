/*
 * Three getters and no setters; a new instance returns null from each until its fields are filled
 * from outside the class.
 */
package com.belvodex.hmp_tools.entity;

/** One menu the signed-in user may use; entries of a group name the group's id as parent. */
public class Menu {
	private String _menuid;
	private String _pmenuid;
	private String _menuname;

	public String get_menuid() {
		return _menuid;
	}

	public String get_pmenuid() {
		return _pmenuid;
	}

	public String get_menuname() {
		return _menuname;
	}
}
