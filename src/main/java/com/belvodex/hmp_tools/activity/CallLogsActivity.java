/*
 * Asks for the call-log permission if needed, then reads the call log into calls and shows it. A
 * tap hands the chosen entry to pick, which returns it to the caller as a Customer. Denial ends
 * the screen with no result, and calls is the one list that both the adapter and the click
 * listener index.
 */
package com.belvodex.hmp_tools.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_tools.entity.Customer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks a call from the phone's call log, newest first. Returns RESULT_OK with the extra "data":
 * a Customer whose CName and LinkMan are the caller's name (when the log knows it) and whose
 * Mobile is the number.
 */
public class CallLogsActivity extends BaseActivity {
	/**
	 * Request code for the permission request; only one request is ever made, so the callback does
	 * not check it.
	 */
	private static final int READ_CALL_LOG = 1;
	private ListView list;
	/**
	 * Filled once by loadCalls. The adapter shows it, and the click listener reads it by the same
	 * position.
	 */
	private ArrayList<HashMap<String, String>> calls = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_logs);
		list = (ListView) findViewById(R.id.calllogs);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(calls.get(position));
			}
		});
		// With the permission already granted the log loads at once; otherwise loading waits for
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG)
				== PackageManager.PERMISSION_GRANTED) {
			loadCalls();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.READ_CALL_LOG }, READ_CALL_LOG);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults is empty when the request is interrupted. That, like a denial, finishes the
		// screen without setResult, so the caller receives RESULT_CANCELED.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadCalls();
		} else {
			finish();
		}
	}

	private void loadCalls() {
		// The projection fixes column 0 as the cached name and column 1 as the number; sorting by
		// DATE descending puts the newest call first.
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER }, null, null,
				CallLog.Calls.DATE + " DESC");
		// With a null cursor nothing is added, and the adapter below still shows an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The cached name is null or empty when the number does not match a known contact.
				String name = cursor.getString(0);
				String number = cursor.getString(1);
				HashMap<String, String> call = new HashMap<String, String>();
				call.put("name", name);
				call.put("number", number);
				// the first line shows the name, or the number when the log has no name
				call.put("title", name == null || name.length() == 0 ? number : name);
				calls.add(call);
			}
			cursor.close();
		}
		// Set after the loop, so the adapter sees the finished list.
		list.setAdapter(new SimpleAdapter(this, calls, android.R.layout.simple_list_item_2,
				new String[] { "title", "number" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/**
	 * Puts the same name into both CName and LinkMan; both are null when the log has no name for
	 * the number.
	 */
	private void pick(HashMap<String, String> call) {
		Customer customer = new Customer();
		customer.setCName(call.get("name"));
		customer.setLinkMan(call.get("name"));
		customer.setMobile(call.get("number"));
		Intent data = new Intent();
		// Customer is Serializable, which lets it travel as the result Intent's extra.
		data.putExtra("data", customer);
		setResult(RESULT_OK, data);
		finish();
	}
}
