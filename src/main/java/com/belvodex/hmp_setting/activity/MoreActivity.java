/*
 * Takes the menu entries and the about-us text as Intent extras, lists the entries' names, and on
 * a tap opens the activity whose class name the entry gives. Row positions map one-to-one onto the
 * menu list.
 */
package com.belvodex.hmp_setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_021.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The "more" menu: lists the entries it is handed, opens an entry's screen, shows about us. */
public class MoreActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayList<HashMap<String, String>> menu;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		// The caller must pass the menu as the Serializable extra "menu"; without it, the loop
		// below throws NullPointerException.
		menu = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("menu");
		ArrayList<String> names = new ArrayList<String>();
		// names keeps the menu's order, so a row's position is also the index of its entry in
		// menu, which onItemClick relies on.
		for (HashMap<String, String> item : menu) {
			names.add(item.get("name"));
		}
		ListView list = (ListView) findViewById(R.id.lv_more);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		((TextView) findViewById(R.id.tv_about_us)).setText(getIntent().getStringExtra("about_us"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The entry's "activity" value is a full class name, looked up in this app's own package.
		startActivity(new Intent().setClassName(this, menu.get(position).get("activity")));
	}
}
