/*
 * Drives the check-record and monitoring screens end to end: each test signs in, opens a screen
 * from the menu, searches, and follows rows into the detail, log and log-detail screens, checking
 * texts against the server's data. The helpers here feed synthetic scroll events to the screens,
 * which implement AbsListView.OnScrollListener, to trigger paging, while the search, row and wait
 * helpers come from CheckCardTest. Tests that stop the server restart it in finally, so later
 * tests and the class teardown find it running.
 */
package com.belvodex.hmp_021;

import static com.belvodex.hmp_021.CheckCardTest.chooseFactory;
import static com.belvodex.hmp_021.CheckCardTest.leaveWhileSending;
import static com.belvodex.hmp_021.CheckCardTest.rows;
import static com.belvodex.hmp_021.CheckCardTest.search;
import static com.belvodex.hmp_021.CheckCardTest.settle;
import static com.belvodex.hmp_021.CheckCardTest.tapRow;
import static com.belvodex.hmp_021.CheckCardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.PrecheckcardDetailVehicleMonitoringActivity;
import com.belvodex.hmp_021.activity.PrecheckcardDetailhistoryActivity;
import com.belvodex.hmp_021.activity.PrecheckcardLogDetailActivity;
import com.belvodex.hmp_021.activity.PrecheckcardVehicleMonitoringActivity;
import com.belvodex.hmp_021.activity.PrecheckcardhistoryActivity;
import com.belvodex.hmp_021.activity.PrecheckcardpdiviewLogActivity;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Check-card records (PrecheckcardhistoryActivity) and monitoring, with their detail and log screens. */
public class CheckCardRecordsTest extends AppTestBase {

