/*
 * Builds the app's server addresses once, in the static initializer, from the private NET_TYPE
 * selector: it picks ports, host and version label, then derives the host-relative URLs from
 * ORIGINAL_HOST, HOST and BG_HOST. changeNetWork later swaps only the host part and rebuilds most
 * derived URLs. GetSysDefaultPassParams packs the current device and user statics into a request
 * map. All fields are mutable statics, so readers get whatever value was last assigned.
 */
package com.belvodex.hmp_021.config;

import android.os.Environment;
import android.util.Log;

import com.belvodex.hmp_tools.util.UrlHelper;
import com.tt.android.database.TTDBHelper;

import java.io.File;
import java.util.HashMap;

public class Config
{
	//数据库名称
	public static String dbName = TTDBHelper.DB_DIR + File.separator + "hmp_021.db";
	//初始化数据库版本
	public static int DB_VER = 1;
	/* 网络切换控制因子 */
	private static int NET_TYPE = 0;
	private static String BASE_PORT = "";
	private static String BASE_HOST = "";
	public static String versionType="测试版";
	
	//图片下载路径配置
	private static String DOWNPIC_PORT ="";
	private static String DOW_HOST="";
	//请求连接方式默认设置
	public static String CONNECTIONWAY = "http";
	//模拟登录的url
	public static String GETMAPUSERNAME="";
	//验证SAP登录权限状态
			public static String CHECKSTATE="";
	//sap登录验证接口
	public static String SAPCALL="api/SAPCall";
	
	public static String HTTP_REQUEST_URL = "";
	
	public static String HTTP_REQUEST_CJB_URL = "http://192.168.3.65:17777/HMP_021/";
	//巡视及点检列表
	public static String GETINSPECTEXTERNALLIST = "HMP_021/api/GetInspectExternalList";
	//巡视请求参数
	public static String GETINSPECTEXTERNAL = "HMP_021/api/GetInspectExternal";//巡视请求参数
	//巡视提交结果
	public static String SAVE_INSPECT_EXTERNAL_RESULT = "HMP_021/api/SaveInspectExternalResult";
	//点检请求参数
	public static String GETINSPECTEXTERNALPASS = "HMP_021/api/GetInspectExternalPass";
	//点检列表
	public static String GETINSPECTEXTERNALLISTPASS = "HMP_021/api/GetInspectExternalListPass";//点检列表
	//设备点检监控
	public static String GETINSPECTEXTERNALMONITOR = "HMP_021/api/GetInspectExternalMonitor";
	//设备巡视监控
	public static String GETINSPECTEXTERNALLOG = "HMP_021/api/GetInspectExternalLog";//巡视监控列表
	//遗留问题管控
	public static String GETINSPECTEXTERNALLISTLOG = "HMP_021/api/GetInspectExternalListLog";
	//同步SAP数据
	public static String SYNCSAP = "HMP_021/api/SyncSAP";
	//正常入库列表
	public static String GETSTOCKINVEHICLELIST = "HMP_021/api/GetStockInVehicleList";
	//暂存入库列表
	public static String SAVEWAITSTOCKINVEHICLE = "HMP_021/api/SaveWaitStockInVehicle";
	//请求SAP入库
	public static String REQUESTSAPSTOCKINVEHICLE = "HMP_021/api/RequestSapStockInVehicle";
	//删除暂存
	public static String DELSTOCKINVEHICLE = "HMP_021/api/DelStockInVehicle";
	
	//服务信息=======================
	// 原始地址
	public static String ORIGINAL_HOST = "";
	// 图片下载地址
	public static String DOWLOADPIC = "";
	//应用标识
	public static String APPID = "";
	// 获取apk下载地址
	public static String AppUrl = "";
	//网络连接测试
	public static String NETWORKLINETEST = "";
	// 服务路径
	private static String HOST = "";
	//背景服务路径
	private static String BG_HOST = "";
	/* Web Service HOST */
	public static String WSNameSpace = "http://tempuri.org/";
	public static String POSTERRORINFO = "";// 程序问题
	// 服务信息=======================
	
	//APK下载地址
    public static String APPQUICKMARKDOWNLOAD="";
    
    //WebService 传递参数
    public static String NameSpace = "urn:sap-com:document:sap:rfc:function";
	public static String MethodName = "ZMES_DELETEDAYS";
	/**
	 * Field initializers run before the static block, so SOAP_ACTION and WEB_URL are first
	 * computed here; WEB_URL starts as just "/home/app" because ORIGINAL_HOST is still empty, and
	 * the static block reassigns both.
	 */
	public static String SOAP_ACTION = NameSpace+"/"+MethodName;
	// 网页地址
    public static String WEB_URL = ORIGINAL_HOST+"/home/app";
    //验证用户是否有效的webservices地址
	public static String WS_USERINVALIDURL = "";// 验证用户是否有效
	public static String APPQUICKMARK="";
	
