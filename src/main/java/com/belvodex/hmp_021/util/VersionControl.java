/*
 * Plain mutable bean for one app version record; every field is a String passed in and out
 * unchanged, with no parsing of dates or versions and no checks on either link.
 */
package com.belvodex.hmp_021.util;

/**
 * 版本控制entity
 * 
 * 
 */
public class VersionControl {
	private String appName;
	private String Version;
	private String UpdateDate;
	private String DownLoadURL;

	private String Remark;// 描述
	private String QR;// 二维码链接
	/**
	 * flag and versionType get no default and no fixed values here, so they stay null until set,
	 * and their meaning comes from whoever fills the record.
	 */
	private String flag;
	private String versionType;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	public String getDownLoadURL() {
		return DownLoadURL;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setDownLoadURL(String downLoadURL) {
		DownLoadURL = downLoadURL;
	}

	public String getQR() {
		return QR;
	}

	public void setQR(String qR) {
		QR = qR;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

}
