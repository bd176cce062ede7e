/*
 * Signs a user in by name alone. A click stores the trimmed name in Config.username, shows the
 * wait layer and runs LoginTask, which calls the login service off the UI thread and parses its
 * JSON reply. The reply's Tag decides the outcome: only "1" stores the user and the token in
 * GlobleAPP and replaces this screen with MasterActivity.
 */
package com.belvodex.hmp_021.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.common.Common;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.LoginService;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

/**
 * Start screen: signs the user in by his name and opens the main menu with his user info, menus
 * and token filled in; the previous user's MES name and factory list are dropped.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText userName;
	private WaitLayer waitLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		userName = (EditText) findViewById(R.id.et_username);
		findViewById(R.id.btn_login).setOnClickListener(this);
		// Back can cancel it, but a touch outside cannot; the same layer is reused for every
		// attempt.
		waitLayer = new WaitLayer(this, true, false);
	}

	@Override
	public void onClick(View v) {
		// The name is stored before the blank check, so an empty entry still overwrites the
		// previous name.
		Config.username = userName.getText().toString().trim();
		if (TTStringUtil.isNullorEmpty(Config.username)) {
			TTDialogUtil.showMyToast(this, "请输入用户名");
			return;
		}
		waitLayer.show("正在登录");
		new LoginTask().execute();
	}

	private class LoginTask extends CustomAsyncTask<Void, Void, BaseInputEntity<UserInfo>> {

		@Override
		protected BaseInputEntity<UserInfo> doInBackground(Void... params) {
			// Malformed JSON becomes null, which onPostExecute reports as a network failure.
			try {
				return new Gson().fromJson(new LoginService().CallWS_Login(),
						new TypeToken<BaseInputEntity<UserInfo>>() {}.getType());
			} catch (JsonSyntaxException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(BaseInputEntity<UserInfo> result) {
			super.onPostExecute(result);
			// Closed first, so every outcome below leaves the screen usable again.
			waitLayer.closeDialog();
			if (result == null) {
				TTDialogUtil.showMyToast(LoginActivity.this, "登录失败，请检查网络");
			} else if (!"1".equals(result.getTag())) {
				TTDialogUtil.showMyToast(LoginActivity.this, result.getMessage());
			} else {
				GlobleAPP.getInstance().setUserinfo(result.getResult());
				GlobleAPP.getInstance().setToken(result.getResult().getToken());
				// Cleared so that the MES name and factory list of the previous user are not
				// carried into the new session.
				Common.MESusername = "";
				MyApplication.setFactoryEntities(null);
				startActivity(new Intent(LoginActivity.this, MasterActivity.class));
				// Finishing keeps back from MasterActivity from returning to the sign-in screen.
				finish();
			}
		}
	}
}