	//上传服务器的图片路径
    public static String imagename="";
    public static String imagePath=Environment.getExternalStorageDirectory().getPath()+"/helimip/image/";
    
    //用户名
    public static String username="";
    //电话号码
    public static String phoneNumber="";
    public static String DEVICEID="";
    
    //产品目录接口
    public static String PRODUCTSERCHURL="";
    //登录接口
    public static String USERLOGINURL="";
    //注册第一步接口
    public static String USERREGIST="";
    //注册第二步接口
    public static String USERREGISTLOGIN="";
    //更新接口
    public static String VERSIONUPDATE="";
    //获取个人中心信息接口
 	public static String PERSONALINFORMATION="";//获取名称信息
 	//文化宫  获取文化宫新闻列表
 	public static String GETNEWSLIST="";
 	//文化宫 获取图片新闻列表
 	public static String GETNEWSPICLIST="";
 	 /**
 	  * Runs once, on first use of the class. Case 0 falls through into the case 1 body, where the
 	  * inner if on NET_TYPE picks the settings; any other NET_TYPE leaves host and port empty, so
 	  * ORIGINAL_HOST becomes just ":".
 	  */
 	 static
    {
    // 初始化网络配置
		switch (NET_TYPE)
		{
		/* 开发测试 */
		case 0:
		case 1:
			/* 开发域 */
			if (NET_TYPE == 0)
			{
				//请求端口
				BASE_PORT = "17777";
				//下载端口
				DOWNPIC_PORT="16666";
				versionType = "测试版";
				BASE_HOST = CONNECTIONWAY + "://app.server.example";
				DOW_HOST = CONNECTIONWAY + "://app.server.example";
				//获取用户地址
				GETMAPUSERNAME=BASE_HOST+":"+BASE_PORT+"/api/GetMapUserName?";
				//检查登录状态地址
				CHECKSTATE=BASE_HOST+":"+BASE_PORT+"/api/CheckSAPStatus?";
				//接口地址
				HTTP_REQUEST_URL= UrlHelper
		                .appendDefaultParam(CONNECTIONWAY+"://app.server.example:17777/HMP_021/api/InspectCall");
				
			}else if (NET_TYPE == 1)
			{
				
				BASE_PORT = "18888";
				DOWNPIC_PORT="15555";
				versionType = "正式版";
				BASE_HOST = CONNECTIONWAY + "://app.server.example";
				DOW_HOST = CONNECTIONWAY + "://app.server.example";
				GETMAPUSERNAME=BASE_HOST+":"+BASE_PORT+"/api/GetMapUserName?";
				CHECKSTATE=BASE_HOST+":"+BASE_PORT+"/api/CheckSAPStatus?";
				dbName = TTDBHelper.DB_DIR + File.separator + "hmp_021_release.db";
				
				//接口地址
				HTTP_REQUEST_URL= UrlHelper
		                .appendDefaultParam(CONNECTIONWAY+"://app.server.example:18888/HMP_021/api/InspectCall");
			}
			break;
		}
		
		ORIGINAL_HOST=BASE_HOST+":"+BASE_PORT;
		//图片下载路径配置
		DOWLOADPIC = DOW_HOST+":"+DOWNPIC_PORT+"/";
				// APPID must be set before AppUrl, NETWORKLINETEST and BG_HOST, which embed it; if
				// it were assigned later, those URLs would carry an empty id.
				APPID="HMP_021";
				/* 获取apk地址 */
				AppUrl = DOWLOADPIC + "setup/android/"+APPID+"/";
				//网络连接测试
				NETWORKLINETEST=ORIGINAL_HOST+"/api/CheckApiStatus?appId="+APPID;
				
		//基础路径
		HOST = ORIGINAL_HOST+"/api/";
		//背景路径
		BG_HOST=ORIGINAL_HOST+"/"+APPID+"/api/";				
		/* Web Service HOST */
		WSNameSpace = "http://tempuri.org/";
		POSTERRORINFO = HOST+"App/SaveAppException";// 程序问题 
		//Apk下载地址
    	APPQUICKMARKDOWNLOAD=HOST+"hlmip.apk";
    	WEB_URL = ORIGINAL_HOST+"/home/app";
		// WebService 默认参数
		NameSpace = "urn:sap-com:document:sap:rfc:function";
		MethodName = "ZMES_DELETEDAYS";
		SOAP_ACTION = NameSpace+"/"+MethodName;
		//验证用户有效
		WS_USERINVALIDURL = HOST+"Validate.asmx"; // 验证用户是否有效
		APPQUICKMARK="";
	
		imagePath=Environment.getExternalStorageDirectory().getPath()+"/helimip/image/";
	
		//产品目录接口
		PRODUCTSERCHURL=HOST+"smp001_ashx/DP_SearchProdList.ashx";
		//登录接口
	    USERLOGINURL=HOST+"Login";
	    //注册第一步接口
	    USERREGIST=HOST+"register";
		//注册第二步接口
	    USERREGISTLOGIN=HOST+"RegisterNext";
	    //更新接口
	    VERSIONUPDATE=HOST+"App/GetVersion?appId=";
	  //获取信息接口
   		PERSONALINFORMATION=BG_HOST+"GetMesUserInfo?";
   		//文化宫  获取文化宫新闻列表
   		GETNEWSLIST=HOST+"smp001_ashx/GetNewsList.ashx";
   		//文化宫 获取图片新闻列表
   		GETNEWSPICLIST=HOST+"smp001_ashx/GetTopNNewsPicture.ashx";
    }
	
