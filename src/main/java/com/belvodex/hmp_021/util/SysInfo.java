/*
 * Holds app-wide constants for the app id, web-service namespace, version and login call, a device
 * ID that stays null until code assigns it, and the menu permission codes.
 */
package com.belvodex.hmp_021.util;

public class SysInfo {
	/** APP编号 **/
	public final static String APPID = "HMP_001";
	/** web service 命名空间名 **/
	public final static String SERVICE_NS = "http://tempuri.org/";
	/** 版本号 **/
	public final static String VERSONID = "1.0";
	/** 权限验证对象 **/
	public final static String WS_LOGIN_METHMOD = "UserLogin";
	/** 登录验证地址 **/
	public final static String WS_LOGIN_URL = "http://www.mes-host.example/webmes/Validate.asmx?wsdl";
	/** 设备ID **/
	public static String DEVICEID;

	/**
	 * menu权限设置
	 */
	public enum Menu {
		HMP_001_M01, HMP_001_M02, HMP_001_M03, HMP_001_M04, HMP_001_M05;
	}

}
