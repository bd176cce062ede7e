/*
 * Exercises DetectionhistoryoActivity, opened from VehicleDetectionActivity's history button,
 * whose ViewPager holds a synced tab and an unsynced tab. Lists may fill after the action that
 * asks for them returns. For that reason answer() takes the adapter shown before the action and
 * accepts only a different adapter object, and search() and the push test capture that adapter
 * before clicking. Row and plate helpers come from VehicleRecheckTest, and pickDay is shared with
 * InspectionMonitoringTest. The push test moves a record from one tab to the other, so its last
 * step looks for that record on the synced tab.
 */
package com.belvodex.hmp_021;

import static com.belvodex.hmp_021.VehicleRecheckTest.child;
import static com.belvodex.hmp_021.VehicleRecheckTest.forResult;
import static com.belvodex.hmp_021.VehicleRecheckTest.openList;
import static com.belvodex.hmp_021.VehicleRecheckTest.plates;
import static com.belvodex.hmp_021.VehicleRecheckTest.text;
import static com.belvodex.hmp_021.VehicleRecheckTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.belvodex.hmp_021.activity.DetectionhistoryoActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionActivity;
import com.belvodex.hmp_021.activity.VehicleDetectiondetailNocontrolActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** Inspection history (检验历史): the synced tab's searches, the unsynced tab's push to SAP, read-only details. */
public class InspectionHistoryTest extends AppTestBase {

	private static DetectionhistoryoActivity openHistory() throws Exception {
		VehicleDetectionActivity list = openList();
		click(list, R.id.btn_detectionhistory);
		// next() yields the activity the list screen started, so the history screen is driven as a
		// real instance.
		return next(list, DetectionhistoryoActivity.class);
	}

	/** The view of a tab (0 synced, 1 unsynced). */
	private static View tab(DetectionhistoryoActivity history, int page) {
		ViewPager pager = (ViewPager) history.findViewById(R.id.pager1);
		// The app's adapter must hand back the fragment already on screen; a newly made fragment
		// would have no view, and this would return null.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
	}

