/*
 * Process-wide mutable statics holding two login user names and a fixed notice asking users to
 * remove a duplicate older install.
 */
package com.belvodex.hmp_021.common;

public class Common
{
	//登陆用户名
	public static String mapUsername="";
	//mes登录用户
	public static String MESusername="";

	public static String MSG_PACKAGE_INGO="由于最近对合力移动信息平台的升级调整，您更新至此版后，手机中可能会显示两个收发宝（如果之前你已安装过），烦请您手动删除之前的版本(启动界面有版本号)，给您带来的不便，我们深表歉意。";
}
