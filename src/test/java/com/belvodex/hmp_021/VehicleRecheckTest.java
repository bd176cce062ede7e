/*
 * Drives the re-check detail reached from the list: re-judging the editable item, the confirmation
 * needed to pass, a rejection with a remark, and a pass the server refuses because a second copy
 * of the same detail already decided. Its static helpers are shared with VehicleRecheckListTest
 * and poll through waitFor, because lists and results arrive after a click has returned. After
 * each decision the tests read the stored state back through CommonServiceImpl and PCPService
 * rather than from the screen. Each test signs in, opens the list and searches before it opens any
 * detail.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionDetailActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionhistoryRecodeActivity;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.pcp_client.entity.ReportOrderEntity;
import com.belvodex.pcp_client.service.PCPService;
import com.tt.android.util.TTStringUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The re-check detail: re-judge an item, reject, pass with the SAP sync and the job booking. */
public class VehicleRecheckTest extends AppTestBase {

	/**
	 * Signs in as zhangsan and taps the menu's standard button; the list must be the next screen
	 * started from the menu.
	 */
	static VehicleDetectionActivity openList() throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, R.id.standard);
		return next(master, VehicleDetectionActivity.class);
	}

	/**
	 * Builds each group's view to read its plate, so the order is the adapter's order.
	 */
	static List<String> plates(ExpandableListView list) {
		List<String> plates = new ArrayList<>();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			plates.add(text(list.getExpandableListAdapter().getGroupView(g, false, null, list), R.id.tex_carnum));
		}
		return plates;
	}

	/**
	 * Each group holds one child row, so the first child is the whole row.
	 */
	static View child(ExpandableListView list, int group) {
		return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The reset stops a later call from matching this same toast again.
	 */
	static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Types (or leaves empty) the plate and searches; the list of the answer. */
	static List<String> search(VehicleDetectionActivity screen, String plate) throws Exception {
		// Returns once the adapter holds at least one group; for a plate with no match the callers
		// click the search button directly and wait for the toast instead.
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView3);
		((EditText) screen.findViewById(R.id.edit_chehao)).setText(plate);
		click(screen, R.id.imgbtn_serach);
		return waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0 ? plates(list) : null);
	}

	/** The re-check detail the list started for its result. */
	static Intent detailStarted(Activity list, String inspectId) throws Exception {
		// Fails unless the list started the detail screen with request code 2 and the expected
		// InspectId.
		ShadowActivity.IntentForResult started = waitFor(() -> forResult(list));
		assertEquals(VehicleDetectionDetailActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		assertEquals(inspectId, started.intent.getExtras().getString("InspectId"));
		return started.intent;
	}

	/** The next screen started for a result (plain starts, listed with request -1, are skipped). */
	static ShadowActivity.IntentForResult forResult(Activity from) {
		ShadowActivity.IntentForResult r;
		// Activity.startActivity goes through startActivityForResult with request code -1, so
		// plain starts sit in the same queue and are popped here; null means no for-result start
		// is left.
		while ((r = shadowOf(from).getNextStartedActivityForResult()) != null && r.requestCode == -1) {
			// a plain start
		}
		return r;
	}

	private static VehicleDetectionDetailActivity openDetail(Intent intent) throws Exception {
		// The detail is ready only once its item list has an adapter, that is, once its items have
		// loaded.
		VehicleDetectionDetailActivity detail = start(VehicleDetectionDetailActivity.class, intent);
		ExpandableListView items = (ExpandableListView) detail.findViewById(R.id.expandableListView4);
		waitFor(() -> items.getExpandableListAdapter() != null);
		return detail;
	}

	/**
	 * Returns right after the positive button; callers wait for either the finish or a toast.
	 */
	private static void confirmPass(Activity detail) {
		click(detail, R.id.btn_pass);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定复检通过？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Asks the service directly and takes the first row of the first output table, so a plate with
	 * no inspection throws IndexOutOfBoundsException.
	 */
	private static Map<String, String> inspection(String plate) {
		return new CommonServiceImpl(RuntimeEnvironment.getApplication())
				.SearchInspectList("", "", "", "", plate, "1000,2000").getResult().getOutTable().get(0).get(0);
	}

	@Test
	public void aPassedRecheckLeavesTheListSyncedToSapWithTheJobBooked() throws Exception {
		VehicleDetectionActivity screen = openList();
		search(screen, "");
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView3);
		List<String> before = plates(list);
		// Looks the plate up by position in the current order, so the test does not depend on the
		// server's sort.
		child(list, before.indexOf("CPC30-23001")).findViewById(R.id.btn_details).performClick();
		Intent opened = detailStarted(screen, "INS1001");
		VehicleDetectionDetailActivity detail = openDetail(opened);
		assertEquals("CPC30-23001", text(detail.getWindow().getDecorView(), R.id.tex_carnum));
		assertEquals(3, ((ExpandableListView) detail.findViewById(R.id.expandableListView4)).getExpandableListAdapter().getGroupCount());

		// re-judge the editable item: not qualified with a remark, then qualified again
		ListView editable = (ListView) detail.findViewById(R.id.listview_detection);
		// Only one of the detail's items can be re-judged.
		assertEquals(1, editable.getAdapter().getCount());
		View row = editable.getAdapter().getView(0, null, editable);
		assertEquals("外观质量", text(row, R.id.tex_projectname));
		String[] judged = {"不合格", "合格"};
		int[] buttons = {R.id.btn_none, R.id.btn_sure};
		String[] remarks = {"左侧护板划伤", "护板已修复"};
		// The remark dialog shows the last remark: "无划伤、无漏油" the first time, then "左侧护板划伤", which
		// was typed in round one and is carried into round two here.
		String prefill = "无划伤、无漏油";
		for (int i = 0; i < 2; i++) {
			// Both verdicts start from the same button; the dialog's btn_none gives 不合格 and
			// btn_sure gives 合格.
			row.findViewById(R.id.btn_noqualified).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			EditText remark = (EditText) dialog.findViewById(R.id.edittex_ResultDesc);
			assertEquals(prefill, remark.getText().toString());
			remark.setText(remarks[i]);
			dialog.findViewById(buttons[i]).performClick();
			// Each verdict is submitted as soon as it is given, so every round gets its own
			// success toast.
			toast("提交成功");
			assertEquals(judged[i], text(row, R.id.tex_hege));
			prefill = remarks[i];
		}

		// The pass is allowed because the item's final verdict is 合格.
		confirmPass(detail);
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Replays the detail's OK result to the list the way the framework would; the list then
		// drops the passed plate and keeps the others in order.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		before.remove("CPC30-23001");
		assertEquals(before, plates(list));

		// A pass leaves STATE 2 and SYNC_SAP_STATE 1, with a reason naming the plate.
		Map<String, String> held = inspection("CPC30-23001");
		assertEquals("2", held.get("STATE"));
		assertEquals("1", held.get("SYNC_SAP_STATE"));
		assertEquals("车号CPC30-23001检验数据已传入SAP", held.get("REASON"));
		// Row 3 of the detail list is the re-judged item; it stores INSPECT_RESULT 1 and the last
		// remark as STANDARD_DEMAND.
		Map<String, String> item = new CommonServiceImpl(screen).GetInspectDetailList("INS1001", "0")
				.getResult().getOutTable().get(0).get(3);
		assertEquals("1", item.get("INSPECT_RESULT"));
		assertEquals("护板已修复", item.get("STANDARD_DEMAND"));
		String today = TTStringUtil.getCurrentDate();
		waitFor(() -> { // the job booking runs alongside
			// Today's dispatching orders are polled until the first order for this plate's
			// FORKLIFTNO has STATUS 1; orders for other plates are skipped.
			for (ReportOrderEntity task : new PCPService(screen).GetDispatchingOrderList(today, today).getResult()) {
				if (task.getMapsinfo().get("FORKLIFTNO").equals("CPC30-23001")) {
					return task.getMapsinfo().get("STATUS").equals("1");
				}
			}
			return false;
		});
	}

	@Test
	public void aFailedItemBlocksThePassAndTheRecheckIsRejectedWithARemark() throws Exception {
		VehicleDetectionActivity screen = openList();
		search(screen, "CPD20-23002");
		VehicleDetectionDetailActivity detail = openDetail(detailStarted(screen, "INS1002"));
		click(detail, R.id.btn_history_recode);
		Intent trail = shadowOf(detail).getNextStartedActivity(); // read after the rejection
		confirmPass(detail);
		// One failed item is enough to refuse the pass, and the detail stays open.
		toast("有检测项不合格，无法通过");
		assertFalse(detail.isFinishing());

		click(detail, R.id.btn_rejected);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edittex_Remark)).setText("起升速度不达标，返修");
		dialog.findViewById(R.id.btn_sure).performClick();
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// A rejection leaves STATE 3.
		assertEquals("3", inspection("CPD20-23002").get("STATE"));

		// Opened only now, so its last step must be this rejection.
		ListView steps = (ListView) start(VehicleDetectionhistoryRecodeActivity.class, trail).findViewById(R.id.ListView);
		waitFor(() -> steps.getAdapter() != null);
		View last = steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps);
		assertEquals("张三", text(last, R.id.TV_OPERATE_REAL_NAME));
		assertEquals("驳回", text(last, R.id.TV_OPERATE_FLAG));
	}

	@Test
	public void aDecisionTheServerRefusesIsShownAndTheDetailStaysOpen() throws Exception {
		VehicleDetectionActivity screen = openList();
		search(screen, "CPD15-23004");
		Intent intent = detailStarted(screen, "INS1004");
		// Both copies load while CPD15-23004 is still pending.
		VehicleDetectionDetailActivity first = openDetail(intent);
		VehicleDetectionDetailActivity second = openDetail(intent);
		// The first copy rejects with no remark typed and finishes.
		click(first, R.id.btn_rejected);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(first::isFinishing);

		// The second copy still offers the pass, but the server refuses it because the plate is no
		// longer pending; the copy stays open without an OK result and the stored state stays 3.
		confirmPass(second);
		toast("车号CPD15-23004不是待审核状态");
		assertFalse(second.isFinishing());
		assertTrue(shadowOf(second).getResultCode() != Activity.RESULT_OK);
		assertEquals("3", inspection("CPD15-23004").get("STATE"));
	}
}
