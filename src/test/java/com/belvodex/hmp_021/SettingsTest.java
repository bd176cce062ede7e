/*
 * Checks the settings screen opened through the "more" menu and the screens it leads to: personal
 * info (MES user, factory, wifi signal), brightness, start screen choice and version. Helpers sign
 * in and tap through the menus. They build PersonInfoActivity from the intent the settings screen
 * sent, because Robolectric records started activities rather than launching them. Tests drive
 * shadow wifi, toasts, dialogs and the looper. Each personal info screen is destroyed in a finally
 * block so that its timer and request don't outlive the test.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.OthersActivity;
import com.belvodex.hmp_021.activity.PersonInfoActivity;
import com.belvodex.hmp_021.activity.PowerSettingActivity;
import com.belvodex.hmp_021.activity.SystemSettingActivity;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_setting.activity.MoreActivity;
import com.belvodex.hmp_setting.activity.VersionInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/** The settings screen (opened from the "more" menu) and the screens it opens. */
public class SettingsTest extends AppTestBase {

	/** Signs in and opens 系统设置 from the main menu's "more" menu, as a user does. */
	private static SystemSettingActivity settings(String user) throws Exception {
		MasterActivity master = signIn(user);
		click(master, R.id.sysSetting);
		MoreActivity more = next(master, MoreActivity.class);
		((ListView) more.findViewById(R.id.lv_more)).performItemClick(null, 0, 0);
		return next(more, SystemSettingActivity.class);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the personal info screen from the settings; the caller destroys it (its timer). */
	private static ActivityController<PersonInfoActivity> personInfo(String user) throws Exception {
		SystemSettingActivity settings = settings(user);
		click(settings, R.id.perInfo);
		// The started intent is checked and then reused, so the built screen gets whatever extras
		// the settings screen put on it.
		Intent sent = shadowOf(settings).getNextStartedActivity();
		assertEquals(PersonInfoActivity.class.getName(), sent.getComponent().getClassName());
		return Robolectric.buildActivity(PersonInfoActivity.class, sent).setup();
	}

	@Test
	public void settingsOpenEachScreenAndClose() throws Exception {
		SystemSettingActivity settings = settings("lisi");
		// Entries and expected screens are parallel arrays paired by index. Each click must have
		// started exactly the matching screen, which is taken from the queue in order.
		int[] entries = { R.id.lightPattern, R.id.others, R.id.publicUpdate };
		Class<?>[] screens = { PowerSettingActivity.class, OthersActivity.class, VersionInfoActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(settings, entries[i]);
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(settings.isFinishing());
		// The back control is named retrunBack; tapping it finishes the settings screen.
		click(settings, R.id.retrunBack);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void personInfoShowsTheMesUserAndTheWifiSignal() throws Exception {
		ActivityController<PersonInfoActivity> c = personInfo("zhangsan");
		PersonInfoActivity info = c.get();
		try {
			// The wifi reading of -65 is installed after the screen is already up. The screen
			// reads it later, so its toast is waited for.
			WifiInfo wifi = ShadowWifiInfo.newInstance();
			shadowOf(wifi).setRssi(-65);
			shadowOf((WifiManager) info.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
			waitFor(() -> "1000".equals(text(info, R.id.factoryCode)));
			assertEquals("张三", text(info, R.id.userName));
			assertEquals("1001", text(info, R.id.warehouse));
			// The dialog shown during loading is closed by the time the data appears.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			waitFor(() -> "信号强度：-65 信号较好".equals(ShadowToast.getTextOfLatestToast()));
			// A signal of -65 shows the single_high drawable.
			assertEquals(R.drawable.single_high,
					shadowOf(info.findViewById(R.id.signalPower).getBackground()).getCreatedFromResId());
		} finally {
			// Destroyed in finally, so the screen's timer stops even when an assertion fails.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void eachSignInSeesItsOwnFactoriesAndPersonalInfo() throws Exception {
		// Each pair is a user and their only factory code. Signing in replaces the cached factory
		// list, so the second user doesn't see the first user's factory.
		String[][] users = { { "wangwu", "1000" }, { "zhaoliu", "2000" } };
		for (String[] user : users) {
			signIn(user[0]);
			List<FactoryEntity> factories = MyApplication.getFactoryEntities();
			assertEquals(1, factories.size());
			assertEquals(user[1], factories.get(0).getFactoryCode());
		}
		// Each entry is a user, the real name shown, and the factory code shown.
		String[][] mes = { { "zhangsan", "张三", "1000" }, { "lisi", "李四", "2000" } };
		for (String[] user : mes) {
			ActivityController<PersonInfoActivity> c = personInfo(user[0]);
			try {
				waitFor(() -> user[2].equals(text(c.get(), R.id.factoryCode)));
				assertEquals(user[1], text(c.get(), R.id.userName));
			} finally {
				c.pause().stop().destroy();
			}
		}
	}

	@Test
	public void personInfoShowsTheRefusalOfAUserWithoutMesAccount() throws Exception {
		ActivityController<PersonInfoActivity> c = personInfo("wangwu");
		try {
			// A ProgressDialog is also an AlertDialog, so the loading dialog is skipped and the
			// wait goes on until the next dialog appears.
			AlertDialog refusal = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
					? null : ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("消息", shadowOf(refusal).getTitle());
			assertEquals("MES用户不存在：", shadowOf(refusal).getMessage());
			// Without an MES account, the name field keeps the sign-in name.
			assertEquals("wangwu", text(c.get(), R.id.userName));
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void leavingPersonInfoBeforeTheReplyShowsNoDialog() throws Exception {
		SystemSettingActivity settings = settings("wangwu");
		click(settings, R.id.perInfo);
		// Opened without running the main looper, so the reply is handled only after the user left.
		ActivityController<PersonInfoActivity> c = Robolectric.buildActivity(PersonInfoActivity.class,
				shadowOf(settings).getNextStartedActivity()).create().start().resume();
		// The user leaves before the main looper has run, so the reply cannot have been handled
		// yet.
		click(c.get(), R.id.retrunBack);
		c.pause().stop().destroy();
		// Looks for threads running code of PersonInfoActivity's inner or anonymous classes, which
		// is the request, and joins each for up to 15 seconds so its reply has been posted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : t.getStackTrace()) {
				if (frame.getClassName().startsWith(PersonInfoActivity.class.getName() + "$")) {
					t.join(15000); // the info request
					break;
				}
			}
		}
		// Runs the posted reply now that the screen is destroyed; none of the dialogs shown so far
		// may still be showing.
		ShadowLooper.idleMainLooper();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void brightnessSwitchesModeAndManualSliderWritesTheBrightness() throws Exception {
		SystemSettingActivity settings = settings("lisi");
		click(settings, R.id.lightPattern);
		PowerSettingActivity power = next(settings, PowerSettingActivity.class);
		View button = power.findViewById(R.id.powerButton);
		SeekBar slider = (SeekBar) power.findViewById(R.id.perSetting);
		// The screen starts in automatic mode with the automatic drawable.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, mode(power));
		assertEquals(R.drawable.outo_power_on, shadowOf(button.getBackground()).getCreatedFromResId());
		// Set to 60 first, so an unchanged value proves the slider wrote nothing.
		Settings.System.putInt(power.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 60);
		slider.setProgress(200); // automatic: the slider changes nothing
		assertEquals(60, Settings.System.getInt(power.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		// Swiping from x 100 to x 20 moves left, which switches to manual.
		swipe(button, 100, 20); // left: manual
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, mode(power));
		assertEquals(R.drawable.auto_power_off, shadowOf(button.getBackground()).getCreatedFromResId());
		slider.setProgress(128);
		assertEquals(128, Settings.System.getInt(power.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		// Window brightness is progress over 255, so 128 gives about 0.502.
		assertEquals(128 / 255f, power.getWindow().getAttributes().screenBrightness, 0.001f);

		swipe(button, 20, 100); // right: automatic again, the slider shows the system brightness
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, mode(power));
		// Back in automatic mode, the slider shows the system brightness of 128 and the window
		// override is cleared.
		assertEquals(128, slider.getProgress());
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
				power.getWindow().getAttributes().screenBrightness, 0f);
	}

	private static int mode(Context context) throws Exception {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
	}

	/**
	 * A down event and an up event 10 ms apart at the same height, with no move events between
	 * them. The direction comes from fromX compared with toX.
	 */
	private static void swipe(View view, float fromX, float toX) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	@Test
	public void startScreenChoiceIsStoredWhereTheMainMenuReadsIt() throws Exception {
		SystemSettingActivity settings = settings("lisi");
		SharedPreferences prefs = settings.getSharedPreferences("my_share_preference", 0);
		// Stored preferences are cleared, so the checks see the screen's defaults.
		prefs.edit().clear().commit();
		click(settings, R.id.others);
		OthersActivity others = next(settings, OthersActivity.class);
		assertTrue(((RadioButton) others.findViewById(R.id.jumpToMaster)).isChecked());
		// The default of -1 proves that opening the screen wrote index 0, not that the key was
		// merely absent.
		assertEquals(0, prefs.getInt("switchActivityIndex", -1));
		click(others, R.id.othersRetrunBack);
		assertTrue(others.isFinishing());
	}

	@Test
	public void versionShowsTheInstalledVersion() throws Exception {
		SystemSettingActivity settings = settings("lisi");
		click(settings, R.id.publicUpdate);
		// The label shows the installed version name and code.
		assertEquals("版本号：1.0（1）", text(next(settings, VersionInfoActivity.class), R.id.tv_version));
	}
}
