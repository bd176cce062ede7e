/*
 * Settings menu screen whose rows open the personal info, power setting, other settings and
 * version info screens, each entering with a slide-in animation. The activity registers itself
 * with GlobleAPP at creation so that the exit button's GlobleAPP.exit() call covers this screen as
 * well. The back arrow, the left blank area and the system back key all finish the screen with a
 * slide-out animation. It also declares public keys and index values for naming a target screen.
 */
package com.belvodex.hmp_021.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.util.AnimUtils;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_setting.activity.VersionInfoActivity;

/**
 * 
 * @ClassName: SystemSettingActivity
 * @Description:系统设置界面
 */
public class SystemSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Public name for a shared-preferences file.
	 */
	public static final String FILE_NAME_SHARE_PREFERENCES = "my_share_preference";

	/**
	 * 告知激活activity的标识
	 */
	public static final String KEY_SWITCH_ACTIVITY_INDEX = "switchActivityIndex";
	/**
	 * 标识主界面
	 */
	public static final int VALUE_MASTER_ACTIVITY_INDEX = 0;

	/**
	 * 标识第一个备选界面
	 */
	public static final int VALUE_FRIST_ACTIVITY_INDEX = 1;

	/**
	 * 标识第二个备选界面
	 */
	public static final int VALUE_SECOND_ACTIVITY_INDEX = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered on GlobleAPP.getInstance(), the same instance whose exit() the backSystem
		// button calls.
		GlobleAPP.getInstance().addActivity(this);

		// Set after the no-title request, as Android requires, and before initGui, which looks up
		// views in this layout.
		setContentView(R.layout.popup_sys_setting);

		initGui();
	}

	private LinearLayout perInfo;
	private LinearLayout lightPattern;
	private LinearLayout others;
	private Button backSystem;
	private ImageView returnBack;
	private LinearLayout left_blank;
	private LinearLayout publicUpdate;

	/**
	 * Every clickable view is routed to this activity's onClick, which dispatches on the view id.
	 */
	public void initGui() {

		perInfo = (LinearLayout) findViewById(R.id.perInfo);
		lightPattern = (LinearLayout) findViewById(R.id.lightPattern);
		others = (LinearLayout) findViewById(R.id.others);
		backSystem = (Button) findViewById(R.id.backSystem);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		left_blank = (LinearLayout) findViewById(R.id.left_gblank);
		publicUpdate = (LinearLayout) findViewById(R.id.publicUpdate);

		perInfo.setOnClickListener(this);
		lightPattern.setOnClickListener(this);
		others.setOnClickListener(this);
		backSystem.setOnClickListener(this);
		returnBack.setOnClickListener(this);
		left_blank.setOnClickListener(this);
		publicUpdate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// The if/else chains and separate ifs never overlap, since each compares against a
		// different id, so one click runs at most one branch.
		if (id == R.id.perInfo) {
			Intent intent = new Intent();
			intent.setClass(SystemSettingActivity.this,
					PersonInfoActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in,
					R.anim.no_anim);

		} else if (id == R.id.lightPattern) {

			Intent intent = new Intent();
			intent.setClass(SystemSettingActivity.this,
					PowerSettingActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in,
					R.anim.no_anim);

		} else if (id == R.id.retrunBack || id == R.id.left_gblank) {

			SystemSettingActivity.this.finish();
			AnimUtils.bothActivityAnim(this, R.anim.no_anim,
					R.anim.dialog_right_out);
		}

		if (id == R.id.backSystem) {

			// Exits through the GlobleAPP instance this activity registered with in onCreate.
			GlobleAPP.getInstance().exit();

		}

		if (id == R.id.others) {
			Intent intent = new Intent();
			intent.setClass(SystemSettingActivity.this, OthersActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in,
					R.anim.no_anim);
		} else if (id == R.id.publicUpdate) {
			Intent intent = new Intent();
			intent.setClass(this, VersionInfoActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in,
					R.anim.no_anim);
		}
	}

	@Override
	public void onBackPressed() {

		// After the default back handling, finish is called and the slide-out animation is
		// applied, so the system back key closes the screen like the back arrow does.
		super.onBackPressed();
		SystemSettingActivity.this.finish();
		AnimUtils.bothActivityAnim(this, R.anim.no_anim, R.anim.dialog_right_out);
	}
}
