/*
 * Signs in and drives MasterActivity. Each area starts its own screen, and five menu entries are
 * shown for one user and hidden for another. The back key asks before the menu closes, and the
 * settings icons on the main, monitoring and detection screens each open MoreActivity. The news
 * screen lists what the server returns, or shows a failure line once the server is stopped.
 * Started screens are checked through the intents recorded on the activity that started them.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.PrecheckcardActivity;
import com.belvodex.hmp_021.activity.PrecheckcardVehicleMonitoringActivity;
import com.belvodex.hmp_021.activity.PrecheckcardhistoryActivity;
import com.belvodex.hmp_021.activity.StorageActivity;
import com.belvodex.hmp_021.activity.SystemSettingActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionActivity;
import com.belvodex.hmp_021.activity.VehicleMonitoringActivity;
import com.belvodex.hmp_news.activity.NewsActivity;
import com.belvodex.hmp_setting.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The main menu, the "more" menu its settings icons open, and the news screen. */
public class MainMenuTest extends AppTestBase {
	/**
	 * Menu entries whose visibility depends on who signed in.
	 */
	private static final int[] GATED = { R.id.sqdj, R.id.jyjl, R.id.cjjk, R.id.zcfj, R.id.cprk };

	@Test
	public void areasOpenTheirScreensAndMenusGateTheFiveEntries() throws Exception {
		MasterActivity master = signIn("zhangsan");
		for (int id : GATED) {
			assertEquals(View.VISIBLE, master.findViewById(id).getVisibility());
		}
		// Parallel arrays: clicking areas[i] must start screens[i], so both keep the same length
		// and order.
		int[] areas = { R.id.standard, R.id.lnreport, R.id.unstandard, R.id.monitors, R.id.storage, R.id.newsCenter };
		Class<?>[] screens = { VehicleDetectionActivity.class, PrecheckcardActivity.class,
				PrecheckcardhistoryActivity.class, PrecheckcardVehicleMonitoringActivity.class,
				StorageActivity.class, NewsActivity.class };
		for (int i = 0; i < areas.length; i++) {
			click(master, areas[i]);
			// Each call takes the next recorded intent, so every click is checked against its own
			// start.
			Intent sent = shadowOf(master).getNextStartedActivity();
			assertEquals(screens[i].getName(), sent.getComponent().getClassName());
		}

		// A second sign-in gives a new MasterActivity for the other user.
		MasterActivity other = signIn("lisi");
		for (int id : GATED) {
			assertEquals(View.GONE, other.findViewById(id).getVisibility());
		}
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MasterActivity master = signIn("zhangsan");
		// Only the down event is sent, and it is enough to raise the dialog.
		master.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统退出", shadowOf(ask).getTitle());
		assertEquals("确认退出?", shadowOf(ask).getMessage());
		// The negative button closes the dialog and keeps the menu open; idling runs the click's
		// posted work before the check.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(master.isFinishing());

		master.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(master.isFinishing());
	}

	@Test
	public void settingsIconsOpenTheMoreMenuWhoseEntriesOpenTheirScreens() throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, R.id.sysSetting);
		MoreActivity more = next(master, MoreActivity.class);
		ListView entries = (ListView) more.findViewById(R.id.lv_more);
		// Four entries, the first of them system settings.
		assertEquals(4, entries.getAdapter().getCount());
		assertEquals("系统设置", entries.getAdapter().getItem(0));
		assertTrue(((TextView) more.findViewById(R.id.tv_about_us)).getText().toString().startsWith("车辆检验"));
		// Position 0 must open SystemSettingActivity; a null view is enough for the item click.
		entries.performItemClick(null, 0, 0);
		next(more, SystemSettingActivity.class);

		entries.performItemClick(null, 1, 1);
		VehicleMonitoringActivity monitoring = next(more, VehicleMonitoringActivity.class);
		click(monitoring, R.id.collectionSysSetting);
		// The monitoring screen passes the menu's four entries to MoreActivity as a serializable
		// list under menu.
		assertEquals(4, ((List<?>) next(monitoring, MoreActivity.class).getIntent().getSerializableExtra("menu")).size());

		// The main menu still starts screens after other screens were opened from it.
		click(master, R.id.standard);
		VehicleDetectionActivity detection = next(master, VehicleDetectionActivity.class);
		click(detection, R.id.collectionSysSetting);
		next(detection, MoreActivity.class);
	}

	@Test
	public void newsListsTheServersNewsOrSaysItFailed() throws Exception {
		MasterActivity master = signIn("lisi");
		click(master, R.id.newsCenter);
		NewsActivity news = next(master, NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.lv_news);
		// getAdapter() stays null until the news has loaded, and the wait relies on that.
		waitFor(() -> list.getAdapter());
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("整车复检流程调整通知", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// The empty-state line is hidden while there is news.
		assertEquals(View.GONE, news.findViewById(R.id.tv_news_empty).getVisibility());

		// With the server down, a newly started news screen must end by showing the failure text.
		stopServer();
		try {
			TextView empty = (TextView) start(NewsActivity.class, new Intent()).findViewById(R.id.tv_news_empty);
			waitFor(() -> "新闻加载失败".equals(empty.getText().toString()));
		} finally {
			// Restarted in finally, so later tests find the server even if the wait fails.
			startServer();
		}
	}
}