	public static void changeNetWork(int netType)
	{
		switch (netType)
		{
		case 0:
			if (NET_TYPE == 0)
			{
			BASE_HOST = CONNECTIONWAY + "://10.2.0.72";
			DOW_HOST = CONNECTIONWAY + "://10.2.0.72";
			}
			else if (NET_TYPE == 1)
			{
			BASE_HOST = CONNECTIONWAY + "://10.2.1.85";
			DOW_HOST = CONNECTIONWAY + "://10.2.0.72";
			}
			break;
		case 1:
			// Logs the address in effect before this switch, because ORIGINAL_HOST is rebuilt only
			// below.
			Log.e("请求验证网络", "操作步骤1.2"+ORIGINAL_HOST);
			if (NET_TYPE == 0)
			{
				BASE_HOST = CONNECTIONWAY + "://app.server.example";
				DOW_HOST = CONNECTIONWAY + "://app.server.example";
			}
			else if (NET_TYPE == 1)
			{		
					BASE_HOST = CONNECTIONWAY + "://app.server.example";
					DOW_HOST =CONNECTIONWAY +  "://app.server.example";
			}
			break;
		default:
			break;
		}
		
		// Rebuilds in dependency order: ORIGINAL_HOST first, then HOST and BG_HOST, then the
		// endpoints built on them; another order would mix old and new hosts.
		ORIGINAL_HOST = BASE_HOST + ":" + BASE_PORT;
		NETWORKLINETEST = ORIGINAL_HOST + "/api/CheckApiStatus?appId=" + APPID;
		//图片下载
		DOWLOADPIC = DOW_HOST+":"+DOWNPIC_PORT+"/";
		HOST = ORIGINAL_HOST + "/api/";
		//背景路径
				BG_HOST=ORIGINAL_HOST + "/"+APPID+"/api/";
		// 下载APK
		APPQUICKMARKDOWNLOAD=HOST+"hlmip.apk";
		
		// 验证用户是否有效 
		WS_USERINVALIDURL = HOST +"Validate.asmx";
					
		// 网页地址
				WEB_URL = ORIGINAL_HOST+"/home/app";
				//产品目录接口
				PRODUCTSERCHURL=HOST+"smp001_ashx/DP_SearchProdList.ashx";
				//登录接口
			    USERLOGINURL=HOST+"Login";
			    //注册第一步接口
			    USERREGIST=HOST+"register";
				//注册第二步接口
			    USERREGISTLOGIN=HOST+"RegisterNext";
			    //更新接口
			    VERSIONUPDATE=HOST+"App/GetVersion?appId=";
			    //程序问题
				POSTERRORINFO=HOST+"App/SaveAppException";
				//获取信息接口
					PERSONALINFORMATION=BG_HOST+"GetMesUserInfo?";
			    
			    
			    //文化宫  获取文化宫新闻列表
				GETNEWSLIST=HOST+"smp001_ashx/GetNewsList.ashx";
				//文化宫 获取图片新闻列表
				GETNEWSPICLIST=HOST+"smp001_ashx/GetTopNNewsPicture.ashx";
	}

	

	// 获取接口请求的默认参数
	public static HashMap<String, String> GetSysDefaultPassParams()
	{
		// A new map on each call, filled from the current statics, so values assigned after class
		// load are picked up; DEVICEID, username and phoneNumber start as "", and loginplace is
		// always empty.
		HashMap<String, String> MapParms = new HashMap<String, String>();
		MapParms.put("appid", APPID);
		MapParms.put("equipmentid", DEVICEID);
		MapParms.put("username", username);
		MapParms.put("mobilenum", phoneNumber);
		MapParms.put("loginplace","");
		return MapParms;
	}
}
