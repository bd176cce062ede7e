/*
 * Lists vehicle inspection records for the user's factories and lets the user search them by
 * vehicle number. The number can be typed, scanned with the in-app capture screen, or delivered by
 * a hardware scanner broadcast. Factory codes come from the application-wide list in MyApplication
 * and are joined into one comma-separated code; when that list is empty, a background task fetches
 * it first. Each search runs getInspectListasy, which clears rmsg, queries the service off the
 * main thread, refills rmsg and refreshes the shared adapter. Opening a record starts the detail
 * screen with request code 2, and an OK result removes the row whose index was saved in
 * removeposition.
 */
package com.belvodex.hmp_021.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.ExpandableListViewAdapter;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检验车辆列表
 */

public class VehicleDetectionActivity extends BaseActivity implements View.OnClickListener {

	private ExpandableListView expandableListView = null;
	// 查询检验标志
	public static boolean searchflag = true;

	private ImageView returnback;
	private ImageButton Buttonsearch;// 查询
	private Button detectionhistory;// 历史检验

	private ImageView collectionSysSetting;// 高级设置

	private EditText textVehicleNumber;
	/**
	 * Holds the space-stripped query text captured by serachIngfo, which getInspectListasy later
	 * reads on its background thread.
	 */
	private String VehicleNumber = "";
	
	/**
	 * Comma-separated factory codes built by inticode; an empty value means no factories are
	 * known, and both MyonStart and serachIngfo branch on that.
	 */
	private String code="";
	private ImageButton Igbtnqr;// 二维码
	/**
	 * Last barcode returned by CaptureActivity; it keeps its earlier value if a later OK result
	 * carries no barCode extra.
	 */
	private String barCode;
	private VehicleDetectionActivity activity;

