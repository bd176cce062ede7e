/*
 * Sends the login, registration, version, network-test and error-report requests, plus a SAP
 * lookup of the user's MES profile. Each HTTP method fills a parameter map (or, for error reports,
 * a JSON string) and wraps the target address in an HlmipURL with Config.CONNECTIONWAY. It then
 * calls commonRequest on the connection that ConnecitonFactory returns. Exceptions are caught and
 * printed, so a failed call yields an empty string instead of throwing. spartFinishWorkBG reads,
 * and may fill, the shared static Common.MESusername, which later calls reuse.
 */
package com.belvodex.hmp_021.service.impl;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvodex.hmp_021.common.Common;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.sap.InputEntity;
import com.belvodex.hmp_021.sap.OtherManager;
import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.service.ILoginService;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.LocationUtil;
import com.belvodex.hmp_021.vo.entity.ErrorInfo;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginService implements ILoginService {
	
	private final String TAG = LoginService.class.getSimpleName();

	/***
	 * 登录
	 * 
	 * @return
	 */
	@Override
	public String CallWS_Login() {

		HashMap<String, Object> mapParms;
		// Starts empty, so a caught exception makes the method return an empty string after
		// trimming.
		String returnStr = "";
		try {
			String uriAPI = Config.USERLOGINURL;
			TTLogUtil.i("uriAPI:" + uriAPI);
			mapParms = new HashMap<String, Object>();
			mapParms.put("appid", Config.APPID);
			mapParms.put("deviceid", Config.DEVICEID);
			mapParms.put("username", Config.username);
			mapParms.put("loginplace", LocationUtil.getInstances().getLocation());
			Log.e(">>>", "uri:" + uriAPI + " appid:" + Config.APPID + "   deviceid:" + Config.DEVICEID + "   userName:"
					+ Config.username);
			// The fourth HlmipURL argument is 0 here and in register, UserRegistLogin and
			// postErrorInfo, but 1 in getVersionInfo and netWorkLineTest.
			HlmipURL hlmipURL = new HlmipURL(uriAPI, "", "", 0, Config.CONNECTIONWAY);
			returnStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(mapParms);
			Log.e(TAG, uriAPI);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.e(TAG, returnStr);
		// Trims surrounding whitespace from the reply; an empty result stays empty.
		return returnStr.trim();
	}

	@Override
	public String register(String phoneNumber) {
		HashMap<String, Object> mapParms;
		String result = "";
		try {
			String uriAPI = Config.USERREGIST;
			mapParms = new HashMap<String, Object>();
			mapParms.put("appid", Config.APPID);
			mapParms.put("deviceid", Config.DEVICEID);
			mapParms.put("mobilenum", phoneNumber);
			mapParms.put("loginplace", LocationUtil.getInstances().getLocation());
			// PlatForm is sent as the string "3" under this key, while UserRegistLogin sends
			// platform as the integer 3 under a lowercase key.
			mapParms.put("PlatForm", "3");
			// OSName joins the fixed prefix with the Android release, so release 9 gives "android
			// 9"; DeviceName is the model string from Build.
			mapParms.put("OSName", "android " + Build.VERSION.RELEASE);
			mapParms.put("DeviceName", Build.MODEL);
			HlmipURL hlmipURL = new HlmipURL(uriAPI, "", "", 0, Config.CONNECTIONWAY);
			result = ConnecitonFactory.createConnection(hlmipURL).commonRequest(mapParms);
			Log.e(TAG, uriAPI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, result);
		return result.trim();
	}

	/**
	 * @param phoenNumber
	 * @param registcode
	 * @return
	 * @see com.belvodex.hmp_021.service.ILoginService#UserRegistLogin(java.lang.String,
	 *      java.lang.String)
	 */
	 @Override
	public String UserRegistLogin(String phoenNumber, String registcode) {
		HashMap<String, Object> mapParms;
		String returnStr = "";
		try {
			String uriAPI = Config.USERREGISTLOGIN;
			mapParms = new HashMap<String, Object>();
			mapParms.put("appid", Config.APPID);
			mapParms.put("deviceid", Config.DEVICEID);
			mapParms.put("mobilenum", phoenNumber);
			mapParms.put("registcode", registcode);
			mapParms.put("platform", 3);
			mapParms.put("loginplace", LocationUtil.getInstances().getLocation());
			HlmipURL hlmipURL = new HlmipURL(uriAPI, "", "", 0, Config.CONNECTIONWAY);
			returnStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(mapParms);
			Log.e(TAG, uriAPI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, returnStr);
		return returnStr.trim();
	}

	/**
	 * @param url
	 *            版本信息的请求地址
	 * @return
	 * @see com.belvodex.hmp_021.service.ILoginService#getVersionInfo(java.lang.String)
	 */
	@Override
	public String getVersionInfo(String url) {
		String result = "";
		try {
			// The address comes from the caller, not from Config, and an empty parameter map is
			// sent.
			HlmipURL hlmipURL = new HlmipURL(url, "", "", 1, Config.CONNECTIONWAY);
			result = ConnecitonFactory.createConnection(hlmipURL).commonRequest(new HashMap<String, Object>());
			Log.e(TAG, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, result);
		// Unlike the other string calls, the reply is returned untrimmed, so callers see any
		// surrounding whitespace.
		return result;
	}

	/**
	 * 通过SAP查询MES用户信息
	 * @param url
	 * @return
	 * @see com.belvodex.hmp_021.service.ILoginService#spartFinishWorkBG(java.lang.String)
	 */
	@Override
	public ResultEntity spartFinishWorkBG(String url) {
		ResultEntity result = null;
		try {
			Map<String, String> inField = new HashMap<String, String>();
			// The MES user name is looked up through OtherManager only while the shared
			// Common.MESusername is null or empty. Once set, every later call reuses it. A failed
			// lookup leaves the value unchanged, and the SAP query below still runs with it.
			if (TextUtils.isEmpty(Common.MESusername)) {
				try {
					Common.MESusername=new OtherManager().getMapUserName(
							GlobleAPP.getInstance().getToken(),"MES");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			TTLogUtil.i("1111");
			inField.put("USERNAME", Common.MESusername);
			TTLogUtil.i(inField.get("USERNAME"));
			// Requests the REALNAME, WERKS and LGORT output fields of ZMES_GETUSERINFO for that
			// user name.
			String[] outFields = { "REALNAME", "WERKS", "LGORT" };
			List<Map<String, String>> lstTable = new ArrayList<Map<String, String>>();
			Map<String, List<Map<String, String>>> inTables = new HashMap<String, List<Map<String, String>>>();
			inTables.put("", lstTable);
			InputEntity inputEntity = new InputEntity("ZMES_GETUSERINFO",
					inField, null, outFields, null);
			TTLogUtil.i("222");
			result = new OtherManager().sapCall(GlobleAPP.getInstance().getToken(),
					inputEntity);
			TTLogUtil.i("333");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the SAP call throws, so callers must check before reading the result.
		return result;
	}
	
	/**
	 * 测试网络线路
	 * @return
	 * @see com.belvodex.hmp_021.service.ILoginService#netWorkLineTest()
	 */
    @Override
	public String netWorkLineTest() {
    	String ReturnStr="";
    	try {
    		// The device id is appended with "&deviceId=", which assumes Config.NETWORKLINETEST
    		// already holds a query string; "...?a=1" with device D1 becomes
    		// "...?a=1&deviceId=D1".
    		String uriAPI = new StringBuilder(String.valueOf(Config.NETWORKLINETEST)).append("&deviceId=").append(Config.DEVICEID).toString();
    		HlmipURL hlmipURL = new HlmipURL(uriAPI, "", "",1,Config.CONNECTIONWAY);
			// Unlike the other requests, this uses the commonRequest overload that takes an extra
			// int argument, here 1000.
			ReturnStr=  ConnecitonFactory.createConnection(hlmipURL).commonRequest(new HashMap<String, Object>(),1000);
    		Log.e(TAG, uriAPI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("测试线路", "测试结果为" +ReturnStr);
		return ReturnStr.trim();
	}
    
    /**
     * 提交错误信息
     * @param errorInfo
     */
	@Override
	public void postErrorInfo(final ErrorInfo errorInfo) {
		String result="";
		try {
			// Token, AppId and UserName travel in the query string, while the error details go in
			// the request body.
			String url=new StringBuilder(String.valueOf(Config.POSTERRORINFO)).append("?Token=").append(GlobleAPP.getInstance().getToken())
					.append("&AppId=").append(Config.APPID).append("&UserName=").append(Config.username).toString();
			Gson g=new Gson();
			// Gson serializes the ErrorInfo fields into a JSON string, which is passed to the
			// String overload of commonRequest.
			String inputParams=g.toJson(errorInfo);
			HlmipURL hlmipURL=new HlmipURL(url, "", "", 0, Config.CONNECTIONWAY);
			result=ConnecitonFactory.createConnection(hlmipURL).commonRequest(inputParams);
			Log.e(TAG, Config.POSTERRORINFO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The server reply is only logged, and the method returns nothing, so callers cannot tell
		// whether the report was accepted.
		Log.e(TAG, result);
	}

}
