/*
 * Shows one vehicle's re-inspection details, lets the user mark single items as passing or
 * failing, and lets them reject or pass the whole inspection. A background thread loads the detail
 * rows and splits them by edit flag into a read-only expandable list and an editable list that
 * MyAdapter shows. Each submit stores its inputs in activity fields (InspectId, InspectDetailID,
 * Result, ResultDesc, State, Remark, look_listposition) before it starts a thread, and that thread
 * reads those fields. Results come back to the UI thread through handler.post, using the shared
 * showMyToastmsg and waitDialog fields. Passing the whole inspection also fetches the details
 * again, sends head and detail tables to SAP, and then records the sync outcome on the server.
 */
package com.belvodex.hmp_021.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.DetectiondetailExpandableListViewAdapter;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.SapServiceImpl;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.belvodex.pcp_client.ansy.PCP_AsyncTask;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 车辆复检详细
 */
public class VehicleDetectionDetailActivity extends Activity {

	private SimpleAdapter simp_adapter;
	private ListView listview;
	private CommonServiceImpl commonServiceImpl; // 扫码车辆复检业务逻辑类
	private String showMyToastmsg;
	/**
	 * Rows whose EDIT_FLAG is "0", shown in the expandable list; the pass check looks in this list
	 * for any InspectResult of "0".
	 */
	private ArrayList<Detectiondetail_PushMessage> vehicle_list = new ArrayList<Detectiondetail_PushMessage>();
	/**
	 * Rows whose EDIT_FLAG is "1", backing MyAdapter; every position used by showMyDialog,
	 * SetInspectResult and mData is an index into this list.
	 */
	private final ArrayList<Detectiondetail_PushMessage> look_list = new ArrayList<Detectiondetail_PushMessage>();
	private ExpandableListView expandableListView;
	/**
	 * Comes from the intent extras and keys every server call here; it stays "" when the intent
	 * has no extras.
	 */
	private String InspectId = "";
	private String VehicleNumber = "";
	/**
	 * The result label of the row whose button was last pressed; showMsg_hege rewrites it after a
	 * successful item submit.
	 */
	private TextView tv_result;
	/**
	 * Prefilled into the item dialog's text box; the row click handler sets it from that row's
	 * standard demand before the dialog opens.
	 */
	private String defaultResultDesc;
	private int dailogposition;
	/**
	 * A new WaitLayer is created for each submit, so showMsg and the other callbacks close
	 * whichever one was created last.
	 */
	private WaitLayer waitDialog;
	/**
	 * Built during construction on the main thread, so the Runnables that worker threads post here
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * InspectDetailID, Result and ResultDesc are the inputs that SetInspectResult reads once its
	 * thread starts.
	 */
	private String InspectDetailID = "";
	private String Result;
	private String ResultDesc;
	private List<Map<String, Object>> dataList;
	private List<Map<String, Object>> mData;
	/**
	 * Replaced in onCreate by the serialized intent extra; SetInspectState reads the SAP head
	 * fields from it.
	 */
	private Recode_PushMessage recode_PushMessage = new Recode_PushMessage();;
	private int positionindex;
	private Button btn_history_recode; // 历史记录
	private String Remark; // 备注
	private String State; // 车辆检验状态 0驳回 1通过
	/**
	 * Index into look_list of the item being submitted, so SetInspectResult updates the right
	 * entry.
	 */
	private int look_listposition;

