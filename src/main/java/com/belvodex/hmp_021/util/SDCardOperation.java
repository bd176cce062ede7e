/*
 * Creates directories on external storage, acting only when its state is mounted: the constructor
 * ensures the storage root exists and CreateFile a path below it, while fileIsExists checks any
 * path.
 */
package com.belvodex.hmp_021.util;

import android.os.Environment;

import java.io.File;

/**
 * SD卡操作类
 */
public class SDCardOperation {

	public SDCardOperation() {
		String sdcardstatus = Environment.getExternalStorageState();
		// In any state but mounted nothing is created.
		if (sdcardstatus.equals(Environment.MEDIA_MOUNTED)) {
			// SD卡已装入
			File sdcard = Environment.getExternalStorageDirectory();
			File sb = new File(sdcard.getPath());
			if (!sb.exists()) {// 判断文件目录是否存在
				sb.mkdirs();
			}
		}
	}

	public void CreateFile(String path) {
		String sdcardstatus = Environment.getExternalStorageState();
		if (sdcardstatus.equals(Environment.MEDIA_MOUNTED)) {
			// SD卡已装入
			File sdcard = Environment.getExternalStorageDirectory();
			// path is appended without a separator, so it should begin with one, e.g. "/logs"
			// gives the root path followed by "/logs".
			File sb = new File(sdcard.getPath() + path);
			if (!sb.exists()) {// 判断文件目录是否存在
				sb.mkdirs();
			}
		}
	}

	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
