/*
 * Lists the audit history of one inspection. onCreate reads InspectId from the intent, binds the
 * views and starts MyrecodeAsyncTask. The task shows the wait layer and calls GetInspectAuditList
 * on a background thread. Back on the main thread, it either binds the first output table to
 * MyArrayAdapter or, when no row came back, hides the list and shows the empty-record label. Each
 * row shows operator, date, remark and phone number, colors the operation flag, and offers a call
 * action when a number is present.
 */
package com.belvodex.hmp_021.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleDetectionhistoryRecodeActivity extends BaseActivity
		implements View.OnClickListener {
	private ListView myListView;
	private String InspectId;
	/**
	 * Replaced by the first output table once the task returns rows.
	 */
	private List<Map<String, String>> mapsrecodelist = new ArrayList<Map<String, String>>();
	private MyArrayAdapter adapter;
	private TextView tv_nocorde;
	private ImageView img_RetrunBack;
	/**
	 * Shown in onPreExecute and closed in onPostExecute, so it covers the whole request.
	 */
	WaitLayer waitLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_detectionhistory_recode);
		Intent intent = getIntent();
		InspectId = intent.getStringExtra("InspectId");
		waitLayer = new WaitLayer(this, true, false);
		// Views are bound before the task starts, because onPostExecute writes to myListView and
		// tv_nocorde.
		intiGUI();
		intiDATA();
	}

	private void intiDATA() {
		new MyrecodeAsyncTask().execute();
	}

	private void intiGUI() {
		myListView = (ListView) findViewById(R.id.ListView);
		tv_nocorde = (TextView) findViewById(R.id.tv_nocorde);
		img_RetrunBack = (ImageView) findViewById(R.id.img_RetrunBack);
		img_RetrunBack.setOnClickListener(this);
	}

	/**
	 * Adapter over a list of column maps. getCount and getView read the maps field, not
	 * ArrayAdapter's own item storage, which the constructor leaves empty.
	 */
	class MyArrayAdapter extends
			ArrayAdapter<Map<String, String>> {
		private List<Map<String, String>> maps;

		public MyArrayAdapter(Context context, int textViewResourceId,
				List<Map<String, String>> maps) {
			super(context, textViewResourceId);
			this.maps = maps;
		}

		@Override
		public int getCount() {
			return maps.size();
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = LayoutInflater
						.from(getContext())
						.inflate(
								R.layout.activity_vehicledetectionhistoryrecode_item,
								null);
			} else {
				view = convertView;
			}
			TextView OPERATE_REAL_NAME = (TextView) view
					.findViewById(R.id.TV_OPERATE_REAL_NAME);
			TextView OPERATE_DATE = (TextView) view
					.findViewById(R.id.TV_OPERATE_DATE);
			TextView OPERATE_FLAG = (TextView) view
					.findViewById(R.id.TV_OPERATE_FLAG);

			TextView REMARK = (TextView) view.findViewById(R.id.TV_REMARK);
			TextView MOBILENUM = (TextView) view
					.findViewById(R.id.TV_MOBILENUM);
			OPERATE_REAL_NAME.setText(maps.get(position).get(
					"OPERATE_REAL_NAME"));
			OPERATE_DATE.setText(maps.get(position).get("OPERATE_DATE"));
			
			REMARK.setText(maps.get(position).get("REMARK"));
			MOBILENUM.setText(maps.get(position).get("MOBILENUM"));

			String StringOPERATE_FLAG = "";
			// OPERATE_FLAG "1" is shown as submitted in blue, "2" as passed in green and "3" as
			// rejected in red; any other value leaves the text empty.
			switch (maps.get(position).get("OPERATE_FLAG")) {
			case "1":
				StringOPERATE_FLAG = "提交";
				OPERATE_FLAG.setTextColor(Color.parseColor("#0062FF")); // 蓝色
				break;
			case "2":
				StringOPERATE_FLAG = "通过";
				OPERATE_FLAG.setTextColor(Color.parseColor("#00FF00")); // 绿色
				break;
			case "3":
				StringOPERATE_FLAG = "驳回";
				OPERATE_FLAG.setTextColor(Color.parseColor("#FF0000")); // 红色
				break;
			}
			OPERATE_FLAG.setText(StringOPERATE_FLAG);
			LinearLayout call = (LinearLayout) view.findViewById(R.id.call);
			//打电话
			if(TTStringUtil.isNullorEmpty(maps.get(position).get("MOBILENUM"))){
				call.setVisibility(View.GONE);
			}else{
				call.setVisibility(View.VISIBLE);
			}
			
			// The row position is stored as the tag, so the listener reads the number of the row
			// this view currently shows, even after recycling.
			call.setTag(position);
			call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int position = (Integer) v.getTag();
					String inputStr = maps.get(position).get(
							"MOBILENUM");
					// A number made only of spaces shows a "no number" toast instead of dialing.
					// Otherwise ACTION_CALL dials directly, which on Android needs the CALL_PHONE
					// permission.
					if (inputStr.trim().length() != 0) {
						Intent phoneIntent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + inputStr));
						startActivity(phoneIntent);
					} else {
						Toast.makeText(VehicleDetectionhistoryRecodeActivity.this, "暂无号码", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			return view;
		}

	}

	class MyrecodeAsyncTask extends
			AsyncTask<Void, Void, ResultEntity> {
		CommonServiceImpl commonServiceImpl = new CommonServiceImpl(
				VehicleDetectionhistoryRecodeActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waitLayer.show("正在加载");
		}

		@Override
		protected ResultEntity doInBackground(Void... params) {
			return commonServiceImpl
					.GetInspectAuditList(InspectId);
		}

		@Override
		protected void onPostExecute(ResultEntity resultEntity) {
			super.onPostExecute(resultEntity);
			waitLayer.close();
			
			// Stays true unless the first table has at least one row. A null result, a null
			// output, no tables or an empty table all end in the empty state.
			boolean noData = true;
			if(resultEntity!= null){
				OutputEntity outputEntity = resultEntity.getResult();
				if(outputEntity!= null){
					List<List<Map<String, String>>> outTables = outputEntity.getOutTable();
					if(outTables.size()>0){
						List<Map<String, String>> out = outTables.get(0);
						if(out.size()>0){
							//保存信息
							mapsrecodelist.clear();
							// The old list is cleared before the field is pointed at the new
							// table.
							mapsrecodelist = out;
							//设置适配器
							adapter = new MyArrayAdapter(
									VehicleDetectionhistoryRecodeActivity.this,
									R.layout.activity_vehicledetectionhistoryrecode_item,
									mapsrecodelist);
							myListView.setAdapter(adapter);
							//消除错误标志
							noData=false;
						}
					}
					
				}
				
			}
			
			// Only this branch changes visibility, so when rows arrive the list keeps its layout
			// visibility.
			if(noData){				
				Log.i("VehicleDetectionhistoryRecodeActivity", "没有数据");
				//没有数据
				myListView.setVisibility(View.GONE);
				tv_nocorde.setVisibility(View.VISIBLE);
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_RetrunBack:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