	private Button pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_detectiondetail);
		// 获取Intent中的Bundle
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Read directly from the intent, so it is set even when getExtras() returns null.
		recode_PushMessage = (Recode_PushMessage) intent
				.getSerializableExtra("Recode_PushMessage");
		// Without extras, InspectId and VehicleNumber keep their "" defaults and positionindex
		// stays 0.
		if (bundle != null) {
			// 获取Bundle中的数据,注意类型和key
			this.InspectId = bundle.getString("InspectId");
			this.VehicleNumber = bundle.getString("VehicleNumber");
			this.positionindex = bundle.getInt("positionindex");
			TTLogUtil.i(positionindex + "");
		}

		TextView textcarnum = (TextView) this.findViewById(R.id.tex_carnum);
		textcarnum.setText(VehicleNumber);
		// 返回键
		ImageView returnback = (ImageView) findViewById(R.id.img_RetrunBack);
		returnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		this.commonServiceImpl = new CommonServiceImpl(this);
		// The detail load runs only when the network is available; otherwise both lists stay empty
		// and the screen shows no rows.
		if (TTNetWorkUtil.isNetworkAvailable(this)) {
			waitDialog = new WaitLayer(this, true, false);
			waitDialog.show("正在加载");
			TTLogUtil.i("获取车辆检测信息");
			// Runs on a worker thread because the service call blocks; it posts Updatalist or
			// showMsg back through handler.
			new Thread(GetInspectDetailList).start();
		} else {
			TTDialogUtil.showMyToast(this, "当前无网络");
		}

		// 驳回
		Button rejected = (Button) findViewById(R.id.btn_rejected);
		rejected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showMyDialog_rejected();
			}
		});

		// 通过
		pass = (Button) findViewById(R.id.btn_pass);
		pass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(VehicleDetectionDetailActivity.this)
						.setTitle("提示").setMessage("确定复检通过？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog,
									int which) {

								// Both the user name and the real name of the logged-in user must
								// be non-empty. If either is missing, the method returns before
								// dialog.dismiss(), so the confirm dialog stays open.
								if (TTStringUtil.isNullorEmpty(LoginApplication
										.getInstance().getUserinfo()
										.get_user().getUserName())
										|| TTStringUtil
												.isNullorEmpty(LoginApplication
														.getInstance()
														.getUserinfo()
														.get_user()
														.getRealName())) {

									TTDialogUtil.showMyToast(
											VehicleDetectionDetailActivity.this,
											"用户信息错误，无法提交");
									return;
								}
								String testdrivermsg = LoginApplication
										.getInstance().getUserinfo()
										.get_user().getRealName();
								dialog.dismiss();
								// A single item with InspectResult "0" blocks the pass. For
								// example, results "1","0","1" set passbool to false and show the
								// toast. An empty vehicle_list finds no failing item, so it passes
								// the check.
								boolean passbool = true;
								for (int i = 0; i < vehicle_list.size(); i++) {
									if (vehicle_list.get(i).getInspectResult()
											.equals("0")) {
										passbool = false;
									}
								}

								if (passbool) {
									if (TTNetWorkUtil
											.isNetworkAvailable(VehicleDetectionDetailActivity.this)) {
										waitDialog = new WaitLayer(
												VehicleDetectionDetailActivity.this,
												true, false);
										waitDialog.show("正在提交");
										TTLogUtil.i("车辆检验信息通过确定");
										// Remark and State have to be set before the thread
										// starts, because SetInspectState reads them as fields.
										Remark = "检验均合格";
										State = "1";
										new Thread(SetInspectState).start();

										// Starts at most one PCP_AsyncTask, and only if the user's
										// menu list has an entry with that id; it runs alongside
										// SetInspectState and does not wait for it.
										for (Menu j : LoginApplication
												.getInstance().getUserinfo()
												.get_menulist()) {
											if (j.get_menuid().equals(
													"HMP_021_PCP")) {
												new PCP_AsyncTask(
														VehicleDetectionDetailActivity.this)
														.execute(
																new String[] {
																		"",
																		VehicleNumber });
												break;
											}
										}
									} else {
										TTDialogUtil.showMyToast(
												VehicleDetectionDetailActivity.this,
												"当前无网络");
									}

								} else {
									TTDialogUtil.showMyToast(
											VehicleDetectionDetailActivity.this,
											"有检测项不合格，无法通过");
								}
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});

		// 历史记录
		btn_history_recode = (Button) findViewById(R.id.btn_history_recode);
		btn_history_recode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(VehicleDetectionDetailActivity.this,
						VehicleDetectionhistoryRecodeActivity.class);
				// The history screen receives only InspectId.
				intent.putExtra("InspectId", InspectId);
				startActivity(intent);
			}

		});
	}

	/***
	 * 获取车辆检验明细
	 */
	private Runnable GetInspectDetailList = new Runnable() {

		@SuppressWarnings({ "unchecked" })
		@Override
		public void run() {
			// Uses the same arguments as the detail fetch that SetInspectState makes when a pass
			// succeeds.
			ResultEntity entity = commonServiceImpl.GetInspectDetailList(
					InspectId, "0");
			if (entity != null) {
				if (entity.getTag().equals("1")) {
					OutputEntity outputEntity = entity
							.getResult();
					// Only the first output table is read; each of its rows becomes one
					// Detectiondetail_PushMessage.
					List<Map<String, String>> out = outputEntity.getOutTable()
							.get(0);
					ArrayList<Detectiondetail_PushMessage> arrayList = new ArrayList<Detectiondetail_PushMessage>();
					Detectiondetail_PushMessage pushMessage;
					// Each column is copied by name, and a column that is absent leaves that field
					// null through Map.get. INSPECT_JUDGE is not read on this path.
					for (Map<String, String> mapEntity : out) {
						pushMessage = new Detectiondetail_PushMessage();
						pushMessage.setInspectDetailID(mapEntity
								.get("INSPECT_DETAIL_ID"));
						pushMessage.setInspectItemID(mapEntity
								.get("INSPECT_ITEM_ID"));
						pushMessage.setInspectItemName(mapEntity
								.get("INSPECT_ITEM_NAME"));
						pushMessage.setInspectValue(mapEntity
								.get("INSPECT_VALUE"));
						pushMessage.setUnit(mapEntity.get("UNIT"));
						pushMessage.setInspectResult(mapEntity
								.get("INSPECT_RESULT"));
						pushMessage.setStandardDemand(mapEntity
								.get("STANDARD_DEMAND"));
						pushMessage.setStandardDesc(mapEntity
								.get("STANDARD_DESC"));
						pushMessage.setOrderNumber(mapEntity
								.get("ORDER_NUMBER"));
						pushMessage.setEditFlag(mapEntity.get("EDIT_FLAG"));
						pushMessage.setCombine_Flag(mapEntity
								.get("SPLITFLAG"));
						arrayList.add(pushMessage);
					}
					// Hands the parsed list to Addlistinfo through MyApplication rather than
					// through a field of this activity.
					MyApplication.setRecodeMessagevehicledetail(arrayList);
					// Updatalist then posts Addlistinfo, so the list is built one message later on
					// the UI thread.
					handler.post(Updatalist);
				} else {
					// A tag other than "1" shows the server's message; a null entity shows a fixed
					// text. Both go through showMsg, which also closes the loading dialog.
					showMyToastmsg = entity.getMessage();
					handler.post(showMsg);
				}
			} else {
				showMyToastmsg = "返回数据为空";
				handler.post(showMsg);
			}
		}
	};

	/**
	 * 刷新数据
	 */
	private Runnable Updatalist = new Runnable() {

		@Override
		public void run() {
			try {
				// Any exception thrown while posting is swallowed.
				handler.post(Addlistinfo);
			} catch (Exception e) {
			}

		}
	};

	/**
	 * 消息提示框
	 */
	private Runnable showMsg = new Runnable() {

		@Override
		public void run() {

			// Reads showMyToastmsg when it runs, so the toast shows whatever text was written last
			// before this message was handled.
			waitDialog.closeDialog();
			TTDialogUtil.showMyToast(VehicleDetectionDetailActivity.this,
					showMyToastmsg);

		}
	};

	/**
	 * 消息提示框
	 */
	private Runnable showMsg2 = new Runnable() {

		@Override
		public void run() {

			waitDialog.closeDialog();
			// Used only when the server accepted the state change. It sets
			// VehicleDetectionActivity's search flag, returns RESULT_OK with an empty intent and
			// closes this screen.
			VehicleDetectionActivity.searchflag = true;
			TTDialogUtil.showMyToast(VehicleDetectionDetailActivity.this,
					showMyToastmsg);
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * 数据加载
	 */
	private Runnable Addlistinfo = new Runnable() {

		@Override
		public void run() {

			expandableListView = (ExpandableListView) findViewById(R.id.expandableListView4);
			DetectiondetailExpandableListViewAdapter mAdapter = new DetectiondetailExpandableListViewAdapter(
					VehicleDetectionDetailActivity.this);
			ArrayList<Detectiondetail_PushMessage> detailList = MyApplication
					.getRecodeMessagevehicledetail();

			// Each call appends to vehicle_list and look_list. A row whose edit flag is neither
			// "0" nor "1" goes into neither list.
			for (int i = 0; i < detailList.size(); i++) {
				if (detailList.get(i).getEditFlag().equals("0")) {
					vehicle_list.add(detailList.get(i));
				}
				if (detailList.get(i).getEditFlag().equals("1")) {
					look_list.add(detailList.get(i));
				}
			}

			mAdapter.setDatamsg(vehicle_list);
			expandableListView.setAdapter(mAdapter);
			expandableListView.setDivider(null);
			// dataList has to exist before getData(), which appends into it and returns the same
			// list as mData.
			dataList = new ArrayList<Map<String, Object>>();
			listview = (ListView) findViewById(R.id.listview_detection);
			mData = getData();
			// MyAdapter reads look_list directly; mData is used only for the dialog title in
			// showMyDialog.
			MyAdapter simpadapter = new MyAdapter(
					VehicleDetectionDetailActivity.this);
			listview.setAdapter(simpadapter);
			listview.setDivider(null);
			// Closes the loading dialog that onCreate opened; the error path closes it through
			// showMsg instead.
			waitDialog.closeDialog();
		}
	};

	/**
	 * 获取检验项名称数据源
	 * 
	 * @return
	 */
	private List<Map<String, Object>> getData() {

		// Adds one map per look_list entry under the key "projectname", in the same order, so
		// index i of mData matches index i of look_list.
		for (int i = 0; i < look_list.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("projectname", look_list.get(i).getInspectItemName());
			dataList.add(map);

		}
		return dataList;

	}

	/**
	 * 扫码车辆检验弹出框
	 * 
	 * @param position
	 *            选中的item位置
	 */
	private void showMyDialog(final int position) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialogview, null);

		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		Button btn_none = (Button) view.findViewById(R.id.btn_none);
		// Looks up the same view that edittex_ResultDesc refers to below, so the prefilled text is
		// what gets submitted unless the user edits it.
		EditText edittexResultDesc = (EditText) view.findViewById(R.id.edittex_ResultDesc);
		edittexResultDesc.setText(defaultResultDesc);
		ImageButton btn_close = (ImageButton) view
				.findViewById(R.id.imgbtn_close);
		TextView projectname = (TextView) view
				.findViewById(R.id.tex_projectname);
		// The dialog title is the item name at the same position in mData, which matches
		// look_list.
		projectname.setText((String) mData.get(position).get("projectname"));
		final EditText edittex_ResultDesc = (EditText) view
				.findViewById(R.id.edittex_ResultDesc);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		TTLogUtil.i(position + "p");
		// The sure button submits Result "1", the none button below submits "0". Each stores its
		// inputs in fields before starting SetInspectResult.
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (TTNetWorkUtil
						.isNetworkAvailable(VehicleDetectionDetailActivity.this)) {
					waitDialog = new WaitLayer(
							VehicleDetectionDetailActivity.this, true, false);
					waitDialog.show("正在提交");
					TTLogUtil.i("车辆检验项目");
					InspectDetailID = look_list.get(position)
							.getInspectDetailID();
					Result = "1";
					look_listposition = position;
					ResultDesc = edittex_ResultDesc.getText().toString();
					new Thread(SetInspectResult).start();
				} else {
					TTDialogUtil.showMyToast(
							VehicleDetectionDetailActivity.this, "当前无网络");
				}
				// The dialog closes whether the submit started or the no-network toast was shown.
				dialog.dismiss();
			}
		});

		btn_none.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (TTNetWorkUtil
						.isNetworkAvailable(VehicleDetectionDetailActivity.this)) {
					waitDialog = new WaitLayer(
							VehicleDetectionDetailActivity.this, true, false);
					waitDialog.show("正在提交");
					TTLogUtil.i("车辆检验项目");
					InspectDetailID = look_list.get(position)
							.getInspectDetailID();
					Result = "0";
					look_listposition = position;
					ResultDesc = edittex_ResultDesc.getText().toString();
					new Thread(SetInspectResult).start();
				} else {
					TTDialogUtil.showMyToast(
							VehicleDetectionDetailActivity.this, "当前无网络");
				}

				dialog.dismiss();
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		// The width is changed after show(), and it is set to the display width in pixels.
		dialog.show();

		// 获取屏幕尺寸
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// 重置Dialog的宽
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * 检验项列表的数据适配器
	 * 
	 */
	@SuppressLint("InflateParams")
	public class MyAdapter extends BaseAdapter {
		/**
		 * 加载布局绑定数据时使用
		 */
		private LayoutInflater mInflater;

		/**
		 * 构造方法，目的是将上下文传入进行使用
		 * 
		 * @param context
		 */
		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Rows come straight from look_list, so a change made in SetInspectResult shows the
			// next time a row is bound.
			return look_list.size();
		}

		@Override
		public Object getItem(int position) {
			return look_list.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0.
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled convertView is reused, and its button listener is replaced on each bind
			// so it captures the position of the row being bound now.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.detectiondetail_listview, null);
			}
			// 设置数据
			TextView tex_order_number = (TextView) convertView
					.findViewById(R.id.tex_order_number);
			tex_order_number.setText(look_list.get(position).getOrderNumber());
			final Button btn_no = (Button) convertView
					.findViewById(R.id.btn_noqualified);
			TextView tex_projectname = (TextView) convertView
					.findViewById(R.id.tex_projectname);
			tex_projectname.setText(look_list.get(position)
					.getInspectItemName());
			final TextView look_hege = (TextView) convertView
					.findViewById(R.id.tex_hege);
			// A result of "1" shows as qualified; any other value, including "0", shows as not
			// qualified.
			look_hege.setText(look_list.get(position).getInspectResult()
					.equals("1") ? "合格" : "不合格");
			// 设置监听事件
			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					TTLogUtil.i("合格不合格" + position);

					// Saves this row's label, default description and position before opening the
					// dialog, because the submit path updates the label through tv_result.
					tv_result = look_hege;
					defaultResultDesc = look_list.get(position).getStandardDemand();
					dailogposition = position;
					showMyDialog(position);
				}
			});
			return convertView;
		}
	}

	/**
	 * 车辆复检驳回弹出框
	 */
	private void showMyDialog_rejected() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialogview_rejected, null);

		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		Button btn_none = (Button) view.findViewById(R.id.btn_none);
		ImageButton btn_close = (ImageButton) view
				.findViewById(R.id.imgbtn_close);
		// The title view is looked up but given no text in this dialog.
		TextView projectname = (TextView) view.findViewById(R.id.tex_projectname);
		final EditText edittex_Remark = (EditText) view
				.findViewById(R.id.edittex_Remark);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (TTNetWorkUtil
						.isNetworkAvailable(VehicleDetectionDetailActivity.this)) {
					waitDialog = new WaitLayer(
							VehicleDetectionDetailActivity.this, true, false);
					waitDialog.show("正在提交");
					TTLogUtil.i("车辆检验信息驳回确定");
					// Rejection sends State "0" with the typed remark, so SetInspectState skips
					// the SAP branch, which runs only for "1".
					Remark = edittex_Remark.getText().toString();
					State = "0";
					TTLogUtil.i(Remark);
					new Thread(SetInspectState).start();
				} else {
					TTDialogUtil.showMyToast(
							VehicleDetectionDetailActivity.this, "当前无网络");
				}
				// Closes whether or not the submit started.
				dialog.dismiss();
			}
		});

		btn_none.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		dialog.show();

		// 获取屏幕尺寸
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// 重置Dialog的宽
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * 提交车辆检验状态，通过时同步检验数据到SAP
	 */
	private Runnable SetInspectState = new Runnable() {

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			// Tag is true only when the server accepted the state change; the SAP sync depends on
			// it.
			boolean Tag = false;

			// showMsgbool reflects only this first call. The SAP steps below never change it, so
			// an accepted pass still ends in showMsg2 and finishes the screen.
			boolean showMsgbool = false; // false验证信息不成功 true验证信息成功输出
			ResultEntity entitys = commonServiceImpl.SetInspectState(Remark,
					State, InspectId);
			if (entitys != null) {
				if (entitys.getTag().equals("1")) {
					Tag = true;
					showMyToastmsg = "提交成功";
					showMsgbool = true;
				} else {
					showMyToastmsg = entitys.getMessage();
				}
			} else {
				showMyToastmsg = "提交失败";
			}

			// 同步到SAP的表格字段
			TTLogUtil.i("同步数据到SAP获取明细--START");
			// These head values stay "" unless the detail fetch below succeeds.
			String AUFNR = ""; // 生产订单

			String VEHICLE_INSPECT_ID = ""; // (PK)ID主键 GUID
			String VEHICLE_NUMBER = ""; // 车牌号
			String VEHICLE_MODEL = ""; // 车型
			String FACTORY_CODE = ""; // 车间编码(区域)
			String FACTORY_DESC = ""; // 车间描述
			String TESTER_USER_NAME = ""; // 复检人用户名
			String TESTER_REAL_NAME = ""; // 复检人姓名
			String CREATE_DATE = ""; // 创建时间（存储时间）
			String INSPECT_DATE = ""; // 录入日期
			String INSPECT_TIME = ""; // 录入时间
			String CREATE_TIME = ""; // 创建日期（存储日期）

			// Stays "0" unless SAP returns RET_VAL "S"; SetInspectSap sends it to the server
			// together with Reason.
			String SyncSapState = "0"; // 0未同步 1同步
			String Reason = "";

			ArrayList<Detectiondetail_PushMessage> arrayList = new ArrayList<Detectiondetail_PushMessage>();

			boolean TagSAP = false;
			// 当车辆检验成功时
			if (State.equals("1") && Tag) {

				TTStringUtil ttStringUtil = new TTStringUtil();
				// Taken before the SAP call and sent with SetInspectSap as the sync time.
				String SyncDate = ttStringUtil.getCurrentDateTime();

				// 需要从服务器获取到检验详细信息
				ResultEntity entity = commonServiceImpl.GetInspectDetailList(
						InspectId, "0");
				// 开始获取数据，明细及其他属性
				if (entity != null) {
					if (entity.getTag().equals("1")) {
						OutputEntity outputEntity = entity
								.getResult();
						List<List<Map<String, String>>> outTables = outputEntity
								.getOutTable();
						List<Map<String, String>> out = outTables.get(0);
						Detectiondetail_PushMessage pushMessage;
						for (Map<String, String> mapEntity : out) {
							pushMessage = new Detectiondetail_PushMessage();
							pushMessage.setInspectDetailID(mapEntity
									.get("INSPECT_DETAIL_ID"));
							pushMessage.setInspectItemID(mapEntity
									.get("INSPECT_ITEM_ID"));
							pushMessage.setInspectItemName(mapEntity
									.get("INSPECT_ITEM_NAME"));
							pushMessage.setInspectValue(mapEntity
									.get("INSPECT_VALUE"));
							pushMessage.setUnit(mapEntity.get("UNIT"));
							pushMessage.setInspectResult(mapEntity
									.get("INSPECT_RESULT"));
							pushMessage.setStandardDemand(mapEntity
									.get("STANDARD_DEMAND"));
							pushMessage.setStandardDesc(mapEntity
									.get("STANDARD_DESC"));
							pushMessage.setOrderNumber(mapEntity
									.get("ORDER_NUMBER"));
							pushMessage.setEditFlag(mapEntity.get("EDIT_FLAG"));
							pushMessage.setCombine_Flag(mapEntity
									.get("SPLITFLAG"));
							pushMessage.setInspect_Judge(mapEntity
									.get("INSPECT_JUDGE"));
							arrayList.add(pushMessage);
						}
						TagSAP = true;
					} else {
						Reason = "没有获得详细信息";
					}
				} else {
					Reason = "没有获得详细信息";
				}
				TTLogUtil.i("同步数据到SAP获取明细--END");

				TTLogUtil.i("提交SAP同步--START");
				TTLogUtil.i(positionindex + "");
				// The format feeds getdata and gettime; their output for the current moment
				// becomes CREATE_DATE and CREATE_TIME.
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

				if (TagSAP) {
					AUFNR = recode_PushMessage.getAUFNR(); // 生产订单

					VEHICLE_INSPECT_ID = recode_PushMessage.getInspectId(); // (PK)ID主键
																			// GUID
					VEHICLE_NUMBER = recode_PushMessage.getVehicleNumber(); // 车牌号
					VEHICLE_MODEL = recode_PushMessage.getVehicleModel(); // 车型
					FACTORY_CODE = recode_PushMessage.getFactoryCode(); // 车间编码(区域)
					FACTORY_DESC = recode_PushMessage.getFactoryDesc(); // 车间描述
					TESTER_USER_NAME = GlobleAPP.getInstance().getUserinfo()
							.get_user().getUserName(); // 复检人用户名
					TESTER_REAL_NAME = GlobleAPP.getInstance().getUserinfo()
							.get_user().getRealName(); // 复检人姓名
					// Inspect date and time are derived only when EXTERNAL_DATE is non-empty;
					// otherwise they stay "" and are left out of the head row.
					if (!TTStringUtil.isNullorEmpty(recode_PushMessage
							.getEXTERNAL_DATE())) {
						INSPECT_DATE = getdata(recode_PushMessage
								.getEXTERNAL_DATE());// 录入日期
						INSPECT_TIME = gettime(recode_PushMessage
								.getEXTERNAL_DATE());
					}
					CREATE_DATE = getdata(df.format(new Date())); // 创建时间（存储时间）
					CREATE_TIME = gettime(df.format(new Date())); // 创建日期（存储日期）

					// Builds two tables: TB_INSPECT_HEAD with a single head row, and
					// TB_INSPECT_DETAIL with one row per detail fetched again above.
					Map<String, List<Map<String, String>>> inTable = new HashMap<String, List<Map<String, String>>>();
					List<Map<String, String>> lstTable1 = new ArrayList<Map<String, String>>();
					List<Map<String, String>> lstTable2 = new ArrayList<Map<String, String>>();
					Map<String, String> inmap1 = new HashMap<String, String>();
					inmap1.put("VEHICLE_INSPECT_ID", VEHICLE_INSPECT_ID);
					inmap1.put("VEHICLE_NUMBER", VEHICLE_NUMBER);
					inmap1.put("AUFNR", AUFNR);
					inmap1.put("VEHICLE_MODEL", VEHICLE_MODEL);
					inmap1.put("FACTORY_CODE", FACTORY_CODE);
					if (!TTStringUtil.isNullorEmpty(recode_PushMessage
							.getEXTERNAL_DATE())) {
						inmap1.put("INSPECT_DATE", INSPECT_DATE);
						inmap1.put("INSPECT_TIME", INSPECT_TIME);
					}
					inmap1.put("TESTER_USER_NAME", TESTER_USER_NAME);
					inmap1.put("TESTER_REAL_NAME", TESTER_REAL_NAME);
					inmap1.put("FACTORY_DESC", FACTORY_DESC);
					inmap1.put("CREATE_DATE", CREATE_DATE);
					inmap1.put("CREATE_TIME", CREATE_TIME);
					// Approver fields are added only when the approver user name is non-empty; the
					// real name is copied with it and is not checked.
					if (!TTStringUtil.isNullorEmpty(recode_PushMessage
							.getAPPROVALER_USER_NAME())) {
						inmap1.put("APPROVALER_USER_NAME", recode_PushMessage
								.getAPPROVALER_USER_NAME()); // 审核人用户名
						inmap1.put("APPROVALER_REAL_NAME", recode_PushMessage
								.getAPPROVALER_REAL_NAME()); // 审核人姓名
												 
					}
					inmap1.put("TEST_DRIVER_USER_NAME", recode_PushMessage
							.getTEST_DRIVER_USER_NAME()); // 试驾员用户名
					inmap1.put("TEST_DRIVER_REAL_NAME", recode_PushMessage
							.getTEST_DRIVER_REAL_NAME()); // 试驾员姓名
					lstTable1.add(inmap1);
					for (int i = 0; i < arrayList.size(); i++) {
						Map<String, String> inmap2 = new HashMap<String, String>();
						inmap2.put("INSPECT_DETAIL_ID", arrayList.get(i)
								.getInspectDetailID());
						// Every detail row carries the head's inspection id, which links it to
						// TB_INSPECT_HEAD.
						inmap2.put("VEHICLE_INSPECT_ID",
								recode_PushMessage.getInspectId());
						inmap2.put("INSPECT_ITEM_ID", arrayList.get(i)
								.getInspectItemID());
						inmap2.put("INSPECT_ITEM_NAME", arrayList.get(i)
								.getInspectItemName());
						inmap2.put("UNIT", arrayList.get(i).getUnit());
						inmap2.put("STANDARD_DEMAND", arrayList.get(i)
								.getStandardDemand());
						inmap2.put("INSPECT_RESULT", arrayList.get(i)
								.getInspectResult());
						inmap2.put("STANDARD_DESC", arrayList.get(i)
								.getStandardDesc());
						inmap2.put("ORDER_NUMBER", arrayList.get(i)
								.getOrderNumber());

						inmap2.put("INSPECT_VALUE", arrayList.get(i)
								.getInspectValue());
						inmap2.put("COMBINE_FLAG", arrayList.get(i)
								.getCombine_Flag());
						inmap2.put("INSPECT_JUDGE", arrayList.get(i)
								.getInspect_Judge());

						lstTable2.add(inmap2);

					}
					inTable.put("TB_INSPECT_HEAD", lstTable1);
					inTable.put("TB_INSPECT_DETAIL", lstTable2);

					// The field is set here, on the worker thread, just before it is used.
					sapServiceImpl = SapServiceImpl
							.getInstance(VehicleDetectionDetailActivity.this);
					BaseInputEntity<SAPOutputEntity> entity2 = sapServiceImpl
							.ZHMP021_Set_Vehicle_Inspect(null, inTable);
					if (entity2 != null) {
						if (entity2.getTag().equals("1")) {
							// RET_VAL "S" marks the record as synced; any other value, including
							// "E", leaves SyncSapState at "0". RET_MSG becomes both the toast text
							// and the Reason.
							String flag = entity2.getResult().getOutField()
									.get("RET_VAL");
							showMyToastmsg = entity2.getResult().getOutField()
									.get("RET_MSG");
							if (flag.equals("S")) {
								SyncSapState = "1"; // 0未同步 1同步

							} else if (flag.equals("E")) {

							}
							TTLogUtil.i("Tag=" + "1" + flag);
							Reason = entity2.getResult().getOutField()
									.get("RET_MSG");
						} else {
							TTLogUtil.i("Tag!=" + "1" + entity2.getTag()); // 0提交失败
							TTLogUtil.i(entity2.getMessage() + "");
							// A tag other than "1" still takes Reason from the result's RET_MSG.
							Reason = entity2.getResult().getOutField()
									.get("RET_MSG");
						}
					} else {
						TTLogUtil.i("entity=null");
						Reason = "SAP同步接口调用entity2=null";
					}
				
				}
				TTLogUtil.i("---------------" + showMyToastmsg
						+ "---------------------");
				TTLogUtil.i("提交SAP同步--END");

				// 提交更改SAP状态
				TTLogUtil.i("提交更改SAP状态--START");
				// Runs even when the detail fetch or the SAP call failed, so the server always
				// gets the sync state and a Reason, except that Reason stays "" when the SAP call
				// was made and reported success.
				ResultEntity entityss = commonServiceImpl.SetInspectSap(
						SyncSapState, Reason, SyncDate, InspectId);

				if (entityss != null) {
					if (entityss.getTag().equals("1")) {
						// On success the text becomes the fixed success message, replacing the SAP
						// message logged above. On failure showMsg is posted here, and the final
						// post below still follows.
						waitDialog.closeDialog();
						showMyToastmsg = "提交成功";
					} else {
						showMyToastmsg = entityss.getMessage();
						handler.post(showMsg);
					}
				} else {
					showMyToastmsg = "提交失败";
				}
				TTLogUtil.i("提交更改SAP状态--END");
			}

			// Success finishes the activity through showMsg2; failure only closes the wait dialog
			// and shows a toast.
			if (showMsgbool) {
				TTLogUtil.i("showMsg2");
				handler.post(showMsg2);
			} else {
				TTLogUtil.i("showMsg");
				handler.post(showMsg);
			}
		}
	};

	private SapServiceImpl sapServiceImpl;
	/**
	 * Takes the token after the first space, turns "/" and "-" into ":", pads each one-digit part
	 * and joins the parts. For example "x 9:5:30" becomes "090530". Input with no space returns
	 * "".
	 */
	private String gettime(String time) {
		String mytime[];
		TTLogUtil.i(time);
		mytime = time.split(" ");
		if (mytime.length > 1) {
			mytime[1] = mytime[1].replace(" ", "").replace("/", ":").replace(
					"-", ":");
			// Tokens after the second one are ignored; only mytime[1] is rebuilt.
			String[] mytimes = mytime[1].split(":");
			mytime[1] = "";
			for (int i = 0; i < mytimes.length; i++) {
				if (mytimes[i].length() == 1) {
					mytimes[i] = "0" + mytimes[i];
				}
				mytime[1] += mytimes[i];
			}
			return mytime[1];
		} else {
			return "";
		}
	}

	/**
	 * Takes the token before the first space, turns ":", "-" and "—" into "/", pads one-digit
	 * parts and joins them. For example, parts 7 and 5 become 07 and 05 with no separators. Input
	 * with no space, even a bare date, returns "".
	 */
	private String getdata(String data) {
		String mydata[];
		TTLogUtil.i(data);
		mydata = data.split(" ");
		if (mydata.length > 1) {
			mydata[0] = mydata[0].replace(" ", "").replace(":", "/").replace(
					"-", "/").replace("—", "/");
			String[] mydatasplit = mydata[0].split("/");
			mydata[0] = "";
			for (int i = 0; i < mydatasplit.length; i++) {
				if (mydatasplit[i].length() == 1) {
					mydatasplit[i] = "0" + mydatasplit[i];
				}
				mydata[0] += mydatasplit[i];

			}
			return mydata[0];
		} else {
			return "";
		}
	}

	/**
	 * 提交单个检验项的结果
	 */
	private Runnable SetInspectResult = new Runnable() {

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			// Sends the item result for InspectDetailID under InspectId. These fields were set by
			// the dialog button just before this thread started.
			ResultEntity entitys = commonServiceImpl.SetInspectResult(
					InspectId, InspectDetailID, Result, ResultDesc);
			if (entitys != null) {
				if (entitys.getTag().equals("1")) {
					waitDialog.closeDialog();
					showMyToastmsg = "提交成功";
					// Updates the local look_list entry so that a rebind, or the next dialog
					// prefill, shows the new result and description without a reload.
					look_list.get(look_listposition).setInspectResult(Result);
					look_list.get(look_listposition).setStandardDemand( 
							ResultDesc);
					// The label change goes through the handler because this code runs on the
					// worker thread.
					handler.post(showMsg_hege);
				} else {
					showMyToastmsg = entitys.getMessage();
					handler.post(showMsg);
				}
			} else {
				// A null response shows the fixed text through showMsg.
				showMyToastmsg = "驳回失败";
				handler.post(showMsg);
			}
		}
	};

	/**
	 * 消息提示框
	 */
	private Runnable showMsg_hege = new Runnable() {

		@Override
		public void run() {
			try {
				// Uses the shared Result field. Any exception here is swallowed after the wait
				// dialog closes, so no toast appears in that case.
				tv_result.setText(Result.equals("1") ? "合格" : "不合格");
				waitDialog.closeDialog();
				TTDialogUtil.showMyToast(VehicleDetectionDetailActivity.this,
						showMyToastmsg);
			} catch (Exception e) {
				waitDialog.closeDialog();
			}
		}
	};

}
