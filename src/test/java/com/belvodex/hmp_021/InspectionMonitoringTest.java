/*
 * Exercises VehicleMonitoringActivity, reached by signing in, opening the settings icon's menu,
 * taking its second entry and then opening the search panel. Picking a state runs a search; the
 * other filters apply when the search button is clicked. Answers arrive after the action that asks
 * for them, so answer() accepts only an adapter object other than the one captured before that
 * action. showMonitoring stops before the first answer, and openMonitoring waits for it. The
 * detail tests open one row's detail, whose two pages show inspection items and approval steps,
 * and make it again from saved state.
 */
package com.belvodex.hmp_021;

import static com.belvodex.hmp_021.InspectionHistoryTest.pickDay;
import static com.belvodex.hmp_021.VehicleRecheckTest.child;
import static com.belvodex.hmp_021.VehicleRecheckTest.plates;
import static com.belvodex.hmp_021.VehicleRecheckTest.text;
import static com.belvodex.hmp_021.VehicleRecheckTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.VehicleMonitoringActivity;
import com.belvodex.hmp_021.activity.VehicleMonitoringdetailActivity;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_setting.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Inspection monitoring (检验监控, from the "more" menu): searches, submit to SAP, a row's detail. */
public class InspectionMonitoringTest extends AppTestBase {

	/** Opens the screen and its search panel, whose state spinner runs the first search. */
	private static VehicleMonitoringActivity openMonitoring() throws Exception {
		VehicleMonitoringActivity screen = showMonitoring();
		// A null shown accepts the first adapter set, so this returns once the first search has
		// answered.
		answer(screen, null);
		return screen;
	}

