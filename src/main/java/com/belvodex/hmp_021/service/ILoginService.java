/*
 * Declares sign-in and related server calls; most return the reply text unparsed, and
 * LoginActivity, for one, parses it with Gson.
 */
package com.belvodex.hmp_021.service;

import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.vo.entity.ErrorInfo;

public interface ILoginService {

	String CallWS_Login();

	String register(String phoneNumber);

	String UserRegistLogin(String phoenNumber, String registcode);

	String getVersionInfo(String url);

	ResultEntity spartFinishWorkBG(String url);

	String netWorkLineTest();

	void postErrorInfo(ErrorInfo errorInfo);
}
