/*
 * Shows the final-inspection log entries for one vehicle, using the vehicle number, factory code
 * and inspection key passed in through the launching Intent. onCreate reads those extras, builds
 * the views and starts MyAsyncTask. The task fetches the log list in the background through
 * PrecheckcardService. On the UI thread it then either fills the ListView via Getinfo or shows a
 * toast. Tapping a row opens PrecheckcardLogDetailActivity with that entry's keys, and creatDate
 * offers a date picker that writes the picked date into a given EditText.
 */
package com.belvodex.hmp_021.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.vo.entity.Precheckcardlog;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.Calendar;
import java.util.List;

public class PrecheckcardpdiviewLogActivity extends BaseActivity implements View.OnClickListener {
	private ImageView returnback;
	private WaitLayer waitDialog;
	private ListView precheckcardlistinfo;// 终检日志列表
	private List<Precheckcardlog> objects;// 数据bean
	private TextView Myactivitytitle;
	/**
	 * Captured once when the activity is built, so every date picker opened by creatDate starts on
	 * the date the activity was created, not on the date the picker is opened.
	 */
	private Calendar c2 = Calendar.getInstance();
	int[] mystatusimg = { R.drawable.status4, R.drawable.status1,
			R.drawable.status3, R.drawable.hook };
	String[] statusNames = { "检验未提交", "待PDI检验", "再次待检验" };
	String[] sapstate = { "未同步", "已同步" };
	private PrecheckcardService precheckcardService;
	private PrecheckcardAdapter precheckcardAdapter;// 数据适配器
	private String VehicleNumber; // 车号
	private String FactoryCode;// 工厂
	/**
	 * Overwritten in onCreate by the Intent extra, so the empty default is replaced by null if the
	 * launcher did not supply the key.
	 */
	private String Inspect_Info_Id = ""; // 检验主键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title栏
		setContentView(R.layout.activity_precheckcardviewlog);
		precheckcardService = new PrecheckcardService(this);
		Intent intent = getIntent();
		// These extras must be read before intiGUI and the task start, because the title uses
		// VehicleNumber and doInBackground reads FactoryCode and Inspect_Info_Id from these
		// fields.
		VehicleNumber = intent.getStringExtra("VehicleNumber");// 获取车号
		FactoryCode = intent.getStringExtra("FactoryCode");// 获取工厂代码
		Inspect_Info_Id = intent.getStringExtra("Inspect_Info_Id");// 获取检验主键
		intiGUI();
		// The wait layer is closed in onPostExecute whatever the reply.
		waitDialog = new WaitLayer(this, true, false);
		waitDialog.show("正在加载");
		// The vehicle number is handed to the task as a copy; the other two query keys are read
		// from the activity's fields when the background work runs.
		new MyAsyncTask(VehicleNumber).execute();
	}

	private void intiGUI() {
		Myactivitytitle = (TextView) findViewById(R.id.Myactivitytitle);
		Myactivitytitle.setText(VehicleNumber + "终检日志");// 终检日志

		precheckcardlistinfo = (ListView) findViewById(R.id.precheckcardlistinfo);
		returnback = (ImageView) findViewById(R.id.img_RetrunBack);
		returnback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_RetrunBack:
			this.onBackPressed();
			break;
		}
	}

	/**
	 * Only called from onPostExecute with a non-empty list, which is stored in objects so the row
	 * click handler can index the same list the adapter displays.
	 */
	private void Getinfo(List<Precheckcardlog> objects_) {
		if (objects_ != null) {
			objects = objects_;
		}
		// A new adapter and click listener are attached on each call, replacing any earlier ones
		// on the ListView.
		precheckcardAdapter = new PrecheckcardAdapter(this,
				R.layout.precheckcardlistinfoitem, objects);
		precheckcardlistinfo.setAdapter(precheckcardAdapter);
		precheckcardlistinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				Intent intent = new Intent();
				// The position from the click indexes objects directly, which works because the
				// adapter was built on that same list instance.
				intent.putExtra("VehicleNumber",
						objects.get(position).getVehicleNumber());// 车号
				intent.putExtra("Inspect_result_id", objects.get(position)
						.getInspect_result_id());// 历史记录主键
				intent.putExtra("InspectID", objects.get(position).getInspectID());// 车台主键
				// FactoryCode comes from the activity's own extra rather than from the log row, so
				// every detail screen opened here uses the factory this screen was launched with.
				intent.putExtra("FactoryCode", FactoryCode);
				intent.putExtra("Inspect_Info_Id", objects.get(position)
						.getInspect_Info_Id()); // 信息主键
				intent.setClass(PrecheckcardpdiviewLogActivity.this,
						PrecheckcardLogDetailActivity.class);
				startActivity(intent);
			}
		});

	}

	// 内部类,使用listview的适配器
	public class PrecheckcardAdapter extends ArrayAdapter<Precheckcardlog> {
		private List<Precheckcardlog> info;

		public PrecheckcardAdapter(Context context, int textViewResourceId,
				List<Precheckcardlog> objects) {
			// The layout id given to the superclass only drives ArrayAdapter's default getView;
			// the override below inflates its own row layout instead.
			super(context, textViewResourceId, objects);
			info = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 设置每个Item的布局为precheckcardloglistinfoitem.xml
			View view;
			// A recycled convertView is reused to avoid inflating a layout per row, so every
			// visibility and text below must be set on each call or stale values from another row
			// would show.
			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.precheckcardloglistinfoitem, null);
			} else {
				view = convertView;
			}
			LinearLayout mylayout = (LinearLayout) view
					.findViewById(R.id.carnumbertype);
			// The vehicle-type block is hidden and the inspector/date and SAP blocks are shown,
			// adapting the shared row layout to log display.
			mylayout.setVisibility(View.GONE);
			LinearLayout ExternalRealnameDate = (LinearLayout) view
					.findViewById(R.id.ExternalRealnameDate);
			ExternalRealnameDate.setVisibility(View.VISIBLE);
			// 同步sap
			LinearLayout sync_sapinfo = (LinearLayout) view
					.findViewById(R.id.sync_sapinfo);
			TextView SyncSapState = (TextView) view
					.findViewById(R.id.SyncSapState);
			TextView Reason = (TextView) view.findViewById(R.id.Reason);
			TextView SyncDate = (TextView) view.findViewById(R.id.SyncDate);
			sync_sapinfo.setVisibility(View.VISIBLE);
			// The sync state string is parsed as an index into sapstate, so it must be "0" (未同步)
			// or "1" (已同步); any other text or a null value fails here.
			SyncSapState.setText(sapstate[Integer.parseInt(info.get(position)
					.getSyncSapState())]);
			SyncDate.setText(info.get(position).getSyncDate());
			Reason.setText(info.get(position).getReason());

			// 终检信息
			TextView ExternalRealName = (TextView) view
					.findViewById(R.id.ExternalRealName);
			TextView ExternalDate = (TextView) view
					.findViewById(R.id.ExternalDate);
			ExternalRealName.setText(info.get(position).getExternalRealName());
			ExternalDate.setText(info.get(position).getExternalDate());

			return view;
		}
	}

	/**
	 * 
	 * @ClassName: MyAsyncTask
	 * @Description:得到终检日志信息
	 * 
	 */
	private class MyAsyncTask extends
			CustomAsyncTask<Void, Void, BaseInputEntity<List<Precheckcardlog>>> {
		/**
		 * Shadows the activity field of the same name; the "no logs" toast uses this copy.
		 */
		String VehicleNumber = "";

		public MyAsyncTask(String VehicleNumber) {
			this.VehicleNumber = VehicleNumber;
		}

		@Override
		protected BaseInputEntity<List<Precheckcardlog>> doInBackground(
				Void... params) {
			// Runs off the UI thread, so it only calls the service and returns; all view work
			// waits for onPostExecute.
			return precheckcardService.GetInspectExternalLog(VehicleNumber,
					FactoryCode, Inspect_Info_Id);
		}

		@Override
		protected void onPostExecute(
				BaseInputEntity<List<Precheckcardlog>> result) {
			super.onPostExecute(result);
			// Three outcomes: a null reply or null payload gives the load-failure toast, an empty
			// list gives the "no logs for this vehicle" toast, and a non-empty list is shown in
			// the ListView.
			if (result != null && result.getResult() != null) {
				objects = result.getResult();
				if (objects.size() != 0) {
					Getinfo(objects);// 填充到listview
					waitDialog.closeDialog();
				} else {
					waitDialog.closeDialog();
					Toast.makeText(PrecheckcardpdiviewLogActivity.this,
							"未查到车号为" + VehicleNumber + "的相关日志",
							Toast.LENGTH_LONG).show();
				}
			} else {
				waitDialog.closeDialog();
				Toast.makeText(PrecheckcardpdiviewLogActivity.this,
						"终检日志加载失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds a DatePickerDialog preset to c2's date; the EditText is final so the listener can
	 * write into it when the user confirms.
	 */
	public void creatDate(final EditText mydate) {
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar c = Calendar.getInstance();
						// monthOfYear from the picker is zero-based, the same convention
						// Calendar.set expects, so it is passed through unchanged.
						c.set(year, monthOfYear, dayOfMonth);// 存入定义好的内置Time类对象当中
						mydate.setText(DateFormat.format("yyy-MM-dd", c));// 显示出整个日期的格式(年-月-日)

					}
				}, c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2
						.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

}