	ExpandableListViewAdapter mAdapter;
	/**
	 * Action matched by the receiver's filter when it is registered in onResume.
	 */
	private String ACTION = "com.android.scanner.userScan";
	/********************************************* 扫码广播 ******************************************************/
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Spaces are removed from anywhere in the scanned text, so " AB 123 " becomes "AB123".
			// The search then starts at once, as if the search button had been pressed.
			String data = intent.getStringExtra("scannerdata");
			data = data.trim().replace(" ", "");
			textVehicleNumber.setText(data.trim());
			serachIngfo();
		}
	};

	// 加载动画框
	private WaitLayer waitDialog;
	// 数据集合
	ArrayList<Recode_PushMessage> rmsg = new ArrayList<Recode_PushMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_detection);
		Log.i("TT", Build.MODEL);
		// initGUI also starts the factory-list fetch, through initExpandlistview and then
		// MyonStart.
		initGUI();
		searchflag = true;
	}

	/**
	 * Fetches only when no factory code is known yet. The result replaces the shared list in
	 * MyApplication and inticode rebuilds code, so later searches can run without another fetch.
	 */
	private void MyonStart() {
		if (TTStringUtil.isNullorEmpty(code)) {
			new GetUserFactoryListaynsTask(new CommonServiceImpl(this)) {
				@SuppressWarnings("unchecked")
				@Override
				public void intivd(ResultEntity result) {
					if (result != null) {
						if (result.getTag().equals("1")) {
							OutputEntity outputEntity = result.getResult();
							// Only the first output table is read; each row's FACTORY_CODE and
							// FACTORY_DESC become one FactoryEntity.
							List<Map<String, String>> out = outputEntity
									.getOutTable().get(0);
							ArrayList<FactoryEntity> arrayList = new ArrayList<FactoryEntity>();
							for (Map<String, String> mapEntity : out) {
								FactoryEntity factory = new FactoryEntity();
								factory.setFactoryCode(mapEntity
										.get("FACTORY_CODE"));
								factory.setFactoryDesc(mapEntity
										.get("FACTORY_DESC"));
								arrayList.add(factory);
							}
							MyApplication.setFactoryEntities(arrayList);
							inticode();
							ArrayList<FactoryEntity> factorycode = MyApplication
									.getFactoryEntities();
							if (factorycode != null) {
								@SuppressWarnings("unused")
								int size = factorycode.size();
							}

						}
					}
				}
			}.execute();
		}

	}

	private void initGUI() {
		// 获得ExpandableListView的组件id
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView3);
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Expanding a group copies that record's vehicle number into the search
						// box, then collapses every other group so at most one stays open.
						textVehicleNumber.setText(rmsg.get(groupPosition)
								.getVehicleNumber());
						
						for (int i = 0; i < rmsg.size(); i++) {
	                        if (i != groupPosition) {
	                        	expandableListView.collapseGroup(i);
	                        }
	                    }
					}
				});
		
		returnback = (ImageView) this.findViewById(R.id.img_RetrunBack);
		returnback.setOnClickListener(this);

		Buttonsearch = (ImageButton) this.findViewById(R.id.imgbtn_serach);
		Buttonsearch.setOnClickListener(this);
		detectionhistory = (Button) this
				.findViewById(R.id.btn_detectionhistory);
		detectionhistory.setOnClickListener(this);

		Igbtnqr = (ImageButton) this.findViewById(R.id.imgbtn_qr);
		Igbtnqr.setOnClickListener(this);
		textVehicleNumber = (EditText) this.findViewById(R.id.edit_chehao);

		collectionSysSetting = (ImageView) findViewById(R.id.collectionSysSetting);
		collectionSysSetting.setOnClickListener(this);

		// Runs before the adapter is built so that a factory list already held by MyApplication
		// gives code a value, and MyonStart then skips the network fetch.
		inticode();// 初始化工厂代码
		initExpandlistview();
		// Read by the QR button handler, which passes it to scanCode as the launching activity.
		activity = this;

	}

	/**
	 * Joins all factory codes in list order, so codes A, B and C give "A,B,C". With a null or
	 * empty list, code keeps its previous value.
	 */
	private void inticode() {
		ArrayList<FactoryEntity> factorycode = MyApplication
				.getFactoryEntities();
		if (factorycode != null && factorycode.size() > 0) {
			code  = factorycode.get(0).getFactoryCode();
			for (int index = 1; index < factorycode.size(); index++) {
				code  = code  + "," + factorycode.get(index).getFactoryCode();
			}
		}
	}

	/**
	 * The adapter shares rmsg, so every change to rmsg is followed by notifyDataSetChanged, both
	 * in getInspectListasy and in onActivityResult.
	 */
	private void initExpandlistview() {
		mAdapter = new ExpandableListViewAdapter(VehicleDetectionActivity.this,
				rmsg, "Vehicle_detectiondetailActivity") {

			@Override
			protected void startActivityResult(int index) {
				TTLogUtil.i("startActivityResult");
				// The index is saved so that an OK result for request code 2 can remove this row
				// from rmsg.
				removeposition = index;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(VehicleDetectionActivity.this,
						VehicleDetectionDetailActivity.class);
				bundle.putSerializable("Recode_PushMessage", rmsg.get(index));
				bundle.putString("InspectId", rmsg.get(index).getInspectId());
				bundle.putString("VehicleNumber",
						rmsg.get(index).getVehicleNumber());
				bundle.putInt("positionindex", index);
				intent.putExtras(bundle);
				// Request code 2 sends the result to the removal branch of onActivityResult.
				VehicleDetectionActivity.this.startActivityForResult(intent, 2);

			}

			@Override
			protected void intentposition(int index) {
				// Only records the index; no screen is opened here.
				removeposition = index;

			}

		};
		expandableListView.setAdapter(mAdapter);
		// 去掉分割线
		expandableListView.setDivider(null);
		// Runs after the adapter is attached, and only starts a fetch when inticode left code
		// empty.
		MyonStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the scanner receiver is active only while
		// the screen is in the foreground.
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
	}

	/*************************************** 当继续进入时 ************************************************/
	@Override
	protected void onResume() {
		super.onResume();

		Log.i("TT", Build.MODEL);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Highest priority, so this receiver is among the first to get an ordered scanner
		// broadcast. Registered here only, as onResume follows onCreate.
		filter.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(receiver, filter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_RetrunBack:
			onBackPressed();
			break;

		case R.id.collectionSysSetting:
			startMoreActivity();
			break;
		case R.id.imgbtn_qr:
			// Request code 1 sends the camera result to the search branch of onActivityResult.
			scanCode(activity, 1);
			break;
		case R.id.imgbtn_serach:
			serachIngfo();
			break;
		case R.id.btn_detectionhistory:
			Intent intent = new Intent();
			intent.setClass(VehicleDetectionActivity.this,
					DetectionhistoryoActivity.class);
			startActivity(intent);
			break;

		}

	}

	/**
	 * Needs a network connection. With factory codes known it searches at once; otherwise it shows
	 * a no-factory toast, fetches the factory list with argument "1", rebuilds code, and searches
	 * only if that yields at least one code.
	 */
	private void serachIngfo() {
		
		TTLogUtil.i("yyyyyyyyyyy");
		
		VehicleNumber = textVehicleNumber.getText().toString();
		// Only the space character is stripped; tabs and line breaks stay in the query.
		VehicleNumber = VehicleNumber.replace(" ", "");

		if (TTNetWorkUtil.isNetworkAvailable(this)) {
			if (!TTStringUtil.isNullorEmpty(code))
			{
				// The wait layer must exist before the task starts, because onPreExecute shows it
				// and onPostExecute closes it.
				waitDialog = new WaitLayer(VehicleDetectionActivity.this, true, false);

				TTLogUtil.i("获取车辆检测信息");
				new getInspectListasy().execute();
			} else {
				TTDialogUtil.showMyToast(VehicleDetectionActivity.this, "没有分配工厂");
				new GetUserFactoryListaynsTask(new CommonServiceImpl(this)) {

					@SuppressWarnings("unchecked")
					@Override
					public void intivd(ResultEntity result) {
						if (result != null) {
							if (result.getTag().equals("1")) {
								OutputEntity outputEntity = result.getResult();
								List<List<Map<String, String>>> outTables = outputEntity.getOutTable();
								// A missing or empty table list leads to the same no-factory toast
								// as an empty code.
								if(outTables != null && outTables.size() > 0){
									List<Map<String, String>> out = outTables.get(0);

									ArrayList<FactoryEntity> arrayList = new ArrayList<FactoryEntity>();
									for (Map<String, String> mapEntity : out) {
										FactoryEntity factory = new FactoryEntity();
										factory.setFactoryCode(mapEntity
												.get("FACTORY_CODE"));
										factory.setFactoryDesc(mapEntity
												.get("FACTORY_DESC"));
										arrayList.add(factory);
									}
									MyApplication.setFactoryEntities(arrayList);
									inticode();
									if (!TTStringUtil.isNullorEmpty(code)) {
										waitDialog = new WaitLayer(VehicleDetectionActivity.this, true, false);
										new getInspectListasy().execute();
									}
									else
									{
										TTDialogUtil.showMyToast(VehicleDetectionActivity.this, "没有分配工厂");
									}
								}else{
									TTDialogUtil.showMyToast(VehicleDetectionActivity.this, "没有分配工厂");
								}
							} else {
								TTDialogUtil.showMyToast(VehicleDetectionActivity.this,
										"没有分配工厂");
							}
						}
					}
				}.execute("1");
			}

		} else {
			TTDialogUtil.showMyToast(VehicleDetectionActivity.this, "当前无网络");
		}

	}

	private void scanCode(Activity activity, int requestCode) {
		try {
			Intent intent = new Intent();
			intent.setClass(activity, CaptureActivity.class);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(this, "扫码失败", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		TTLogUtil.i("requestCode=" + requestCode + "-----resultCode="
				+ resultCode);
		// Request 1 is the camera scan. Request 2 is the detail screen, where an OK result means
		// the shown record should leave the list.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null && data.hasExtra("barCode")) {
				barCode = data.getStringExtra("barCode");
			}
			TTLogUtil.i("barCode:" + barCode + "|resultCode:" + resultCode);
			textVehicleNumber.setText(barCode);

			serachIngfo();
		}else if(requestCode == 2 && resultCode == RESULT_OK){
			// The bounds check skips an index that no longer fits, such as after a new search
			// shrank rmsg. Resetting to -1 afterwards means a repeated result removes nothing.
			if (removeposition > -1 && removeposition < rmsg.size()) {
				rmsg.remove(removeposition);
				mAdapter.notifyDataSetChanged();
				removeposition = -1;
			}

		}
	}

	/**
	 * A value of -1 means no row is waiting for removal; it is set when a row is opened and used
	 * up in onActivityResult.
	 */
	int removeposition = -1;

	/**
	 * Must be created only after waitDialog and mAdapter exist, because its callbacks use both.
	 */
	public class getInspectListasy extends AsyncTask<Void, Void, ResultEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waitDialog.show();

			// Emptying the list before the query keeps stale rows off screen while loading.
			rmsg.clear();
			mAdapter.notifyDataSetChanged();

		}

		@Override
		protected ResultEntity doInBackground(Void... arg0) {
			CommonServiceImpl commonServiceImpl = new CommonServiceImpl(
					VehicleDetectionActivity.this);
			// Queries by the stripped vehicle number and the comma-separated factory codes; the
			// literal "0" and "1" arguments are passed as given.
			return commonServiceImpl.GetInspectList(
					VehicleNumber, code, "0", "1");
		}

		@Override
		protected void onPostExecute(ResultEntity result) {
			super.onPostExecute(result);
			waitDialog.closeDialog();
			if (result != null) {
				if (result.getTag().equals("1")) {
					OutputEntity outputEntity = result.getResult();
					List<List<Map<String, String>>> outTables = outputEntity
							.getOutTable();
					// Only the first output table is mapped, and each row becomes one
					// Recode_PushMessage.
					List<Map<String, String>> out = outTables.get(0);
					ArrayList<Recode_PushMessage> arrayList = new ArrayList<Recode_PushMessage>();
					for (Map<String, String> mapEntity : out) {
						Recode_PushMessage pushmsg = new Recode_PushMessage();

						pushmsg.setInspectId(mapEntity.get("INSPECT_ID"));
						pushmsg.setVehicleNumber(mapEntity
								.get("VEHICLE_NUMBER"));
						pushmsg.setVehicleModel(mapEntity.get("VEHICLE_MODEL"));
						pushmsg.setFactoryCode(mapEntity.get("FACTORY_CODE"));
						pushmsg.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
						pushmsg.setTesterRealName(mapEntity
								.get("TESTER_REAL_NAME"));
						
						pushmsg.setInspectDate(mapEntity.get("INSPECT_DATE"));
						
						pushmsg.setState(mapEntity.get("STATE"));
						pushmsg.setSyncSapState(mapEntity.get("SYNC_SAP_STATE"));
						pushmsg.setReason(mapEntity.get("REASON"));
						pushmsg.setSyncDate(mapEntity.get("SYNC_DATE"));
		
						pushmsg.setEXTERNAL_DATE(mapEntity.get("EXTERNAL_DATE"));
						// The approver fields are filled from the EXTERNAL_* columns, and
						// TESTER_REAL_NAME feeds both the tester and the test-driver real names.
						pushmsg.setAPPROVALER_REAL_NAME(mapEntity.get("EXTERNAL_REAL_NAME"));
						pushmsg.setAPPROVALER_USER_NAME(mapEntity.get("EXTERNAL_USER_NAME"));
						pushmsg.setAUFNR(mapEntity.get("AUFNR"));
						
						pushmsg.setTEST_DRIVER_REAL_NAME(mapEntity.get("TESTER_REAL_NAME"));
						pushmsg.setTEST_DRIVER_USER_NAME(mapEntity.get("TESTER_USER_NAME"));
						
						arrayList.add(pushmsg);
					}
					// Clearing again before addAll makes rmsg hold this result alone.
					rmsg.clear();
					rmsg.addAll(arrayList);
					mAdapter.notifyDataSetChanged();
					if(rmsg.size()==0){
						TTDialogUtil.showMyToast(VehicleDetectionActivity.this,
								"未查询到数据,请在检验历史查询该车状态");
					}
				} else if (result.getTag().equals("0")) {

					// Tag "0" shows the server's message; any other tag leaves the list empty with
					// no message.
					TTDialogUtil.showMyToast(VehicleDetectionActivity.this,
							result.getMessage());
				}
			} else {
				// A null result is treated as a failed service call.
				TTDialogUtil.showMyToast(VehicleDetectionActivity.this, "接口调用失败");

			}
			// When exactly one record matches, the detail screen opens for it directly with the
			// same extras as a row tap, and removeposition 0 lets an OK result drop that row.
			// After a failed call, rmsg was already emptied in onPreExecute, so nothing opens.
			if (rmsg.size() == 1 && rmsg.get(0)!=null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(VehicleDetectionActivity.this,
						VehicleDetectionDetailActivity.class);
				bundle.putSerializable("Recode_PushMessage", rmsg.get(0));
				bundle.putString("InspectId", rmsg.get(0).getInspectId());
				bundle.putString("VehicleNumber", rmsg.get(0).getVehicleNumber());
				bundle.putInt("positionindex", 0);
				intent.putExtras(bundle);
				removeposition = 0;
				VehicleDetectionActivity.this.startActivityForResult(intent, 2);
			}
		}
	}
}