	/** The screen before the answer to its first search. */
	private static VehicleMonitoringActivity showMonitoring() throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, R.id.sysSetting);
		MoreActivity more = next(master, MoreActivity.class);
		ListView menu = (ListView) more.findViewById(R.id.lv_more);
		// The menu's second entry must carry this screen's label.
		assertEquals("检验监控", menu.getAdapter().getItem(1));
		// A null view is enough here; the item-click listener gets position 1 and id 1.
		menu.performItemClick(null, 1, 1);
		VehicleMonitoringActivity screen = next(more, VehicleMonitoringActivity.class);
		// The search fields stay hidden until this toggle is clicked.
		click(screen, R.id.show_LinearLayout_searcondition);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_searcondition).getVisibility());
		return screen;
	}

	private static ExpandableListView list(VehicleMonitoringActivity screen) {
		return (ExpandableListView) screen.findViewById(R.id.expandableListView1);
	}

	/** The plates once an answer newer than the list shown has arrived. */
	private static List<String> answer(VehicleMonitoringActivity screen, ExpandableListAdapter shown) throws Exception {
		ExpandableListView list = list(screen);
		// Yields null until an adapter other than shown is set; identity is compared, not
		// contents.
		return waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter() != shown
				? plates(list) : null);
	}

	/** Picks a spinner row; the spinner tells its listener once laid out. */
	private static void pick(VehicleMonitoringActivity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position, false);
		// setSelection without animation takes effect at the next layout, and idling the main
		// looper runs that layout and the listener.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a state; the pick searches. */
	private static List<String> state(VehicleMonitoringActivity screen, int position) throws Exception {
		// Taken before the pick so the list already shown is not mistaken for the answer.
		ExpandableListAdapter shown = list(screen).getExpandableListAdapter();
		pick(screen, R.id.spiner_state, position);
		return answer(screen, shown);
	}

	private static List<String> search(VehicleMonitoringActivity screen) throws Exception {
		ExpandableListAdapter shown = list(screen).getExpandableListAdapter();
		click(screen, R.id.imgbut_serach);
		return answer(screen, shown);
	}

	@Test
	public void searchesByStatePlateFactoryAndDates() throws Exception {
		VehicleMonitoringActivity screen = openMonitoring();
		// The first search returns these eight plates in this order.
		assertEquals(List.of("CPCD50-23003", "CPD18-22106", "CPC30-23001", "CPD20-23002", "CPQD18-22104",
				"CPC30-22107", "CPC40-22105", "CPD15-23004"), plates(list(screen)));

		// State position 5 keeps four of the eight.
		assertEquals(List.of("CPCD50-23003", "CPC30-23001", "CPD20-23002", "CPD15-23004"), state(screen, 5));
		pick(screen, R.id.spiner_company, 2);
		((EditText) screen.findViewById(R.id.edit_carnum)).setText("cpd");
		// The lowercase "cpd" still finds CPD15-23004, so plate text is matched without regard to
		// case; CPD20-23002 also contains it but is dropped by the factory pick.
		assertEquals(List.of("CPD15-23004"), search(screen));
		((EditText) screen.findViewById(R.id.edit_carnum)).setText("");
		// The plate field is emptied while the state and factory stay set, so the start date two
		// days back becomes the new limit.
		pickDay(screen.findViewById(R.id.edit_datastart), 2);
		assertEquals(List.of("CPCD50-23003"), search(screen));
		// The one row left shows 待审核 as its state.
		assertEquals("待审核", text(child(list(screen), 0), R.id.tex_state));
	}

	@Test
	public void theSelectedInspectionsAreSubmittedToSap() throws Exception {
		// A first visit loads the list once, so the second visit opened below has earlier records
		// that select-all could reach.
		openMonitoring();
		VehicleMonitoringActivity screen = showMonitoring();
		CheckBox all = (CheckBox) screen.findViewById(R.id.check_all);
		// ticked again before the list has come, the box selects no records of the earlier visit
		all.setChecked(true);
		// The box cannot stay ticked while the list is still loading.
		assertFalse(all.isChecked());
		answer(screen, null);
		// a selection is of the list it was made on
		all.setChecked(true);
		pickDay(screen.findViewById(R.id.edit_datastart), 5);
		assertEquals(List.of("CPQD18-22104", "CPD25-22103"), state(screen, 2));
		// The new list from the state pick clears select-all, so the earlier tick selects nothing.
		assertFalse(all.isChecked());
		click(screen, R.id.btn_tijiao);
		// With nothing ticked, submitting only shows this toast.
		toast("请勾选要提交的提交数据");

		all.setChecked(true);
		ExpandableListAdapter shown = list(screen).getExpandableListAdapter();
		click(screen, R.id.btn_tijiao);
		// Once both records are submitted, the state-2 list is searched again and comes back
		// empty.
		assertEquals(List.of(), answer(screen, shown));
		toast("提交成功");

		// Under state 1 the submitted records now appear, with CPD25-22103 third and marked as
		// synced.
		assertEquals(List.of("CPQD18-22104", "CPC30-22107", "CPD25-22103"), state(screen, 1));
		assertEquals("已同步", text(child(list(screen), 2), R.id.tex_sapstate));

		// a rejected inspection is not synced, and the screen says why
		assertEquals(List.of("CPC40-22105"), state(screen, 3));
		all.setChecked(true);
		click(screen, R.id.btn_tijiao);
		// The toast names the rejected plate.
		toast("车号CPC40-22105未审核通过，不能同步SAP");
	}

	@Test
	public void aRowsDetailShowsItsItemsAndProgressWhereTheOperatorIsCalled() throws Exception {
		VehicleMonitoringActivity screen = openMonitoring();
		// The row is found by its plate, so the order of the list does not matter.
		child(list(screen), plates(list(screen)).indexOf("CPQD18-22104")).findViewById(R.id.btn_details).performClick();
		VehicleMonitoringdetailActivity detail = next(screen, VehicleMonitoringdetailActivity.class);
		// text() takes a View, so the decor view is the root it searches.
		assertEquals("CPQD18-22104", text(detail.getWindow().getDecorView(), R.id.tex_carnum));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpage_vehicle_monitoring);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();

		// Page 0 holds the inspection items.
		ExpandableListView items = (ExpandableListView) pages.getItem(0).getView().findViewById(R.id.expandableListView4);
		waitFor(() -> items.getExpandableListAdapter() != null);
		assertEquals(3, items.getExpandableListAdapter().getGroupCount());
		assertEquals("司机位噪声", text(items.getExpandableListAdapter().getGroupView(2, false, null, items), R.id.tex_projectname));

		// Clicking the second tab moves the pager to page 1, which holds the approval steps.
		click(detail, R.id.viewPagertwo);
		assertEquals(1, pager.getCurrentItem());
		ListView steps = (ListView) pages.getItem(1).getView().findViewById(R.id.listview_vehiclemonitoring);
		waitFor(() -> steps.getAdapter() != null);
		assertEquals(2, steps.getAdapter().getCount());
		View submitted = steps.getAdapter().getView(0, null, steps);
		// The first step is the submission and shows its operator's name.
		assertEquals("赵六", text(submitted, R.id.OPERATE_REAL_NAME));
		assertEquals("提交", text(submitted, R.id.remark));
		assertEquals("通过", text(steps.getAdapter().getView(1, null, steps), R.id.remark));
		View call = submitted.findViewById(R.id.imag_call_phone);
		assertEquals(View.VISIBLE, call.getVisibility());
		call.performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// The call icon starts a direct ACTION_CALL with the operator's number as a tel: uri.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900004444", dial.getDataString());
	}

	@Test
	public void aRowsDetailIsMadeAgainWithItsPagesAndCanBeLeftWhileTheyLoad() throws Exception {
		VehicleMonitoringActivity screen = openMonitoring();
		child(list(screen), plates(list(screen)).indexOf("CPQD18-22104")).findViewById(R.id.btn_details).performClick();
		// getNextStartedActivity gives null until the detail intent is started, so this waits for
		// it.
		Intent intent = waitFor(() -> shadowOf(screen).getNextStartedActivity());
		Bundle saved = new Bundle();
		// A full run writes the detail's saved state into the bundle before the activity is
		// destroyed.
		Robolectric.buildActivity(VehicleMonitoringdetailActivity.class, intent).setup()
				.saveInstanceState(saved).pause().stop().destroy();

		// made again from its saved state, the screen is left while its pages load
		Object loaded = MyApplication.getRecodeMessagevehicledetail();
		// The static value the pages load into is captured before this remake. The remake is
		// created from the saved state and destroyed at once, so its load finishes after the
		// activity is gone.
		Robolectric.buildActivity(VehicleMonitoringdetailActivity.class, intent).create(saved).destroy();
		// A new object here shows the load finished; idling then runs any work it posted to the
		// destroyed activity, and that work must not throw.
		waitFor(() -> MyApplication.getRecodeMessagevehicledetail() != loaded);
		shadowOf(Looper.getMainLooper()).idle();

		// A third instance, built fully from the same state, must show both pages' lists, found
		// directly among the activity's views.
		VehicleMonitoringdetailActivity detail = Robolectric.buildActivity(VehicleMonitoringdetailActivity.class, intent)
				.setup(saved).get();
		ExpandableListView items = (ExpandableListView) detail.findViewById(R.id.expandableListView4);
		waitFor(() -> items.getExpandableListAdapter() != null);
		assertEquals(3, items.getExpandableListAdapter().getGroupCount());
		ListView steps = (ListView) detail.findViewById(R.id.listview_vehiclemonitoring);
		waitFor(() -> steps.getAdapter() != null);
		assertEquals(2, steps.getAdapter().getCount());
	}
}