	/**
	 * Each call signs in afresh, then taps the menu entry and opens the screen it starts.
	 */
	static <T extends Activity> T openFromMenu(int entry, Class<T> screen) throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, entry);
		return next(master, screen);
	}

	/** Picks the day a number of days from today in the date field's picker. */
	static void pickDate(Activity screen, int field, int days) {
		click(screen, field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Calendar months and DatePicker months are both zero-based, so the month passes through
		// unchanged; for example, days -3 picks three days before today.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted, so the screen holds the new date before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to its end, as the list reports it, and waits for the toast that follows. */
	static String scrollToEnd(AbsListView.OnScrollListener screen) throws Exception {
		ListView list = (ListView) ((Activity) screen).findViewById(R.id.precheckcardlistinfo);
		int shown = list.getAdapter().getCount(), toasts = ShadowToast.shownToastCount();
		// A first position of 0, with the visible count and the total both equal to the adapter
		// size, tells the listener that the last item is on screen; the idle state change that
		// follows is what the screen reacts to by paging.
		screen.onScroll(list, 0, shown, shown);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The toast count taken before the scroll makes only a toast shown after it end the wait.
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Scrolls to the end twice before the page asked for has come, and gives the number of toasts
	 * that follow; a search after it is answered after any page asked for.
	 */
	static int scrollToEndTwice(AbsListView.OnScrollListener screen) throws Exception {
		ListView list = (ListView) ((Activity) screen).findViewById(R.id.precheckcardlistinfo);
		int shown = list.getAdapter().getCount(), toasts = ShadowToast.shownToastCount();
		screen.onScroll(list, 0, shown, shown);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// A second idle event arrives before the first page answers; the result is 1 when that
		// second event adds no extra toast.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// Waiting on the search's reply also waits out the page request, so every toast it causes
		// is counted.
		search((Activity) screen, "");
		return ShadowToast.shownToastCount() - toasts;
	}

	static <T extends Activity> T waitLoaded(T detail) throws Exception {
		// A filled plate field marks the detail as loaded; settle then waits for the loading
		// dialog to close.
		waitFor(() -> text(detail, R.id.p_VehicleNumber).length() > 0);
		settle();
		return detail;
	}

	@Test
	public void passedChecksAreListedAndAnUnsyncedOneIsSentToSap() throws Exception {
		PrecheckcardhistoryActivity records = openFromMenu(R.id.unstandard, PrecheckcardhistoryActivity.class);
		assertEquals("检验记录", text(records, R.id.Myactivitytitle));
		search(records, "");
		assertEquals(List.of("CPC30-22107 未同步"), rows(records, R.id.carnum, R.id.SyncSapState));
		// Both the total count and the sync-failed count cover the one unsynced card.
		assertEquals("1辆", text(records, R.id.carcount));
		assertEquals("1辆", text(records, R.id.sap_faile_count));
		tapRow(records, "CPC30-22107");
		PrecheckcardDetailhistoryActivity detail = waitLoaded(next(records, PrecheckcardDetailhistoryActivity.class));
		assertEquals("张三", text(detail, R.id.ExternalRealName));
		assertEquals(4, ((ViewGroup) detail.findViewById(R.id.addviews)).getChildCount());
		ConnectivityManager net = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null); // offline, the save says so and leaves nothing waiting
		click(detail, R.id.btn_savesap);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		// The latest dialog is the one shown earlier, so the offline save must not have opened or
		// kept a loading dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(net).setActiveNetworkInfo(online);
		click(detail, R.id.btn_savesap);
		// Polls until an alert with the submit-result title appears, skipping the loading dialog
		// and any earlier alerts.
		AlertDialog told = waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && "提交结果".equals(shadowOf(d).getTitle()) ? d : null;
		});
		assertEquals("同步SAP成功，检验批040000010107", shadowOf(told).getMessage());
		// The save button hides after a successful send.
		assertFalse(detail.findViewById(R.id.btn_savesap).isShown());
		// tv_guid2 switches to the inspection-record page, whose list fills in the background.
		click(detail, R.id.tv_guid2);
		ListView record = (ListView) detail.findViewById(R.id.Machine_performance_test_record);
		waitFor(() -> record.getAdapter() != null);
		assertEquals(3, record.getAdapter().getCount());
		// Searching again on the still-open records screen shows the new sync state and moves the
		// count to the success counter.
		search(records, "");
		assertEquals(List.of("CPC30-22107 已同步"), rows(records, R.id.carnum, R.id.SyncSapState));
		assertEquals("1辆", text(records, R.id.sap_sucess_count));
	}

	@Test
	public void aPlateScannedByCameraOrHandheldIsSearched() throws Exception {
		MyApplication.setSAPFactory(null); // a fresh start
		PrecheckcardhistoryActivity records = openFromMenu(R.id.unstandard, PrecheckcardhistoryActivity.class);
		waitFor(() -> MyApplication.getSAPFactory() != null); // the screen looks up the user's SAP factory
		click(records, R.id.imgbtn_qr);
		Intent scan = shadowOf(records).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The lower-case camera result still finds the card, so the screen upper-cases it before
		// searching.
		shadowOf(records).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", "cpc30-22107"));
		settle();
		assertEquals(List.of("CPC30-22107"), rows(records, R.id.carnum));
		// A handheld scan arrives as a broadcast; its space is removed in the field, and the
		// partial plate still lists the same card.
		records.sendBroadcast(new Intent("com.android.scanner.userScan").putExtra("scannerdata", "CPC 30-2"));
		shadowOf(Looper.getMainLooper()).idle();
		settle();
		assertEquals("CPC30-2", text(records, R.id.edit_carnum));
		assertEquals(List.of("CPC30-22107"), rows(records, R.id.carnum));
	}

	@Test
	public void datesBoundTheSearchAndScrollingToTheEndAsksForTheNextPage() throws Exception {
		PrecheckcardhistoryActivity records = openFromMenu(R.id.unstandard, PrecheckcardhistoryActivity.class);
		// With the end date three days back and the start date left as the screen set it, the
		// search is refused before any request.
		pickDate(records, R.id.dateend, -3);
		click(records, R.id.imgbut_serach);
		assertEquals("开始日期不能大于截止日期", ShadowToast.getTextOfLatestToast());
		// A start four days back and an end three days back is a range with no cards, so the
		// not-found toast shows.
		pickDate(records, R.id.datestart, -4);
		search(records, "");
		assertEquals("未查到相关信息", ShadowToast.getTextOfLatestToast());
		// Extending the end to today brings in the single matching card.
		pickDate(records, R.id.dateend, 0);
		search(records, "");
		assertEquals(1, rows(records, R.id.carnum).size());
		// Scrolling past the only page gives the reached-the-end toast and adds no rows.
		assertEquals("已经到底了", scrollToEnd(records));
		assertEquals(1, rows(records, R.id.carnum).size());
		search(records, "");
		// A new search resets paging before the double scroll; a count of one toast means the
		// second idle event added none.
		assertEquals(1, scrollToEndTwice(records));
		assertEquals(1, rows(records, R.id.carnum).size());
	}

	@Test
	public void monitoringOpensAFinishedCardAsARecordAndAnotherInItsMonitoringDetail() throws Exception {
		PrecheckcardVehicleMonitoringActivity monitor = openFromMenu(R.id.monitors, PrecheckcardVehicleMonitoringActivity.class);
		assertEquals("车检监控", text(monitor, R.id.Myactivitytitle));
		chooseFactory(monitor, 0);
		search(monitor, "");
		// The monitor lists every card of the first factory, in every state, in the server's
		// order.
		assertEquals(List.of("CPC35-22101 待PDI检验", "CPD25-22103 再次待检验", "CPC30-23001 检验未提交",
				"CPD18-22106 检验未提交", "CPC30-22107 检验完成"), rows(monitor));
		assertEquals("已经到底了", scrollToEnd(monitor));
		ListView list = (ListView) monitor.findViewById(R.id.precheckcardlistinfo);
		// Building row 1 fresh and then reusing its view for row 3 checks that the adapter hides
		// the sync info again on a recycled row instead of keeping row 1's visibility.
		View reused = list.getAdapter().getView(1, null, list); // CPD25-22103, status 2
		assertEquals(View.VISIBLE, reused.findViewById(R.id.sync_sapinfo).getVisibility());
		list.getAdapter().getView(3, reused, list); // scrolled onto CPD18-22106, not yet checked
		assertEquals(View.GONE, reused.findViewById(R.id.sync_sapinfo).getVisibility());
		// A card whose check is finished opens the record detail; the others open the monitoring
		// detail, which has no save button.
		tapRow(monitor, "CPC30-22107");
		waitLoaded(next(monitor, PrecheckcardDetailhistoryActivity.class));
		tapRow(monitor, "CPC35-22101");
		PrecheckcardDetailVehicleMonitoringActivity detail = waitLoaded(
				next(monitor, PrecheckcardDetailVehicleMonitoringActivity.class));
		assertEquals("CPC35-22101", text(detail, R.id.p_VehicleNumber));
		assertFalse(detail.findViewById(R.id.btn_savesap).isShown());
		search(monitor, "");
		// After paging is exhausted, a double scroll still gives one toast and leaves the five
		// rows.
		assertEquals(1, scrollToEndTwice(monitor));
		assertEquals(5, rows(monitor).size());
	}

	@Test
	public void aCardsLogListsEachCheckAndOpensOne() throws Exception {
		PrecheckcardVehicleMonitoringActivity monitor = openFromMenu(R.id.monitors, PrecheckcardVehicleMonitoringActivity.class);
		// The plate searched next is found under the second factory.
		chooseFactory(monitor, 1);
		search(monitor, "CPCD70-22102");
		tapRow(monitor, "CPCD70-22102");
		PrecheckcardDetailhistoryActivity detail = waitLoaded(next(monitor, PrecheckcardDetailhistoryActivity.class));
		click(detail, R.id.btn_viewlog);
		// The log title is the plate followed by the log label.
		PrecheckcardpdiviewLogActivity log = next(detail, PrecheckcardpdiviewLogActivity.class);
		assertEquals("CPCD70-22102终检日志", text(log, R.id.Myactivitytitle));
		settle();
		// There is one log entry per check, each with its own sync state.
		assertEquals(List.of("已同步", "未同步"), rows(log, R.id.SyncSapState));
		tapRow(log, 1);
		PrecheckcardLogDetailActivity logged = waitLoaded(next(log, PrecheckcardLogDetailActivity.class));
		assertEquals("车检日志", text(logged, R.id.activitytitle));
		View power = ((ViewGroup) logged.findViewById(R.id.addviews)).getChildAt(1);
		assertEquals("二:动力系统", text(power, R.id.title));
		assertEquals("1", text(power, R.id.count));
		assertTrue(power.findViewById(R.id.count).getVisibility() == View.VISIBLE);
	}

	@Test
	public void whenTheServerDoesNotAnswerTheListsAndTheLogStopLoading() throws Exception {
		PrecheckcardVehicleMonitoringActivity monitor = openFromMenu(R.id.monitors, PrecheckcardVehicleMonitoringActivity.class);
		chooseFactory(monitor, 0);
		search(monitor, "");
		// The records screen is started while the server still runs, so only its later search
		// meets the stopped server.
		PrecheckcardhistoryActivity records = start(PrecheckcardhistoryActivity.class, new Intent());
		stopServer();
		try {
			ListView list = (ListView) monitor.findViewById(R.id.precheckcardlistinfo);
			int shown = list.getAdapter().getCount();
			// The last adapter item is the paging footer, shown while the next page loads and
			// hidden again when the request fails.
			View footer = list.getAdapter().getView(shown - 1, null, list);
			monitor.onScroll(list, 0, shown, shown);
			monitor.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			assertEquals(View.VISIBLE, footer.getVisibility());
			waitFor(() -> footer.getVisibility() == View.GONE);
			// A failed page leaves the rows already shown.
			assertEquals(5, rows(monitor).size());
			search(records, "");
			assertEquals(0, rows(records, R.id.carnum).size());
			// The log screen reads the plate from the VehicleNumber extra and shows a load-failure
			// toast when no answer comes.
			start(PrecheckcardpdiviewLogActivity.class, new Intent().putExtra("VehicleNumber", "CPCD70-22102"));
			settle();
			assertEquals("终检日志加载失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restarting keeps the server up for the remaining tests and for stopServer in
			// @AfterClass.
			startServer();
		}
	}

	/** Opens the screen the given one started, then rebuilds it as after a process restore. */
	static <T extends Activity> ActivityController<T> rebuilt(Activity from, Class<T> screen) throws Exception {
		// Builds the screen from the intent the previous one fired, so the rebuilt screen gets the
		// same extras.
		ActivityController<T> c = Robolectric.buildActivity(screen, waitFor(() -> shadowOf(from).getNextStartedActivity()));
		waitLoaded(c.setup().get());
		// recreate() saves state, destroys the screen and builds a new instance; get() then
		// returns that new instance, which must load again.
		waitLoaded(c.recreate().get());
		return c;
	}

	@Test
	public void aRecordAndItsLogShowTheirDataAgainWhenRebuilt() throws Exception {
		PrecheckcardVehicleMonitoringActivity monitor = openFromMenu(R.id.monitors, PrecheckcardVehicleMonitoringActivity.class);
		chooseFactory(monitor, 1);
		search(monitor, "CPQD18-22104");
		tapRow(monitor, "CPQD18-22104");
		ActivityController<PrecheckcardDetailhistoryActivity> detail = rebuilt(monitor, PrecheckcardDetailhistoryActivity.class);
		assertEquals("CPQD18-22104", text(detail.get(), R.id.p_VehicleNumber));
		click(detail.get(), R.id.btn_viewlog);
		PrecheckcardpdiviewLogActivity log = next(detail.get(), PrecheckcardpdiviewLogActivity.class);
		settle();
		tapRow(log, 0);
		PrecheckcardLogDetailActivity logged = rebuilt(log, PrecheckcardLogDetailActivity.class).get();
		assertEquals("一:外观检查", text(((ViewGroup) logged.findViewById(R.id.addviews)).getChildAt(0), R.id.title));
		// The rebuilt detail still offers save, so leaveWhileSending can back out of it mid-send.
		assertTrue(detail.get().findViewById(R.id.btn_savesap).isShown());
		click(detail.get(), R.id.btn_savesap);
		leaveWhileSending(detail);
	}
}
