/*
 * Drives the vehicle re-check list screen through Robolectric without deciding anything: it
 * searches by a typed plate, a QR scan and a handheld-scanner broadcast, checks which re-check
 * detail each single hit starts, then expands a row and follows it into the audit trail and its
 * call button. Opening, searching and reading the list go through the static helpers of
 * VehicleRecheckTest, so both files reach and read the screen the same way. The assertions rely on
 * the data the app's services return: four pending plates with inspections INS1001 to INS1004.
 */
package com.belvodex.hmp_021;

import static com.belvodex.hmp_021.VehicleRecheckTest.child;
import static com.belvodex.hmp_021.VehicleRecheckTest.detailStarted;
import static com.belvodex.hmp_021.VehicleRecheckTest.forResult;
import static com.belvodex.hmp_021.VehicleRecheckTest.openList;
import static com.belvodex.hmp_021.VehicleRecheckTest.search;
import static com.belvodex.hmp_021.VehicleRecheckTest.text;
import static com.belvodex.hmp_021.VehicleRecheckTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.belvodex.hmp_021.activity.DetectionhistoryoActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionhistoryRecodeActivity;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The list of vehicles awaiting re-check (main menu 整车检测) and a row's audit trail; changes nothing. */
public class VehicleRecheckListTest extends AppTestBase {

	@Test
	public void searchesByTypedScannedAndHandheldPlatesAcrossTheFactories() throws Exception {
		VehicleDetectionActivity screen = openList();
		// An empty plate lists all four pending vehicles, and with more than one hit no detail is
		// started for a result, so forResult finds nothing.
		assertEquals(List.of("CPCD50-23003", "CPC30-23001", "CPD20-23002", "CPD15-23004"), search(screen, ""));
		assertNull(forResult(screen));

		// The leading space is dropped, so the typed plate still matches exactly one vehicle.
		assertEquals(List.of("CPD15-23004"), search(screen, " CPD15-23004"));
		// A lone hit opens its detail at once, with the plate passed on as VehicleNumber.
		assertEquals("CPD15-23004", detailStarted(screen, "INS1004").getExtras().getString("VehicleNumber"));

		// The QR button starts the capture screen for a result rather than searching.
		click(screen, R.id.imgbtn_qr);
		ShadowActivity.IntentForResult scan = forResult(screen);
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// Replaying the capture's result with a barCode extra searches that plate, so the single
		// hit INS1003 opens and the plate lands in the search box.
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", "CPCD50-23003"));
		detailStarted(screen, "INS1003");
		assertEquals("CPCD50-23003", ((EditText) screen.findViewById(R.id.edit_chehao)).getText().toString());

		// Spaces inside and around the scanned text are stripped: " CPD20 -23002 " becomes
		// "CPD20-23002", as the search box shows below.
		screen.sendBroadcast(new Intent("com.android.scanner.userScan").putExtra("scannerdata", " CPD20 -23002 "));
		detailStarted(screen, "INS1002");
		// getShownDialogs keeps every dialog shown so far in the test, so this checks all of them
		// are closed, not just the latest.
		for (Dialog wait : ShadowDialog.getShownDialogs()) { // one search per scan, its wait layer closed
			assertFalse(wait.isShowing());
		}
		assertEquals("CPD20-23002", ((EditText) screen.findViewById(R.id.edit_chehao)).getText().toString());

		((EditText) screen.findViewById(R.id.edit_chehao)).setText("CPC35-22101");
		// A plate with no pending re-check gives no rows, so only the toast pointing to the
		// inspection history follows and no detail opens.
		click(screen, R.id.imgbtn_serach);
		toast("未查询到数据,请在检验历史查询该车状态");
	}

	@Test
	public void aRowExpandsAndOpensItsAuditTrailWhereTheOperatorIsCalled() throws Exception {
		VehicleDetectionActivity screen = openList();
		search(screen, "");
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView3);
		// Only one group stays open: expanding group 3 collapses group 0.
		list.expandGroup(0);
		list.expandGroup(3);
		assertFalse(list.isGroupExpanded(0));
		// Expanding a row copies its plate into the search box.
		assertEquals("CPD15-23004", ((EditText) screen.findViewById(R.id.edit_chehao)).getText().toString());
		View row = child(list, 3);
		assertEquals("待审核", text(row, R.id.tex_state));
		assertEquals("二工厂", text(row, R.id.tex_company));

		// The row's audit-trail button starts the trail screen for that inspection.
		row.findViewById(R.id.btn_history_recode).performClick();
		VehicleDetectionhistoryRecodeActivity trail = next(screen, VehicleDetectionhistoryRecodeActivity.class);
		ListView steps = (ListView) trail.findViewById(R.id.ListView);
		// The trail's adapter is set only once its steps have loaded, so the test waits for it.
		waitFor(() -> steps.getAdapter() != null);
		assertEquals(1, steps.getAdapter().getCount());
		View step = steps.getAdapter().getView(0, null, steps);
		assertEquals("赵六", text(step, R.id.TV_OPERATE_REAL_NAME));
		assertEquals("提交", text(step, R.id.TV_OPERATE_FLAG));
		// The call button uses ACTION_CALL, dialling the operator's number straight away instead
		// of only opening the dialler.
		step.findViewById(R.id.call).performClick();
		Intent call = shadowOf(trail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900004444", call.getDataString());

		// The history button is a plain start, so it is read with getNextStartedActivity and not
		// forResult.
		click(screen, R.id.btn_detectionhistory);
		assertEquals(DetectionhistoryoActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
