/*
 * Reads this app's own package info and shows its version name, then its version code in brackets;
 * e.g. name 1.2 and code 5 show "1.2（5）" after the label.
 */
package com.belvodex.hmp_setting.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.hmp_021.R;

/** Shows the installed app's version name and code. */
public class VersionInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_version_info);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(R.id.tv_version)).setText(
					"版本号：" + info.versionName + "（" + info.versionCode + "）");
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the stack trace is printed and the text keeps whatever the
			// layout gives it.
			e.printStackTrace();
		}
	}
}
