/*
 * Drives DailyRecordAddTopFragment inside a bare FragmentActivity under Robolectric and checks
 * what its views show and what getData() reports. device() runs before every test and must finish
 * first. It grants the location and call-log permissions, sets a last-known GPS fix at latitude
 * 31.23 and longitude 121.47, registers CallLogProvider under CallLog.AUTHORITY so the call-log
 * screen reads two fixed rows, and then builds the host. Each test adds fresh fragments through
 * add(), reads fields through field() and compares the Gson form of getData() through data().
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_daily_record.entitry.ScheduleByIdEntitry;
import com.belvodex.hmp_daily_record.fragment.DailyRecordAddTopFragment;
import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_tools.activity.CallLogsActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

/**
 * The top of a daily-record entry (DailyRecordAddTopFragment), a part the daily-record app hosts;
 * here a plain FragmentActivity hosts it. The device is somewhere in Shanghai and has two calls.
 */
public class DailyRecordTest extends AppTestBase {

	/** The phone's call log. */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * Returning true marks the provider as loaded, so Robolectric can hand it queries.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The uri, selection and sort order are ignored, and every query gets the same two
			// rows. MatrixCursor.addRow throws IllegalArgumentException when a row's length
			// differs from the column count, so the caller must ask for exactly two columns: the
			// name first, the number second.
			MatrixCursor calls = new MatrixCursor(columns);
			calls.addRow(new Object[] { "李四", "13800000001" });
			// The null name lets the second pick check a call that has only a number.
			calls.addRow(new Object[] { null, "02100000002" });
			return calls;
		}
		/**
		 * No writes are supported: inserts give null, and deletes and updates report zero rows.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/**
	 * Kept so the map test can recreate the activity; after recreate() the controller's get()
	 * returns the new instance while host still points at the old one.
	 */
	ActivityController<FragmentActivity> screen;
	FragmentActivity host;

	@Before
	public void device() {
		Context app = RuntimeEnvironment.getApplication();
		// Granting on the application lets the fragment and CallLogsActivity read location and
		// calls without a runtime prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_CALL_LOG);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		// The map later shows these numbers with six decimals, longitude first, as 121.470000 and
		// 31.230000.
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Registered before the host is built, so any activity started later in the test finds the
		// provider.
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		// setup() takes the activity through create, start and resume, so fragments can be added
		// at once.
		screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		host = screen.get();
	}

	/** The host: adds the part to its screen. */
	DailyRecordAddTopFragment add(DailyRecordAddTopFragment part) {
		// commitNow runs the transaction synchronously, so the fragment's view exists when this
		// returns; every add goes into android.R.id.content, so fragments stack in the order they
		// are added.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
		return part;
	}

	static TextView field(DailyRecordAddTopFragment part, int id) {
		// Only valid once the view is created; the cast also covers EditText fields.
		return (TextView) part.getView().findViewById(id);
	}

	static String data(DailyRecordAddTopFragment part) {
		// Default Gson leaves out null fields, so the exact-match check in the saved-entry test
		// lists only the fields getData() actually set.
		return new Gson().toJson(part.getData());
	}

	@Test
	public void dateFieldOpensADatePicker() {
		DailyRecordAddTopFragment part = add(new DailyRecordAddTopFragment());
		TextView date = field(part, R.id.et_date);
		// A new entry starts on today's date in yyyy-MM-dd form.
		assertEquals(LocalDate.now().toString(), date.getText().toString());
		// The picker is opened by a touch on the field, sent here as a down event and then an up
		// event at (1, 1).
		date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(LocalDate.now().getDayOfMonth(), picker.getDatePicker().getDayOfMonth());
		// The month is zero-based, so 1 means February, and day 29 exists because 2024 is a leap
		// year; the field must then read 2024-02-29.
		picker.updateDate(2024, 1, 29);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted before the field is read.
		ShadowLooper.idleMainLooper();
		assertEquals("2024-02-29", date.getText().toString());
		// The picked date is reported under PlanDate.
		assertTrue(data(part).contains("\"PlanDate\":\"2024-02-29\""));
	}

	/** Picks call n from the call-log screen the contact button opens. */
	void pickCall(DailyRecordAddTopFragment part, int n) {
		// The contacts icon must start CallLogsActivity for a result; the shadow records that
		// request instead of launching it.
		part.getView().findViewById(R.id.iv_contacts_add).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(CallLogsActivity.class.getName(), asked.intent.getComponent().getClassName());
		// Starting the recorded intent by hand plays the part of the system.
		CallLogsActivity calls = start(CallLogsActivity.class, asked.intent);
		ListView list = (ListView) calls.findViewById(R.id.calllogs);
		// Two rows, one for each row of CallLogProvider.
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(n);
		// Picking a row ends the call-log screen with its result.
		assertTrue(calls.isFinishing());
		// Passing back the same intent lets the shadow match the original request, so the result
		// reaches the fragment.
		shadowOf(host).receiveResult(asked.intent, shadowOf(calls).getResultCode(), shadowOf(calls).getResultIntent());
	}

	@Test
	public void contactButtonFillsCustomerContactAndPhoneFromACall() {
		DailyRecordAddTopFragment part = add(new DailyRecordAddTopFragment());
		pickCall(part, 0);
		// The picked name fills both the customer field and the contact field.
		assertEquals("李四", field(part, R.id.et_customer).getText().toString());
		assertEquals("李四", field(part, R.id.et_contacts).getText().toString());
		assertEquals("13800000001", field(part, R.id.et_contacts_tel).getText().toString());
		// a call without a name brings only its number
		pickCall(part, 1);
		assertEquals("李四", field(part, R.id.et_contacts).getText().toString());
		assertEquals("02100000002", field(part, R.id.et_contacts_tel).getText().toString());
		// After both picks, the name from the first call and the number from the second sit side
		// by side in getData().
		assertTrue(data(part).contains("\"CName\":\"李四\",\"LinkMan\":\"李四\",\"Mobile\":\"02100000002\""));
		// backing out of the call log changes nothing
		part.getView().findViewById(R.id.iv_contacts_add).performClick();
		// A cancel with no data intent must leave the earlier number in place.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("02100000002", field(part, R.id.et_contacts_tel).getText().toString());
	}

	@Test
	public void mapFindsTheDevicesPlaceOrOnlyShowsIt() throws Exception {
		MapWidget map = add(new DailyRecordAddTopFragment()).getMapWidget();
		// The widget's second child is its coordinate line, filled from the last-known fix as soon
		// as the fragment is shown.
		TextView coordinates = (TextView) map.getChildAt(1);
		assertEquals("经度：121.470000  纬度：31.230000", coordinates.getText().toString());
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "上海市黄浦区人民大道200号");
		// The widget's private field must be named geocoder; its shadow then answers the address
		// lookup with this one address.
		shadowOf((Geocoder) ReflectionHelpers.getField(map, "geocoder")).setFromLocation(Arrays.asList(address));
		// The locate button is the second child of the widget's first child group.
		View locate = ((ViewGroup) map.getChildAt(0)).getChildAt(1);
		assertEquals("定位", ((TextView) locate).getText().toString());
		locate.performClick();
		// The lookup finishes after the click returns, so the test waits until the address text
		// matches.
		waitFor(() -> map.getAddressText().equals("上海市黄浦区人民大道200号"));

		// a display-only part does not look for the device's place and cannot be changed
		DailyRecordAddTopFragment shown = add(new DailyRecordAddTopFragment(true));
		MapWidget still = shown.getMapWidget();
		// The display-only map shows no address and no coordinates even though the device has a
		// fix.
		assertEquals("", still.getAddressText());
		assertEquals("", ((TextView) still.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, ((ViewGroup) still.getChildAt(0)).getChildAt(1).getVisibility());
		assertFalse(((ViewGroup) still.getChildAt(0)).getChildAt(0).isEnabled());
		assertFalse(field(shown, R.id.et_customer).isEnabled());
		// and stays so when the system makes the screen again
		screen.recreate();
		// The system makes fragments again through their no-argument constructor, so the
		// display-only state must travel in the arguments or saved state for this to hold; index 1
		// is the display-only fragment, added second.
		DailyRecordAddTopFragment again = (DailyRecordAddTopFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
		assertFalse(field(again, R.id.et_customer).isEnabled());
	}

	static ScheduleByIdEntitry saved(int disable) {
		// ScheduleDate, Customer and the first ItemList address are read back by the test below;
		// Disable comes from the argument.
		return new Gson().fromJson("{\"ScheduleId\":\"S1\",\"Auditor\":\"wang\",\"ScheduleDate\":\"2024-03-01\","
				+ "\"Disable\":" + disable + ",\"Customer\":{\"CName\":\"华东物流\",\"LinkMan\":\"赵六\","
				+ "\"Mobile\":\"13900000003\",\"Address\":\"杭州市西湖区\",\"Longitude\":120.1,\"Latitude\":30.2},"
				+ "\"ItemList\":[{\"Address\":\"杭州市滨江区\"}]}", ScheduleByIdEntitry.class);
	}

	@Test
	public void savedEntryIsShownAndLockedWhenDisabled() {
		DailyRecordAddTopFragment part = add(new DailyRecordAddTopFragment());
		// With Disable 1 and showstate 4, the saved place and the item's address are shown and
		// editing is turned off.
		part.setViewData(saved(1), 4);
		assertEquals("2024-03-01", field(part, R.id.et_date).getText().toString());
		assertEquals("华东物流", field(part, R.id.et_customer).getText().toString());
		assertEquals("赵六", field(part, R.id.et_contacts).getText().toString());
		assertEquals("13900000003", field(part, R.id.et_contacts_tel).getText().toString());
		assertEquals("杭州市西湖区", part.getMapWidget().getAddressText());
		assertEquals("经度：120.100000  纬度：30.200000", ((TextView) part.getMapWidget().getChildAt(1)).getText().toString());
		assertEquals(View.VISIBLE, part.getView().findViewById(R.id.lay_cz).getVisibility());
		assertEquals("杭州市滨江区", field(part, R.id.widget_map_cz).getText().toString());
		assertFalse(field(part, R.id.et_date).isEnabled());
		assertFalse(field(part, R.id.et_contacts_tel).isEnabled());
		assertEquals(View.GONE, part.getView().findViewById(R.id.iv_contacts_add).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) part.getMapWidget().getChildAt(0)).getChildAt(1).getVisibility());
		// The saved ScheduleDate comes back as PlanDate, and neither ItemList nor Disable appears
		// in getData().
		assertEquals("{\"ScheduleId\":\"S1\",\"Auditor\":\"wang\",\"PlanDate\":\"2024-03-01\",\"Customer\":{\"CName\":\"华东物流\","
				+ "\"LinkMan\":\"赵六\",\"Mobile\":\"13900000003\",\"Address\":\"杭州市西湖区\",\"Longitude\":120.1,\"Latitude\":30.2}}",
				data(part));

		// an open entry stays editable; showstate 0 keeps the device's place, and no actual place
		DailyRecordAddTopFragment open = add(new DailyRecordAddTopFragment());
		open.setViewData(saved(0), 0);
		assertEquals("华东物流", field(open, R.id.et_customer).getText().toString());
		assertTrue(field(open, R.id.et_customer).isEnabled());
		assertEquals(View.VISIBLE, open.getView().findViewById(R.id.iv_contacts_add).getVisibility());
		// A delta of 0 demands the device fix's value exactly, not the saved entry's 120.1.
		assertEquals(121.47, open.getMapWidget().getLongitude(), 0);
		assertEquals(View.GONE, open.getView().findViewById(R.id.lay_cz).getVisibility());
	}
}