	/** The plates of the list once an answer newer than the list shown so far has arrived. */
	private static List<String> answer(ExpandableListView list, ExpandableListAdapter shown) throws Exception {
		// The condition yields null until an adapter other than shown is set, and a null shown
		// accepts the first adapter. Identity is compared, not contents, so an answer that
		// refilled the same adapter would not be seen.
		return waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter() != shown
				? plates(list) : null);
	}

	private static List<String> search(View tab) throws Exception {
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.expandableListView1);
		// Taken before the click so the old list is not mistaken for the answer.
		ExpandableListAdapter shown = list.getExpandableListAdapter();
		tab.findViewById(R.id.imgbut_serach).performClick();
		return answer(list, shown);
	}

	/** Picks a day some days back in a date field's picker. */
	static void pickDay(View field, int daysBack) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls over month and year, so seven days back from 2024-03-03 gives
		// 2024-02-25.
		day.add(Calendar.DATE, -daysBack);
		// Calendar.MONTH is zero-based like the picker's month, so it passes straight through.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the picker's posted update reach the field before the next search.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSyncedTabSearchesByDatesFactoryPlateAndScanAndOpensDetailsReadOnly() throws Exception {
		DetectionhistoryoActivity history = openHistory();
		View synced = tab(history, 0);
		ExpandableListView list = (ExpandableListView) synced.findViewById(R.id.expandableListView1);
		// containsAll lets the first answer hold more plates than these three.
		assertTrue(answer(list, null).containsAll(List.of("CPC30-22107", "CPC35-22101", "CPCD70-22102")));

		Spinner factory = (Spinner) synced.findViewById(R.id.spiner_company);
		factory.setSelection(2);
		// Filters stay set between searches: this factory pick still applies when the start date
		// is added below, and together they leave no rows.
		assertEquals(List.of("CPCD70-22102"), search(synced));
		pickDay(synced.findViewById(R.id.edit_datastart), 7);
		assertEquals(List.of(), search(synced));
		factory.setSelection(0);
		((EditText) synced.findViewById(R.id.edit_carnum)).setText("CPC35");
		// Back on factory 0, with the start date still set, the plate text narrows the list to one
		// record.
		assertEquals(List.of("CPC35-22101"), search(synced));

		synced.findViewById(R.id.imgbtn_qr).performClick();
		ShadowActivity.IntentForResult scan = forResult(history);
		// The scan result's barCode extra is written into the plate field; the next search then
		// uses it.
		shadowOf(history).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", "CPC30-22107"));
		assertEquals("CPC30-22107", ((EditText) synced.findViewById(R.id.edit_carnum)).getText().toString());
		assertEquals(List.of("CPC30-22107"), search(synced));
		View row = child(list, 0);
		assertEquals("已同步", text(row, R.id.tex_sapstate));
		assertEquals("已审核", text(row, R.id.tex_state));

		row.findViewById(R.id.btn_details).performClick();
		VehicleDetectiondetailNocontrolActivity detail = next(history, VehicleDetectiondetailNocontrolActivity.class);
		ExpandableListView items = (ExpandableListView) detail.findViewById(R.id.expandableListView4);
		waitFor(() -> items.getExpandableListAdapter() != null);
		assertEquals(3, items.getExpandableListAdapter().getGroupCount());
		assertEquals("制动距离", text(items.getExpandableListAdapter().getGroupView(2, false, null, items), R.id.tex_projectname));
		// The footer is hidden because this detail screen is read-only.
		assertEquals(View.GONE, detail.findViewById(R.id.rel_footer).getVisibility());
	}

	@Test
	public void theUnsyncedTabPushesTheTickedInspectionsToSap() throws Exception {
		VehicleDetectionActivity screen = openList();
		ConnectivityManager net = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network, the history screen is opened, the unsynced tab is shown and
		// select-all is ticked, and none of this may throw.
		shadowOf(net).setActiveNetworkInfo(null);
		click(screen, R.id.btn_detectionhistory);
		DetectionhistoryoActivity offline = next(screen, DetectionhistoryoActivity.class);
		click(offline, R.id.data_view);
		((CheckBox) tab(offline, 1).findViewById(R.id.check_all)).setChecked(true); // nothing loaded to tick
		// Restored so the second visit loads its lists.
		shadowOf(net).setActiveNetworkInfo(online);

		click(screen, R.id.btn_detectionhistory);
		DetectionhistoryoActivity history = next(screen, DetectionhistoryoActivity.class);
		click(history, R.id.data_view);
		View unsynced = tab(history, 1);
		ExpandableListView list = (ExpandableListView) unsynced.findViewById(R.id.expandableListView2);
		// The unsynced tab lists six records in this order, so row 5 is CPD25-22103.
		assertEquals(List.of("CPC30-23001", "CPD20-23002", "CPQD18-22104", "CPC40-22105", "CPD15-23004",
				"CPD25-22103"), answer(list, null));

		CheckBox all = (CheckBox) unsynced.findViewById(R.id.check_all);
		all.setChecked(true);
		// Unticking select-all must also clear every row it ticked.
		all.setChecked(false);
		// A fresh group view for row 5 shows its current tick and carries the listener that
		// changes it.
		View row = list.getExpandableListAdapter().getGroupView(5, false, null, list);
		assertFalse(((CheckBox) row.findViewById(R.id.check_box)).isChecked());
		unsynced.findViewById(R.id.btn_tijiao).performClick();
		// Submitting with nothing ticked only shows this toast.
		toast("请至少选择一项");

		row.findViewById(R.id.check_box).performClick();
		ExpandableListAdapter shown = list.getExpandableListAdapter();
		unsynced.findViewById(R.id.btn_tijiao).performClick();
		// Only the ticked record leaves the list; the other five stay unsynced.
		assertEquals(List.of("CPC30-23001", "CPD20-23002", "CPQD18-22104", "CPC40-22105", "CPD15-23004"),
				answer(list, shown));

		View synced = tab(history, 0);
		((EditText) synced.findViewById(R.id.edit_carnum)).setText("CPD25");
		// The submitted record is now found on the synced tab and marked as synced.
		assertEquals(List.of("CPD25-22103"), search(synced));
		assertEquals("已同步", text(child((ExpandableListView) synced.findViewById(R.id.expandableListView1), 0),
				R.id.tex_sapstate));
	}
}
