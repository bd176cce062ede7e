/*
 * Drives the report list and sample table screens reached from the "more" menu. It checks that
 * each day's page shows the dispatch orders from the server, and that booking a row, booking typed
 * numbers or losing the network changes the list as expected. Static helpers sign in and walk the
 * menu to a screen. They then read the ViewPager's pages, header and row layouts, and the three
 * count labels as plain strings, so tests can compare them whole. Days are worked out from today
 * with LocalDate, so the expected tab labels and dispatch times follow the current date.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_setting.activity.MoreActivity;
import com.belvodex.pcp_client.activity.ListtableActivity;
import com.belvodex.pcp_client.activity.ReportListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The "more" menu's 报工列表 (zhangsan's dispatch orders by day, booking them) and 表格示例. */
public class ReportListTest extends AppTestBase {

	/** Signs in, opens the "more" menu from the main menu's settings icon and taps the entry. */
	static MoreActivity more() throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, R.id.sysSetting);
		return next(master, MoreActivity.class);
	}

	/**
	 * Clicks every entry whose adapter item equals the label, then takes the screen the menu
	 * started. The loop doesn't stop at the first match, so a label listed twice would be clicked
	 * twice.
	 */
	static <T extends android.app.Activity> T open(MoreActivity more, String entry, Class<T> screen) throws Exception {
		ListView entries = (ListView) more.findViewById(R.id.lv_more);
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			if (entry.equals(entries.getAdapter().getItem(i))) {
				entries.performItemClick(null, i, i);
			}
		}
		return next(more, screen);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Pages count from 0, so tab1 is page 0 and tab5 is page 4, matching the page numbers and the
	 * setCurrentItem index the tests use.
	 */
	static View page(ReportListActivity a, int n) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(n).getView();
	}

	/** The cells of a page's header row (n < 0) or of its row n, joined by "|". */
	static String cells(View page, int n) {
		ListView list = (ListView) page.findViewById(R.id.reportlist);
		// Header cells come from the page's titlelayout. Row cells come from the lay of a row
		// drawn with no recycled view, so they show the adapter's current data.
		LinearLayout lay = n < 0 ? (LinearLayout) page.findViewById(R.id.titlelayout)
				: (LinearLayout) list.getAdapter().getView(n, null, list).findViewById(R.id.lay);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lay.getChildCount(); i++) {
			View v = lay.getChildAt(i);
			// A child that isn't a TextView, such as the row's booking ImageButton, is written as
			// [报工]. That is why an open row ends in |[报工]| and a booked one in |已报工|.
			s.append(v instanceof TextView ? ((TextView) v).getText() : "[报工]").append('|');
		}
		return s.toString();
	}

	static View row(View page, int n) {
		ListView list = (ListView) page.findViewById(R.id.reportlist);
		return list.getAdapter().getView(n, null, list);
	}

	static String counts(ReportListActivity a) {
		// Total, completed and not completed joined with slashes. For example, 3台/1台/2台 means
		// three orders with one booked; waits compare against this one string.
		return text(a, R.id.all) + "/" + text(a, R.id.compled) + "/" + text(a, R.id.ncompled);
	}

	static String day(int back) {
		// Days back from today in ISO form. A negative value looks ahead, so day(-2) is two days
		// from now, which is used for the planned completion date.
		return LocalDate.now().minusDays(back).toString();
	}

	/** A dispatch time's day as the server writes it. */
	static String created(int back) {
		// The same day with slashes in place of dashes, the form the dispatch time column shows.
		return day(back).replace('-', '/');
	}

	@Test
	public void dayTabsListTheOrdersAndARowButtonBooksItsJob() throws Exception {
		MoreActivity more = more();
		ReportListActivity a = open(more, "报工列表", ReportListActivity.class);
		assertEquals(day(0), text(a, R.id.tab1));
		// The fifth tab covers everything older, so its label is the day four back with 前
		// appended.
		assertEquals(day(4) + "前", text(a, R.id.tab5));
		// The list arrives asynchronously, so the counts are waited for rather than asserted at
		// once.
		waitFor(() -> counts(a).equals("3台/1台/2台"));
		assertEquals("试车报工-整车试车", text(a, R.id.title));
		View today = page(a, 0);
		assertEquals("序号|计划单号|派工时间|生产订单号|车型|车号|门架|属具|阀片|销售类型|数量|计划完工期|客户|操作|", cells(today, -1));
		// Row 0 holds today's order with a completion date two days ahead and its booking button
		// still showing.
		assertEquals("1|PG-4001|" + created(0) + "|000100230001|CPC30|CPC30-23001|3000|侧移器|三片阀|内销|1|"
				+ day(-2) + "|华东物流|[报工]|", cells(today, 0));
		// Row 2 is already booked, which is the one completed in 3台/1台/2台.
		assertTrue(cells(today, 2).endsWith("|已报工|"));
		TextView remark = (TextView) row(today, 0).findViewById(R.id.remark);
		assertEquals("备注:客户加急\n", remark.getText().toString());
		assertEquals(View.VISIBLE, remark.getVisibility());
		// A row with no remark hides the remark view instead of showing an empty line.
		assertEquals(View.GONE, row(today, 1).findViewById(R.id.remark).getVisibility());
		// TS002 is urgent (TLEVEL 1): its row is yellow
		assertEquals(Color.YELLOW, ((ColorDrawable) row(today, 1).findViewById(R.id.lay).getBackground()).getColor());

		// The booking button is the row layout's last child, the same slot cells prints as [报工].
		LinearLayout lay = (LinearLayout) row(today, 0).findViewById(R.id.lay);
		((ImageButton) lay.getChildAt(lay.getChildCount() - 1)).performClick();
		// Booking moves one order from not completed to completed.
		waitFor(() -> counts(a).equals("3台/2台/1台"));
		// A freshly drawn row shows the booking, so the adapter's data changed, not only the
		// clicked view.
		assertTrue(cells(today, 0).endsWith("|已报工|"));

		// a tab tapped: 2 days ago, one 总装 order whose 阀片 column is empty everywhere, so it is left out
		click(a, R.id.tab3);
		waitFor(() -> counts(a).equals("1台/1台/0台"));
		assertEquals("总装线-总装下线", text(a, R.id.title));
		assertEquals("序号|计划单号|派工时间|生产订单号|车型|车号|门架|属具|销售类型|数量|计划完工期|客户|操作|", cells(page(a, 2), -1));
		// swiped to the older orders: 4 to 18 days ago (TS009, 20 days ago, is not among them)
		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(4);
		// Swiping the pager, not only tapping a tab, loads that page's orders and updates the
		// title and counts.
		waitFor(() -> counts(a).equals("2台/1台/1台"));
		assertEquals("精整报工-整车精整", text(a, R.id.title));
		// Row 1 of the older page was dispatched ten days back, so that page spans several days.
		assertTrue(cells(page(a, 4), 1).startsWith("2|PG-2801|" + created(10) + "|"));
		// back on today, the booking is still counted; and the server holds it
		click(a, R.id.tab1);
		waitFor(() -> counts(a).equals("3台/2台/1台"));
		// A new screen from the same menu loads its data again; the same counts show that the
		// booking was kept by the server, not only on screen.
		ReportListActivity again = open(more, "报工列表", ReportListActivity.class);
		waitFor(() -> counts(again).equals("3台/2台/1台"));
	}

	@Test
	public void typedForkliftNumbersAreBookedOneAfterAnother() throws Exception {
		MoreActivity more = more();
		ReportListActivity a = open(more, "报工列表", ReportListActivity.class);
		// The second tab is yesterday, with one order not yet booked.
		click(a, R.id.tab2);
		waitFor(() -> counts(a).equals("1台/0台/1台"));
		((EditText) a.findViewById(R.id.fk)).setText("CPD15-23004 CPD25-22103");
		// Two vehicle numbers are typed into fk, separated by a space, and pisub books them in
		// turn.
		click(a, R.id.pisub);
		// while they are sent the button is off, so a second tap cannot start them over
		assertFalse(a.findViewById(R.id.pisub).isEnabled());
		// The 结束 toast marks the end of the run; only after it is the button enabled again.
		waitFor(() -> "结束".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.findViewById(R.id.pisub).isEnabled());

		ReportListActivity again = open(more, "报工列表", ReportListActivity.class);
		click(again, R.id.tab2);
		// Opened afresh, yesterday's order now counts as booked.
		waitFor(() -> counts(again).equals("1台/1台/0台"));
		assertTrue(cells(page(again, 1), 0).startsWith("1|PG-3901|"));
		assertTrue(cells(page(again, 1), 0).endsWith("|已报工|"));
		click(again, R.id.tab4);
		// Only the adapter is waited for, because this page's counts are the same string as the
		// last tab's and could not show that it has loaded.
		waitFor(() -> ((ListView) page(again, 3).findViewById(R.id.reportlist)).getAdapter());
		assertEquals("1台/1台/0台", counts(again));
		assertTrue(cells(page(again, 3), 0).startsWith("1|PG-3701|"));
	}

	@Test
	public void withoutNetworkTheListSaysSoAndStaysEmpty() throws Exception {
		MoreActivity more = more();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ReportListActivity a = open(more, "报工列表", ReportListActivity.class);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// Even after the failure an adapter is set; it holds no rows.
		waitFor(() -> ((ListView) page(a, 0).findViewById(R.id.reportlist)).getAdapter());
		assertEquals(0, ((ListView) page(a, 0).findViewById(R.id.reportlist)).getAdapter().getCount());
	}

	@Test
	public void listtableShowsItsSampleTable() throws Exception {
		ListtableActivity t = open(more(), "表格示例", ListtableActivity.class);
		ListView list = (ListView) t.findViewById(R.id.list);
		// The sample table has 20 rows.
		assertEquals(20, list.getAdapter().getCount());
		LinearLayout lay = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.lay);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lay.getChildCount(); i++) {
			// Every child of this row is a TextView, so the text is read directly; the expected
			// string repeats 门架高度 as the layout shows it.
			s.append(((TextView) lay.getChildAt(i)).getText()).append('|');
		}
		assertEquals("序号|车号|门架高度|门架高度|", s.toString());
	}
}
