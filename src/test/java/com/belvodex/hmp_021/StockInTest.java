/*
 * Drives the stock-in screen StorageActivity and its three ViewPager tabs: a batch list of waiting
 * vehicles, a one-vehicle quick post, and a history search. The controller and storage fields hold
 * the screen for the current test; openStorage sets them, and scan, tab and history use them.
 * Server replies are asynchronous, so checks wait on toasts or list contents. offline makes calls
 * fail by pointing the HTTP proxy at port 1 on the local host. scan imitates the scanner returning
 * its result while the screen was stopped.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.StorageActivity;
import com.belvodex.hmp_021.fragment.Fragment_BatchOne;
import com.belvodex.hmp_021.fragment.Fragment_Quick;
import com.belvodex.hmp_021.fragment.Fragment_Storage_History;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** 实物入库: the stock-in screen from the main menu and its batch, quick and history tabs. */
public class StockInTest extends AppTestBase {
	/**
	 * Kept so that scan can pause and resume the screen, and tests can recreate or destroy it.
	 */
	private ActivityController<StorageActivity> controller;
	/**
	 * Reassigned after recreate, because the controller then holds a new instance.
	 */
	private StorageActivity storage;

	/** Opens 车辆入库 from zhangsan's main menu, with the factory list cached or not (as in a fresh process). */
	private void openStorage(boolean cached) throws Exception {
		MasterActivity master = signIn("zhangsan");
		// Clearing the cache makes the screen fetch the factory list itself.
		if (!cached) {
			MyApplication.setFactoryEntities(null);
		}
		assertTrue(master.findViewById(R.id.storage).isShown());
		click(master, R.id.storage);
		// The start may follow a reply, so the intent is waited for rather than read at once.
		Intent intent = waitFor(() -> shadowOf(master).getNextStartedActivity());
		assertEquals(StorageActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(StorageActivity.class, intent).setup();
		storage = controller.get();
	}

	private <F extends Fragment> F tab(Class<F> cls) throws Exception {
		return waitFor(() -> {
			// null until the screen has added its tabs (after the factory list has loaded)
			List<Fragment> added = storage.getSupportFragmentManager().getFragments();
			// A null fragment list is treated as empty, so the wait simply goes on.
			for (Fragment f : added == null ? new ArrayList<Fragment>() : added) {
				// A fragment is returned only once its view exists, because callers look up views
				// in it straight away.
				if (cls.isInstance(f) && f.getView() != null) {
					return cls.cast(f);
				}
			}
			return null;
		});
	}

	/**
	 * An unchecked cast to the type the caller assigns, so a wrong type fails at that assignment.
	 */
	private static <V extends View> V view(Fragment f, int id) {
		return (V) f.getView().findViewById(id);
	}

	/** The texts of one view of every row, as the list draws them. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is drawn with no recycled view, so the texts come from the adapter's data
			// rather than from views on screen.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static String toast(String expected) throws Exception {
		// Returns once the latest toast equals the text. An identical older toast would pass at
		// once, so callers reset ShadowToast first where that matters.
		return waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()) ? expected : null);
	}

	/** Taps the tab's scan button and answers the scanner with the code, the screen going away meanwhile. */
	private void scan(Fragment f, int button, int requestCode, String code) {
		view(f, button).performClick();
		IntentForResult started = shadowOf(storage).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// Pause and stop imitate the scanner covering the screen. The result is delivered while
		// the screen is stopped, and resuming afterwards makes the tab pick it up then.
		controller.pause().stop().restart();
		shadowOf(storage).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", code));
		controller.resume();
	}

	/** Runs the steps with every call to the server failing, as with the network gone. */
	private static <T> T offline(Callable<T> steps) throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			return steps.call();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** Picks a date in the picker the view opens. */
	private static void pickDate(View opener, LocalDate date) {
		opener.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so LocalDate's month value is lowered by one.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so that the picker's callback and the text update have happened
		// before the method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Searches the history tab for a plate, the filter as it stands (at first 全部, 一工厂, today-2..today); the rows' texts. */
	private List<String> history(String plate, int id) throws Exception {
		Fragment_Storage_History h = tab(Fragment_Storage_History.class);
		((EditText) view(h, R.id.edt_history_carnum)).setText(plate);
		// Toasts are reset so the wait sees only the toast this search shows, which marks the
		// reply's arrival.
		ShadowToast.reset();
		view(h, R.id.btn_select).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast());
		return rows(view(h, R.id.lv_history), id);
	}

	@Test
	public void screenLoadsFactoriesShowsThreeTabsAndHandsAScanToItsTab() throws Exception {
		// Without the factory list the screen says so and does not stay loading.
		MasterActivity master = signIn("zhangsan");
		MyApplication.setFactoryEntities(null);
		// With the cache cleared and calls failing, the screen shows the factory error toast
		// instead of staying in its loading state.
		offline(() -> {
			click(master, R.id.storage);
			start(StorageActivity.class, waitFor(() -> shadowOf(master).getNextStartedActivity()));
			return toast("工厂列表获取异常，请稍后再试！");
		});
		// The loading dialog is closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Online again, the cache is refilled with the two factories.
		openStorage(false);
		Fragment_Storage_History history = tab(Fragment_Storage_History.class);
		assertEquals(2, MyApplication.getFactoryEntities().size());
		Spinner factories = view(history, R.id.sp_factory);
		assertEquals("一工厂", factories.getAdapter().getItem(0));
		assertEquals("二工厂", factories.getAdapter().getItem(1));

		ViewPager pager = (ViewPager) storage.findViewById(R.id.vp_content);
		assertEquals(3, pager.getAdapter().getCount());
		// Tapping the history label moves to page 2 and colours that label blue.
		click(storage, R.id.tv_history);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(Color.BLUE, ((TextView) storage.findViewById(R.id.tv_history)).getCurrentTextColor());
		click(storage, R.id.tv_quick);
		assertEquals(1, pager.getCurrentItem());

		// History scans use request code 3. An 8-digit code is padded with zeros to 18 characters,
		// so 20240003 becomes 000000000020240003.
		scan(history, R.id.imgbtn_history_carnum, 3, "20240003");
		assertEquals("000000000020240003", ((EditText) view(history, R.id.edt_history_carnum)).getText().toString());

		// Restored in a new process, the screen loads the factories again.
		MyApplication.setFactoryEntities(null);
		// Recreated with the cache cleared, as after a new process, the screen fetches the factory
		// list again.
		controller.recreate();
		storage = controller.get();
		Spinner restored = view(tab(Fragment_Storage_History.class), R.id.sp_factory);
		waitFor(() -> restored.getAdapter() != null && restored.getAdapter().getCount() == 2);
		assertEquals("一工厂", restored.getAdapter().getItem(0));
	}

	@Test
	public void batchTabAddsSelectsAndPostsWithTheChosenDate() throws Exception {
		openStorage(true);
		Fragment_BatchOne batch = tab(Fragment_BatchOne.class);
		ListView list = view(batch, R.id.lv_add);
		waitFor(() -> rows(list, R.id.tv_item_batchfrag_carnum).contains("CPC30-22107"));
		// The count label equals the number of rows.
		assertEquals(list.getAdapter().getCount() + "", ((TextView) view(batch, R.id.tv_batch_count)).getText().toString());

		((EditText) view(batch, R.id.edt_batch_carnum)).setText(" 20240001 ");
		// Surrounding spaces are trimmed and the code padded to 18 characters, so the added row
		// reads 000000000020240001.
		view(batch, R.id.btn_add).performClick();
		toast("车号000000000020240001已加入待入库列表");
		List<String> plates = rows(list, R.id.tv_item_batchfrag_carnum);
		int row = plates.indexOf("000000000020240001");
		// The row's order number comes back from the server with it.
		assertEquals("000100240001", rows(list, R.id.tv_item_batchfrag_danhao).get(row));
		assertEquals(plates.size() + "", ((TextView) view(batch, R.id.tv_batch_count)).getText().toString());

		// The row ticked stays ticked when the list draws it again.
		View rowView = list.getAdapter().getView(row, null, list);
		list.performItemClick(rowView, row, row);
		assertTrue(((CheckBox) rowView.findViewById(R.id.cb_item_batchfrag)).isChecked());
		// Redrawing into the same view keeps the tick, so the ticked state lives in the adapter's
		// data.
		list.getAdapter().getView(row, rowView, list);
		assertTrue(((CheckBox) rowView.findViewById(R.id.cb_item_batchfrag)).isChecked());
		// Of all freshly drawn rows, only the clicked one is ticked.
		for (int i = 0; i < plates.size(); i++) {
			assertEquals(i == row, ((CheckBox) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.cb_item_batchfrag)).isChecked());
		}

		LocalDate yesterday = LocalDate.now().minusDays(1);
		pickDate(view(batch, R.id.tv_batch_postingdate), yesterday);
		assertEquals(yesterday.toString(), ((TextView) view(batch, R.id.tv_batch_postingdate)).getText().toString());
		// Posting removes only the ticked row; the others stay waiting.
		view(batch, R.id.btn_tijiao).performClick();
		waitFor(() -> !rows(list, R.id.tv_item_batchfrag_carnum).contains("000000000020240001"));
		assertTrue(rows(list, R.id.tv_item_batchfrag_carnum).contains("CPC30-22107"));

		// A second posting sends only the row selected now.
		row = rows(list, R.id.tv_item_batchfrag_carnum).indexOf("CPC30-22107");
		// Only this row is ticked before the second post.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		view(batch, R.id.btn_tijiao).performClick();
		waitFor(() -> !rows(list, R.id.tv_item_batchfrag_carnum).contains("CPC30-22107"));
		assertTrue(rows(list, R.id.tv_item_batchfrag_carnum).contains("CPQD18-22104"));

		// The history search shows the posting with the chosen date, not the day it was sent.
		List<String> posted = history("20240001", R.id.tv_item_history_time);
		assertEquals(1, posted.size());
		assertTrue(posted.get(0), posted.get(0).startsWith("提交时间：" + yesterday + " 提交人：张三"));
	}

