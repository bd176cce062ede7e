/*
 * Stateless static helpers: distinct result codes 0 to 8, a launcher for the scan screen, a
 * no-network message, and a normalizer that brings vehicle numbers to 18 characters.
 */
package com.belvodex.hmp_021.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

public class StorageHelper {

	
	public static final int GETFAILED=0;
	public static final int GETSUCCESS=1;
	public static final int ADDFAILED=3;
	public static final int ADDSUCCESS=2;
	public static final int SAPFAILED=5;
	public static final int SAPSUCCESS=4;
	public static final int DELFAILED=7;
	public static final int DELSUCCESS=6;
	public static final int CONNECTIONEXCEPTION=8;
	
	/**
	 * 扫描二维码
	 * @param context
	 * @param requestCode
	 * @return 1 成功打开扫描界面，0 失败
	 */
	public static int scanCode(Activity context,int requestCode) {

		// Returns 1 once the launch call returns and 0 if it throws; the scan result arrives later
		// through the caller's onActivityResult with the same requestCode.
		try {

			Intent openCameraIntent = new Intent();
			openCameraIntent.setClass(context, CaptureActivity.class);
			context.startActivityForResult(openCameraIntent, requestCode);

		} catch (Exception e) {

			return 0;
		}
		return 1;
	}
	
	public static String isNet(Context context) {

		if (!TTNetWorkUtil.isNetworkAvailable(context)) {
			return "当前无网络";
		}else{
			return "";
		}
	}

	/**
	 * Null or empty input gives ""; an 18-character value passes unchanged; shorter numeric input
	 * is left-padded with zeros, so "12345" gets 13 zeros in front; longer numeric input becomes
	 * "1"; anything else is upper-cased.
	 */
	public static String checkCarNum(String carNum) {
		if (TTStringUtil.isNullorEmpty(carNum)) {
			return "";
		}else  if (carNum.length() != 18) {
			// 判断车辆编号长度是否是18
			// 不满18位补0
			if (TTStringUtil.isNumeric(carNum)) {
				int len = carNum.length();
				if (len < 18) {
					int nbit = 18 - len;
					StringBuilder sb = new StringBuilder();
					TTLogUtil.i(carNum);
					for (int i = 0; i < nbit; i++) {
						sb.append("0");
					}
					sb.append(carNum);
					carNum = sb.toString();
				} else {
					carNum = "1";
				}
			} else {
				carNum = carNum.toUpperCase();
			}
		}
		return carNum;
	}
}
