/*
 * Fetches the logged-in user's personal information on a background thread and hands it to the
 * subclass's intivd on the UI thread. It appends the user name from LoginApplication and the
 * session token from GlobleAPP as query parameters to Config.PERSONALINFORMATION, then sends that
 * URL through LoginService.spartFinishWorkBG. Any execute parameters are ignored, and the result
 * is the sap package's ResultEntity, not the json one.
 */
package com.belvodex.hmp_021.aynsTask;

import android.os.AsyncTask;

import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.service.impl.LoginService;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_login.util.LoginApplication;

public abstract class GetUserSAPFactoryaynsTask extends AsyncTask<String, Void, ResultEntity> {

	LoginService loginService=new LoginService();
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ResultEntity doInBackground(String... params) {
		String url = Config.PERSONALINFORMATION;
		//追加参数UserName，token
		url=url+"UserName="+LoginApplication.getInstance().getUserinfo().get_user().getUserName()+"&token="+GlobleAPP.getInstance().getToken();
		return loginService.spartFinishWorkBG(url);
	}

	@Override
	protected void onPostExecute(ResultEntity result) {
		super.onPostExecute(result);
		intivd(result);
	}

	public abstract void intivd(ResultEntity result);
}