	@Test
	public void batchTabRefusesBadPlatesAndSelectsAll() throws Exception {
		openStorage(true);
		Fragment_BatchOne batch = tab(Fragment_BatchOne.class);
		ListView list = view(batch, R.id.lv_add);
		// At least two rows are needed so that select-all is seen acting on several.
		waitFor(() -> list.getAdapter().getCount() > 1);

		view(batch, R.id.btn_add).performClick();
		assertEquals("请输入车号", ShadowToast.getTextOfLatestToast());
		((EditText) view(batch, R.id.edt_batch_carnum)).setText("1234567890123456789");
		view(batch, R.id.btn_add).performClick();
		// 19 characters is one more than the 18 allowed.
		assertEquals("车号超过18位", ShadowToast.getTextOfLatestToast());
		view(batch, R.id.btn_tijiao).performClick();
		// Nothing is ticked yet, so posting is refused.
		assertEquals("请选择您要提交的数据", ShadowToast.getTextOfLatestToast());

		CheckBox all = view(batch, R.id.cb_selectAll);
		// Select-all ticks every row, and a second tap unticks them all.
		all.performClick();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb_item_batchfrag)).isChecked());
		}
		all.performClick();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertFalse(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb_item_batchfrag)).isChecked());
		}
		view(batch, R.id.btn_tijiao).performClick();
		assertEquals("请选择您要提交的数据", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// A scanned code on the batch tab (request code 1) passes the same 18-character check as
		// typed input.
		scan(batch, R.id.imgbtn_batch_carnum, 1, "1234567890123456789");
		assertEquals("车号超过18位", ShadowToast.getTextOfLatestToast());

		// The list reloaded, select-all is unticked with its rows.
		all.performClick();
		((EditText) view(batch, R.id.edt_batch_carnum)).setText("CPCD70-22102");
		// Select-all was ticked before adding, and the reload clears it along with its rows.
		view(batch, R.id.btn_add).performClick();
		toast("车号CPCD70-22102已加入待入库列表");
		assertFalse(all.isChecked());
	}

	@Test
	public void batchTabDeletesARowOnlyAfterConfirming() throws Exception {
		openStorage(true);
		Fragment_BatchOne batch = tab(Fragment_BatchOne.class);
		ListView list = view(batch, R.id.lv_add);
		waitFor(() -> rows(list, R.id.tv_item_batchfrag_carnum).contains("CPQD18-22104"));
		((EditText) view(batch, R.id.edt_batch_carnum)).setText("CPD25-22103");
		view(batch, R.id.btn_add).performClick();
		toast("车号CPD25-22103已加入待入库列表");
		int row = rows(list, R.id.tv_item_batchfrag_carnum).indexOf("CPQD18-22104");

		View rowView = list.getAdapter().getView(row, null, list);
		// The long-press handler returns false and so doesn't consume the press. It is called by
		// hand here, followed by the row click.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, rowView, row, row));
		list.performItemClick(rowView, row, row); // the press is not consumed: the row click runs too
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除该条数据?", shadowOf(dialog).getMessage().toString());
		// Cancelling closes the dialog without deleting, and the row click that ran with the press
		// doesn't leave the row ticked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((CheckBox) rowView.findViewById(R.id.cb_item_batchfrag)).isChecked());

		// Cancelled, the row is not selected: a post sends only the row ticked afterwards.
		int ticked = rows(list, R.id.tv_item_batchfrag_carnum).indexOf("CPD25-22103");
		list.performItemClick(list.getAdapter().getView(ticked, null, list), ticked, ticked);
		// Posting while offline fails with the network toast and keeps the row ticked and listed,
		// so the next post sends it again.
		offline(() -> {
			ShadowToast.reset();
			view(batch, R.id.btn_tijiao).performClick();
			return toast("网络链接异常，请稍后再试！");
		});
		view(batch, R.id.btn_tijiao).performClick();
		waitFor(() -> !rows(list, R.id.tv_item_batchfrag_carnum).contains("CPD25-22103"));
		assertTrue(rows(list, R.id.tv_item_batchfrag_carnum).contains("CPQD18-22104"));

		int kept = rows(list, R.id.tv_item_batchfrag_carnum).indexOf("CPQD18-22104");
		// A confirmed delete while offline also fails and leaves the row listed.
		offline(() -> {
			ShadowToast.reset();
			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(kept, null, list), kept, kept);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			return toast("网络链接异常，请稍后再试！");
		});
		assertTrue(rows(list, R.id.tv_item_batchfrag_carnum).contains("CPQD18-22104"));

		row = rows(list, R.id.tv_item_batchfrag_carnum).indexOf("CPQD18-22104");
		rowView = list.getAdapter().getView(row, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, rowView, row, row);
		// Confirmed while online, the delete succeeds and the row leaves the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("删除成功");
		waitFor(() -> !rows(list, R.id.tv_item_batchfrag_carnum).contains("CPQD18-22104"));

		// Gone from the server too: scanned in again, it is taken as a new waiting vehicle.
		scan(batch, R.id.imgbtn_batch_carnum, 1, "cpqd18-22104");
		toast("车号CPQD18-22104已加入待入库列表");
		assertTrue(rows(list, R.id.tv_item_batchfrag_carnum).contains("CPQD18-22104"));
	}

	@Test
	public void quickTabSavesAndPostsOneVehicleWithTheChosenDate() throws Exception {
		openStorage(true);
		Fragment_Quick quick = tab(Fragment_Quick.class);
		LocalDate date = LocalDate.now().minusDays(2);
		// Tapping the posting-time area opens the picker and shows the chosen date.
		pickDate(view(quick, R.id.lnl_quick_postingtime), date);
		assertEquals(date.toString(), ((TextView) view(quick, R.id.tv_quick_postingtime)).getText().toString());

		((EditText) view(quick, R.id.edt_quick_carnum)).setText("cpd30-24002");
		// The lower-case plate is posted in upper case, and the field is cleared on success.
		view(quick, R.id.btn_quick_tijiao).performClick();
		toast("入库成功1台");
		assertEquals("", ((EditText) view(quick, R.id.edt_quick_carnum)).getText().toString());

		List<String> posted = history("CPD30-24002", R.id.tv_item_history_time);
		assertEquals(1, posted.size());
		assertTrue(posted.get(0), posted.get(0).startsWith("提交时间：" + date + " 提交人："));

		// An empty field is refused before any request.
		view(quick, R.id.btn_quick_tijiao).performClick();
		assertEquals("请输入车号", ShadowToast.getTextOfLatestToast());
		((EditText) view(quick, R.id.edt_quick_carnum)).setText("CPQD18-22104");
		// A plate that is already waiting in the batch list is refused.
		view(quick, R.id.btn_quick_tijiao).performClick();
		toast("车号CPQD18-22104已在待入库列表中");

		// Quick-tab scans use request code 2 and pass the same 18-character check.
		scan(quick, R.id.imgbtn_quick_carnum, 2, "1234567890123456789");
		assertEquals("车号超过18位", ShadowToast.getTextOfLatestToast());
		// A scan is taken once, not again on the next resume.
		ShadowToast.reset();
		// Pausing and resuming again shows no toast, so the stored scan result is consumed once.
		controller.pause().resume();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void historyTabSearchesByStateFactoryDatesAndPlate() throws Exception {
		openStorage(true);
		Fragment_Storage_History h = tab(Fragment_Storage_History.class);
		View filter = view(h, R.id.lnl_history_hiden);
		// The filter panel stays hidden until the toggle is tapped.
		assertEquals(View.GONE, filter.getVisibility());
		view(h, R.id.iv_history_hiden).performClick();
		assertEquals(View.VISIBLE, filter.getVisibility());
		// The start date defaults to two days back.
		assertEquals(LocalDate.now().minusDays(2).toString(), ((TextView) view(h, R.id.tv_starttime)).getText().toString());

		((Spinner) view(h, R.id.sp_zhuangtai)).setSelection(2);
		((Spinner) view(h, R.id.sp_factory)).setSelection(1);
		// State item 2 with the second factory finds one entry that failed to post, with the
		// reason as its remark.
		view(h, R.id.btn_select).performClick();
		ListView list = view(h, R.id.lv_history);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("[车号：CPCD70-22102]", rows(list, R.id.tv_item_history_carnum).toString());
		assertEquals("备注：入库失败：订单未下达", rows(list, R.id.tv_item_history_beizhu).get(0));
		assertEquals("1", ((TextView) view(h, R.id.tv_history_count)).getText().toString());

		// Start moved past the failure's day leaves it out.
		pickDate(view(h, R.id.lnl_history_starttime), LocalDate.now().minusDays(1));
		view(h, R.id.btn_select).performClick();
		// The failure falls before the new start, so the list comes back empty.
		waitFor(() -> list.getAdapter().getCount() == 0);

		((Spinner) view(h, R.id.sp_zhuangtai)).setSelection(0);
		// Back at state item 0 with the start three days back, the plate search finds the padded
		// vehicle.
		pickDate(view(h, R.id.lnl_history_starttime), LocalDate.now().minusDays(3));
		assertEquals("[车号：000000000020240003]", history("20240003", R.id.tv_item_history_carnum).toString());

		pickDate(view(h, R.id.lnl_history_starttime), LocalDate.now().plusDays(1));
		// A start later than the end is refused before any request.
		view(h, R.id.btn_select).performClick();
		assertEquals("起始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
		pickDate(view(h, R.id.lnl_history_starttime), LocalDate.now());
		((EditText) view(h, R.id.edt_history_carnum)).setText("1234567890123456789");
		// The search's plate field has the same 18-character limit.
		view(h, R.id.btn_select).performClick();
		assertEquals("车号超过18位", ShadowToast.getTextOfLatestToast());

		view(h, R.id.iv_history_hiden).performClick();
		assertEquals(View.GONE, filter.getVisibility());

		// Left while a search runs, the screen takes the late reply without harm.
		((EditText) view(h, R.id.edt_history_carnum)).setText("");
		view(h, R.id.btn_select).performClick();
		// The screen is destroyed right after the search starts, while its reply is still pending.
		controller.pause().stop().destroy();
		long until = System.currentTimeMillis() + 3000;
		// Three seconds of wall time pass so that the late reply is handled while this test is
		// still running.
		waitFor(() -> System.currentTimeMillis() > until);
	}
}
