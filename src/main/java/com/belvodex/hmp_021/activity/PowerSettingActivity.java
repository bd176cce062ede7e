/*
 * Switches automatic screen brightness on or off by a horizontal swipe on powerButton and sets the
 * manual level with a SeekBar. The flag field tracks the mode chosen here and starts true. As a
 * result, onCreate always writes automatic mode to the system settings. A right swipe restores
 * automatic mode and clears this window's override, and a left swipe switches to manual mode and
 * applies the seek bar level to the window. Seek bar moves change the window and the stored system
 * brightness only while the system mode reads as manual. Failures of Settings writes are caught
 * and printed.
 */
package com.belvodex.hmp_021.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.util.AnimUtils;

/**
 * 
 *屏幕亮度设置界面
 */
public class PowerSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView powerButton;
	private SeekBar perSetting;
	private ImageView returnBack;
	/**
	 * true means automatic brightness, matching the icon chosen by setPowerButtonBG.
	 */
	private Boolean flag = true;
	float starX;
	float endX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.power_setting_activity);
		initGUI();

		// flag is still its initial true here, so this branch always runs.
		if (flag) {
			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		setPowerButtonBG(flag);
	}

	/**
	 * 控件绑定
	 */
	private void initGUI() {
		powerButton = (TextView) findViewById(R.id.powerButton);
		perSetting = (SeekBar) findViewById(R.id.perSetting);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		returnBack.setOnClickListener(this);
		powerButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					starX = event.getX();
					Log.e(">>>>", "down starx:" + starX);
					break;
				case MotionEvent.ACTION_UP:
					endX = event.getX();
					Log.e(">>>>", "up endX:" + endX);
					// Example: down at x=40 and up at x=160 gives 120, which switches to automatic
					// if the mode is manual. A tap with no movement gives 0 and changes nothing.
					float degree = endX - starX;// 滑动的水平距离
					Log.e(">>>>", "degree:" + degree);
					// 向右滑动开启自动亮度，向左滑动切换为手动亮度
					if (degree > 0 && flag == false) {
						flag = true;
						setPowerButtonBG(flag);
						setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
						// Drops the manual level set on this window, so it follows the system again.
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
						getWindow().setAttributes(lp);
						int currentLight = getScreenBrightness();
						Log.e(">>>", "currentLight:" + currentLight);
						// Shows the system brightness value, 0 to 255, on the seek bar.
						perSetting.setProgress(getScreenBrightness());

						starX = endX = 0;
					} else if (degree < 0 && flag == true) {
						flag = false;
						setPowerButtonBG(flag);
						setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						// Levels of 5 or below are raised to 5, so a progress of 2 gives 5/255 ≈
						// 0.02 for the window.
						if (perSetting.getProgress() > 5)
							setScreenBrightness(perSetting.getProgress());
						else
							setScreenBrightness(5);
						starX = endX = 0;
					}
					break;
				}
				// The listener must consume ACTION_DOWN, or the matching ACTION_UP would not reach
				// it.
				return true;
			}
		});
		perSetting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This local value shadows the field and reads the live system mode, where 0 is
				// manual. Moves to 5 or below are ignored.
				int flag = getScreenMode();
				if (flag == 0 && progress > 5) {// 自动模式的时候不允许调节
					setScreenBrightness(progress);
					saveScreenBrightness(progress); // 保存增加的值
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrunBack:
			finish();
			AnimUtils.bothActivityAnim(PowerSettingActivity.this, R.anim.no_anim, R.anim.dialog_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 自定义back键响应方法
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		AnimUtils.bothActivityAnim(PowerSettingActivity.this, R.anim.no_anim, R.anim.dialog_right_out);
	}

	private void setPowerButtonBG(Boolean flag) {
		if (flag) {
			powerButton.setBackgroundResource(R.drawable.outo_power_on);
		} else {
			powerButton.setBackgroundResource(R.drawable.auto_power_off);
		}
	}

	/**
	 * 获得当前屏幕亮度的模式
	 * 
	 * @return 1 为自动调节屏幕亮度 0 为手动调节屏幕亮度
	 */
	private int getScreenMode() {
		// If the read fails, the result stays 0 and is treated as manual mode.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {

		}
		return screenMode;
	}

	/**
	 * 获得当前屏幕亮度值 0--255
	 * 
	 * @return
	 */
	private int getScreenBrightness() {
		// If the read fails, the full level of 255 is returned.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);

			Log.e(">>>>", "screenBrightness:" + screenBrightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenBrightness;
	}

	/**
	 * 设置当前屏幕亮度的模式 SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度
	 * SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度
	 */
	private void setScreenMode(int mode) {
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存当前的屏幕亮度值
	 */
	private void saveScreenBrightness(int brightness) {
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置当前屏幕亮度值 0--255，并使之生效
	 */
	private void setScreenBrightness(int brightness) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		// Window brightness is a fraction from 0 to 1, so 128 becomes about 0.502. It affects only
		// this activity's window.
		layoutParams.screenBrightness = brightness / 255.0F;
		window.setAttributes(layoutParams);
	}

}
