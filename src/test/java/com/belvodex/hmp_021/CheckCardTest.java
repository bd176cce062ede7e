/*
 * Drives the check-card search and card screens end to end, and holds the helpers that
 * CheckCardRecordsTest reuses. A test signs in, opens the search from the menu, picks a factory
 * and an in/out kind, searches by plate, and reads rows by building each adapter item. Tapping a
 * row asks for the card screen's result; the test starts that screen by hand and feeds its result
 * back into the search with receiveResult. Waits go through waitFor and settle, which watch the
 * loading dialog.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.PrecheckcardActivity;
import com.belvodex.hmp_021.activity.PrecheckcardDetailActivity;
import com.belvodex.hmp_021.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The check-card search and checking a card (PrecheckcardActivity, PrecheckcardDetailActivity). */
public class CheckCardTest extends AppTestBase {

	/** Signs in and opens the search from the main menu. */
	static PrecheckcardActivity open() throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, R.id.lnreport);
		return next(master, PrecheckcardActivity.class);
	}

	/** Opens the search and chooses factory 1000 (一工厂) and the in/out kind (a btn_market id). */
	static PrecheckcardActivity openSearch(int kind) throws Exception {
		PrecheckcardActivity search = open();
		// Index 0 of the chooser is the first factory, which the tex_factory label then shows.
		chooseFactory(search, 0);
		assertEquals("一工厂", text(search, R.id.tex_factory));
		click(search, kind);
		return search;
	}

	static void chooseFactory(Activity screen, int index) throws Exception {
		click(screen, R.id.check_factory);
		// Waits for a showing alert with the chooser's title, because the chooser opens only after
		// the click is processed and another alert may be the latest.
		AlertDialog chooser = waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && "选择工厂".equals(shadowOf(d).getTitle()) ? d : null;
		});
		// clickOnItem picks by list index, not by factory code.
		shadowOf(chooser).clickOnItem(index);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Waits until the screen's loading layer has closed. */
	static void settle() throws Exception {
		// The latest dialog is the screen's loading dialog; the wait ends when it is no longer
		// showing, or fails when waitFor times out.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static void search(Activity screen, String plate) throws Exception {
		((EditText) screen.findViewById(R.id.edit_carnum)).setText(plate);
		click(screen, R.id.imgbut_serach);
		// settle makes every search return only after its reply or failure has closed the loading
		// dialog.
		settle();
	}

	/** The rows the list shows: the texts of the given views, joined by spaces. */
	static List<String> rows(Activity screen, int... ids) {
		ListView list = (ListView) screen.findViewById(R.id.precheckcardlistinfo);
		List<String> rows = new ArrayList<>();
		// A list with no adapter yet, before any search, gives an empty result.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Passing no convertView builds a fresh row each time, so no recycled state leaks
			// between rows.
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(ids[0]) != null) { // not the "more" footer
				StringBuilder b = new StringBuilder();
				for (int id : ids) {
					// With carnum and carstates this yields a plate, a space and its state, as in
					// "CPC35-22101 待PDI检验".
					b.append(b.length() == 0 ? "" : " ").append(text(row, id));
				}
				rows.add(b.toString());
			}
		}
		return rows;
	}

	static List<String> rows(Activity screen) {
		return rows(screen, R.id.carnum, R.id.carstates);
	}

	/** Taps the row of the list whose plate is given. */
	static void tapRow(Activity screen, String plate) {
		List<String> plates = rows(screen, R.id.carnum);
		// The plate is the assertion message, so a missing row names what was looked for.
		assertTrue(plate, plates.contains(plate));
		// The index among the plate rows is used as the adapter position, which matches while the
		// footer, if any, comes after the rows.
		tapRow(screen, plates.indexOf(plate));
	}

	static void tapRow(Activity screen, int i) {
		ListView list = (ListView) screen.findViewById(R.id.precheckcardlistinfo);
		// Position and id are both i; the screen's item listener gets the built row view.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Taps the card's row: the request for the card screen's result. */
	static ShadowActivity.IntentForResult tapCard(PrecheckcardActivity search, String plate) {
		tapRow(search, plate);
		// The card screen is started for a result, so the intent is only recorded in the
		// for-result queue and not launched.
		ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(PrecheckcardDetailActivity.class.getName(), asked.intent.getComponent().getClassName());
		return asked;
	}

	/** Opens the card screen and waits until the card has loaded. */
	static PrecheckcardDetailActivity openCard(ShadowActivity.IntentForResult asked) throws Exception {
		PrecheckcardDetailActivity card = start(PrecheckcardDetailActivity.class, asked.intent);
		// The save button turns visible once the card has loaded, and that is the sign the test
		// waits on.
		waitFor(() -> card.findViewById(R.id.btn_savesap).isShown());
		return card;
	}

	@Test
	public void checkingACardWithAFailedPointKeepsItWaitingToBeCheckedAgain() throws Exception {
		PrecheckcardActivity search = openSearch(R.id.btn_market1);
		search(search, "");
		assertEquals(List.of("CPC35-22101 待PDI检验", "CPC30-23001 检验未提交"), rows(search));
		assertEquals("2辆", text(search, R.id.carcount));
		ShadowActivity.IntentForResult asked = tapCard(search, "CPC35-22101");
		PrecheckcardDetailActivity card = openCard(asked);
		assertEquals("CPC35-22101", text(card, R.id.p_VehicleNumber));
		assertEquals("张三", text(card, R.id.inspectorsign));
		ViewGroup groups = (ViewGroup) card.findViewById(R.id.addviews);
		View first = groups.getChildAt(0);
		assertEquals("一:外观检查", text(first, R.id.title));
		first.findViewById(R.id.titlebox).performClick();
		ViewGroup points = (ViewGroup) first.findViewById(R.id.content);
		assertTrue(points.isShown());
		CheckBox paint = (CheckBox) points.getChildAt(0).findViewById(R.id.p_cb);
		// The first point comes checked; unchecking it marks it failed.
		assertTrue(paint.isChecked());
		paint.performClick();
		// The failure shows in both the card's total and the group's count.
		assertEquals("1", text(card, R.id.countofcheckfalse));
		assertEquals("1", text(first, R.id.count));
		click(card, R.id.btn_savesap);
		waitFor(card::isFinishing);
		assertEquals("保存成功，1项不合格", ShadowToast.getTextOfLatestToast());
		// Status 2 in the result means the card goes back to waiting after a failed check.
		Intent result = shadowOf(card).getResultIntent();
		assertEquals("2", result.getStringExtra("Status"));
		// Feeding the result back updates the tapped row in place: it stays listed, with the
		// status3 icon.
		shadowOf(search).receiveResult(asked.intent, shadowOf(card).getResultCode(), result);
		assertEquals(2, rows(search).size());
		ListView list = (ListView) search.findViewById(R.id.precheckcardlistinfo);
		ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.statusimg);
		assertEquals(R.drawable.status3, shadowOf(icon.getDrawable()).getCreatedFromResId());
		search(search, "CPC35-22101");
		assertEquals(List.of("CPC35-22101 再次待检验"), rows(search));
		// A controller is kept so that leaveWhileSending can pause and destroy this screen.
		ActivityController<PrecheckcardDetailActivity> again = Robolectric
				.buildActivity(PrecheckcardDetailActivity.class, tapCard(search, "CPC35-22101").intent).setup();
		waitFor(() -> again.get().findViewById(R.id.btn_savesap).isShown());
		click(again.get(), R.id.btn_savesap);
		leaveWhileSending(again); // the card's point 1001 still fails, so it keeps waiting
	}

	@Test
	public void checkingEveryPointFinishesTheCardAndTakesItOffTheList() throws Exception {
		PrecheckcardActivity search = openSearch(R.id.btn_market2);
		search(search, "");
		assertEquals(List.of("CPD25-22103 再次待检验", "CPD18-22106 检验未提交"), rows(search));
		ShadowActivity.IntentForResult asked = tapCard(search, "CPD25-22103");
		PrecheckcardDetailActivity card = openCard(asked);
		// the points that failed last time come unchecked: 1001 (first group) and 3002 (third)
		assertEquals("2", text(card, R.id.countofcheckfalse));
		ViewGroup groups = (ViewGroup) card.findViewById(R.id.addviews);
		// Pairs of group index and point index for the two unchecked points.
		for (int[] at : new int[][] {{0, 0}, {2, 1}}) {
			View point = ((ViewGroup) groups.getChildAt(at[0]).findViewById(R.id.content)).getChildAt(at[1]);
			assertTrue(!((CheckBox) point.findViewById(R.id.p_cb)).isChecked());
			// Tapping the point's text toggles its box, which clears that failure.
			point.findViewById(R.id.p_tv).performClick();
		}
		assertEquals("0", text(card, R.id.countofcheckfalse));
		click(card, R.id.btn_savesap);
		waitFor(card::isFinishing);
		// Status 3 means every point passed; the search drops that row and lowers the count.
		assertEquals("3", shadowOf(card).getResultIntent().getStringExtra("Status"));
		shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
		assertEquals(List.of("CPD18-22106 检验未提交"), rows(search));
		assertEquals("1辆", text(search, R.id.carcount));
		// A fresh search agrees, so the server also finished the card.
		search(search, "");
		assertEquals(List.of("CPD18-22106 检验未提交"), rows(search));
	}

	@Test
	public void anUnsubmittedCardSaysSoUnlessDerailedAndACardShowsItsInspectionRecord() throws Exception {
		PrecheckcardActivity search = openSearch(R.id.btn_market3);
		search(search, "CPC30-23001");
		tapRow(search, "CPC30-23001");
		// An unsubmitted card that is not derailed only gets a toast naming its plate; no screen
		// starts.
		assertEquals("CPC30-23001检验未提交", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		search(search, "CPD18-22106");
		PrecheckcardDetailActivity card = openCard(tapCard(search, "CPD18-22106"));
		// tv_guid2 opens the inspection-record page, which loads in the background.
		click(card, R.id.tv_guid2);
		ListView record = (ListView) card.findViewById(R.id.Machine_performance_test_record);
		waitFor(() -> record.getAdapter() != null);
		assertEquals(2, record.getAdapter().getCount());
		View first = record.getAdapter().getView(0, null, record);
		assertEquals("满载起升速度", text(first, R.id.inspect_item_name));
		assertEquals("不合格", text(first, R.id.inspect_result));
	}

	@Test
	public void aPlateComesFromTheCameraInCapitalsOrFromTheHandheldScanner() throws Exception {
		PrecheckcardActivity search = openSearch(R.id.btn_market3);
		click(search, R.id.imgbtn_qr);
		Intent scan = shadowOf(search).getNextStartedActivityForResult().intent;
		// A cancelled scan with no data starts no search.
		shadowOf(search).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertEquals(0, rows(search).size());
		click(search, R.id.imgbtn_qr);
		// The intent is reused because receiveResult matches it to the earlier request; the
		// lower-case code is searched in capitals.
		shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", "cpc30-23001"));
		settle();
		assertEquals(List.of("CPC30-23001 检验未提交"), rows(search));
		// The surrounding and inner spaces of the scanner broadcast are removed before the plate
		// reaches the field.
		search.sendBroadcast(new Intent("com.android.scanner.userScan").putExtra("scannerdata", " CPD18- 22106 "));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("CPD18-22106", text(search, R.id.edit_carnum));
		settle();
		assertEquals(List.of("CPD18-22106 检验未提交"), rows(search));
	}

	@Test
	public void aSearchNeedsAFactoryAndTheChoicesAreKeptForTheNextVisit() throws Exception {
		MasterActivity master = signIn("zhangsan");
		// The menu's factory load is awaited first, so that clearing it below is not overwritten.
		waitFor(() -> MyApplication.getFactoryEntities() != null);
		MyApplication.setFactoryEntities(null); // as if the main menu had not got the factories
		click(master, R.id.lnreport);
		PrecheckcardActivity search = next(master, PrecheckcardActivity.class);
		click(search, R.id.imgbut_serach);
		// With no factory chosen, the search is refused with a toast.
		assertEquals("请选择工厂", ShadowToast.getTextOfLatestToast());
		chooseFactory(search, 1);
		click(search, R.id.btn_market1);
		// An unknown plate gives a not-found toast that names the plate.
		search(search, "NONE");
		assertEquals("未查到车号为NONE的相关信息", ShadowToast.getTextOfLatestToast());
		// A new search screen with an empty intent restores the factory and the kind chosen
		// before.
		PrecheckcardActivity again = start(PrecheckcardActivity.class, new Intent());
		assertEquals("二工厂", text(again, R.id.tex_factory));
		assertTrue(((RadioButton) again.findViewById(R.id.btn_market1)).isChecked());
		search(again, "");
		assertEquals(List.of("CPCD50-23003 检验未提交"), rows(again));
	}

	@Test
	public void aSearchTheServerDoesNotAnswerEndsTheWait() throws Exception {
		PrecheckcardActivity search = openSearch(R.id.btn_market3);
		// The failed request must still close the loading dialog, or settle inside search times
		// out.
		stopServer();
		try {
			search(search, "");
			assertEquals(0, rows(search).size());
		} finally {
			// Restart so that the class teardown and later tests find the server.
			startServer();
		}
	}

	@Test
	public void aCardShowsItsPointsAgainWhenItsScreenIsRebuilt() throws Exception {
		PrecheckcardActivity search = openSearch(R.id.btn_market1);
		search(search, "CPC35-22101");
		ActivityController<PrecheckcardDetailActivity> card = Robolectric
				.buildActivity(PrecheckcardDetailActivity.class, tapCard(search, "CPC35-22101").intent).setup();
		waitFor(() -> card.get().findViewById(R.id.btn_savesap).isShown());
		// recreate() drives save, destroy and a new instance; card.get() then returns the new one.
		card.recreate(); // as after a process restore
		waitFor(() -> card.get().findViewById(R.id.btn_savesap).isShown());
		assertEquals("CPC35-22101", text(card.get(), R.id.p_VehicleNumber));
		assertEquals("一:外观检查", text(((ViewGroup) card.get().findViewById(R.id.addviews)).getChildAt(0), R.id.title));
		click(card.get(), R.id.tv_guid2); // the records page of the rebuilt screen loads
		ListView record = (ListView) card.get().findViewById(R.id.Machine_performance_test_record);
		waitFor(() -> record.getAdapter() != null);
	}

	/** Backs out of the screen while its request is sent, then lets the request finish. */
	static void leaveWhileSending(ActivityController<?> screen) throws Exception {
		ShadowDialog.getLatestDialog().cancel();
		// The screen goes through pause, stop and destroy while its request is still out.
		screen.pause().stop().destroy();
		CountDownLatch sent = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in submit order, so this latch counts down only
		// after the tasks queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown); // runs once the screen's request is done
		waitFor(() -> sent.getCount() == 0);
		// Runs what the finished request posted to the main thread, now aimed at a destroyed
		// screen, so any error it raises fails the test.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
