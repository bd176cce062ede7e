/*
 * Base screen for the app's activities: it logs each subclass's simple name when created and opens
 * the shared more menu built from a raw resource. It also pairs every finish, and every launch
 * that goes through the three-argument startActivityForResult, with a slide transition, so
 * subclasses inherit the same animations.
 */
package com.belvodex.hmp_021.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.util.AnimUtils;
import com.belvodex.hmp_setting.activity.MoreActivity;
import com.belvodex.hmp_setting.util.MenuItemUtils;
import com.belvodex.hmp_setting.vo.MoreModel;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = this.getClass().getSimpleName();
		Log.i("HMP_021", name);
	}

	public void back(View view) {
		this.onBackPressed();
	}

	/**
	 * 弹出更多菜单
	 */
	public void startMoreActivity() {
		// Passing null is fine because the view-taking overload never reads its argument.
		this.startMoreActivity(null);
	}

	/**
	 * 弹出更多菜单
	 * 
	 * @param view
	 */
	public void startMoreActivity(View view) {

		Intent intent = new Intent(this, MoreActivity.class);
		MoreModel moreModel = MenuItemUtils.getMoreModel(this, R.raw.more);

		// The cast selects the Serializable overload of putExtra; it fails at run time if the menu
		// object is not Serializable.
		intent.putExtra("menu", (Serializable) moreModel.getMenu());
		intent.putExtra("about_us", moreModel.getAbout_us());

		// CLEAR_TOP closes any activities above an existing more menu in the task instead of
		// stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		this.finishActivityAnim();
	}

	private void finishActivityAnim() {
		AnimUtils.bothActivityAnim(this, R.anim.dialog_left_in, R.anim.dialog_right_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		this.startActivityAnim();
	}

	private void startActivityAnim() {
		AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.dialog_left_out);
	}

}
