/*
 * Runs CommonServiceImpl.GetUserFactoryList on a background thread and hands the resulting
 * ResultEntity to the subclass's intivd on the UI thread. The service is supplied through the
 * constructor, and any execute parameters are ignored.
 */
package com.belvodex.hmp_021.aynsTask;

import android.os.AsyncTask;

import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.tt.android.json.ResultEntity;

public abstract class GetUserFactoryListaynsTask extends AsyncTask<String, Void, ResultEntity> {
	CommonServiceImpl commonServiceImpl;
	public GetUserFactoryListaynsTask(CommonServiceImpl commonServiceImpl) {
		this.commonServiceImpl = commonServiceImpl;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ResultEntity doInBackground(String... params) {
		return commonServiceImpl.GetUserFactoryList();
	}

	@Override
	protected void onPostExecute(ResultEntity result) {
		super.onPostExecute(result);
		intivd(result);
	}

	public abstract void intivd(ResultEntity result);
}
