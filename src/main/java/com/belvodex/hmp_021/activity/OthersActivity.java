/*
 * Start-screen setting: onCreate reads switchActivityIndex from my_share_preference, which
 * MasterActivity also reads, and checks the matching radio button. Checking the master option
 * saves its index back through rememberChoose, and the back icon closes the screen.
 */
package com.belvodex.hmp_021.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.util.AnimUtils;
import com.belvodex.hmp_021.util.GlobleAPP;

public class OthersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup chooseJumper;
    private RadioButton jumpToMaster;
    private RadioButton jumpToSpare;
    private RadioButton jumpToDocumentary;
    private ImageView othersRetrunBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_others);
	// initGui has to run first: it looks up the buttons used below and attaches the group
	// listener, so restoring the master choice can also trigger onCheckedChanged, which rewrites
	// the same value.
	initGui();
	GlobleAPP.getInstance().addActivity(this);
	SharedPreferences preferences = this.getSharedPreferences(
		"my_share_preference", MODE_PRIVATE);
	int index = preferences.getInt(
		"switchActivityIndex", SystemSettingActivity.VALUE_MASTER_ACTIVITY_INDEX);
	switch (index) {
	case SystemSettingActivity.VALUE_MASTER_ACTIVITY_INDEX:
	    jumpToMaster.setChecked(true);
	    break;
	case SystemSettingActivity.VALUE_FRIST_ACTIVITY_INDEX:
	    jumpToSpare.setChecked(true);
	    break;
	case SystemSettingActivity.VALUE_SECOND_ACTIVITY_INDEX:
	    jumpToDocumentary.setChecked(true);
	    break;
	}
    }

    private void initGui() {
	chooseJumper = (RadioGroup) findViewById(R.id.chooseJumper);
	jumpToMaster = (RadioButton) findViewById(R.id.jumpToMaster);
	othersRetrunBack = (ImageView) findViewById(R.id.othersRetrunBack);
	jumpToMaster.setOnClickListener(this);
	othersRetrunBack.setOnClickListener(this);
	chooseJumper.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	if(group.getId() == R.id.chooseJumper) {
	    // Only the master option is stored; checking any other button changes nothing in the
	    // preferences.
	    switch (checkedId) {
	    case R.id.jumpToMaster:
		this.rememberChoose(SystemSettingActivity.VALUE_MASTER_ACTIVITY_INDEX);
		break;
	    }
	}
    }

    protected void rememberChoose(int index) {
	SharedPreferences preferences = this.getSharedPreferences(
		"my_share_preference", MODE_PRIVATE);
	// commit writes synchronously, and its success flag is not checked.
	preferences.edit()
		.putInt("switchActivityIndex", index)
		.commit();
    }

    @Override
    public void onClick(View view) {
	// Only the back icon is handled here; a click on the master button does nothing in this
	// method, because its check event has already saved the choice.
	if (view.getId() == R.id.othersRetrunBack) {
	    this.finish();
	    AnimUtils.bothActivityAnim(this, R.anim.no_anim, R.anim.dialog_right_out);
	    return;
	}
    }
}
