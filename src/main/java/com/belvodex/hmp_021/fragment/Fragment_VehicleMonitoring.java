/*
 * Loads the detail items of one vehicle inspection and shows them in two lists: items with edit
 * flag "0" go to an expandable list, and items with flag "1" go to a read-only list. onCreate
 * reads the arguments, inflates the view once, hides the title and footer, and starts a worker
 * thread that fetches the items. The worker stores them in MyApplication and returns to the main
 * thread through the shared Handler, where Addlistinfo builds both lists. The dialogs store user
 * input in fields and then start worker Runnables that read those fields; each worker posts back a
 * Runnable that closes the wait dialog and shows showMyToastmsg. Saving state "1" also refetches
 * the details, pushes them to SAP and records the sync outcome.
 */
package com.belvodex.hmp_021.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.DetectiondetailExpandableListViewAdapter;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.SapServiceImpl;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆检测明细Fragment
 * */
@SuppressLint("NewApi")
public class Fragment_VehicleMonitoring extends Fragment {
	/**
	 * Rows for the read-only list, one map per look_list entry; getData fills it, and mData then
	 * refers to this same list.
	 */
	private List<Map<String,Object>> dataList;
	private ListView listview;
	private List<Map<String, Object>> mData;
	private View mMainView;
	private RelativeLayout rel_footer;
	private RelativeLayout TITLE;
	/**
	 * Items whose edit flag is "0"; filled in Addlistinfo and given to the expandable list
	 * adapter.
	 */
	private ArrayList<Detectiondetail_PushMessage> vehicle_list = new ArrayList<Detectiondetail_PushMessage>();
	/**
	 * Items whose edit flag is "1"; backs MyAdapter, and dialog positions index into it.
	 */
	private final ArrayList<Detectiondetail_PushMessage> look_list = new ArrayList<Detectiondetail_PushMessage>();
	private CommonServiceImpl commonServiceImpl;
	private SapServiceImpl sapServiceImpl;
	private WaitLayer waitDialog;
	/**
	 * Written by the worker threads and read by the toast Runnables they post, so it holds
	 * whichever message was set last before the post ran.
	 */
	private String showMyToastmsg;
	/**
	 * Replaced by the constructor argument and again in onCreate from the arguments bundle.
	 */
	private String InspectId = "";
	private String VehicleNumber = "";// 车辆编号
	/**
	 * Result, ResultDesc, Remark and State are set by the dialog click handlers before a worker
	 * thread starts; the worker then passes them to the service.
	 */
	private String Result;
	private String ResultDesc;
	private String Remark;
	private String State;
	private ExpandableListView expandableListView;
	/**
	 * Created without a Looper argument, so it posts to the thread that constructs the fragment;
	 * every result Runnable below relies on this to reach the UI thread.
	 */
	private Handler handler = new Handler();
	private String InspectDetailID = "";
	private Button pass;
	/**
	 * Index into look_list of the item last submitted; showMsg_hege updates that entry after a
	 * successful save.
	 */
	private int look_listposition;
	private int dailogposition;
	private String edittex_ResultDesc;
	/**
	 * Worker-thread fetch. A tag of "1" counts as success; anything else, or a null reply, ends in
	 * a toast through showMsg.
	 */
	private Runnable GetInspectDetailList = new Runnable() {

		@SuppressWarnings({ "unchecked" })
		@Override
		public void run() {
			ResultEntity entity = commonServiceImpl.GetInspectDetailList(InspectId);
			if (entity != null) {
				if (entity.getTag().equals("1")) {
					OutputEntity outputEntity = entity.getResult();
					// Only the first output table is read; each map in it is one detail row, keyed
					// by column name.
					List<Map<String, String>> out = outputEntity.getOutTable().get(0);
					ArrayList<Detectiondetail_PushMessage> list = new ArrayList<Detectiondetail_PushMessage>();
					for (Map<String, String> mapEntity : out) {
						Detectiondetail_PushMessage detail = new Detectiondetail_PushMessage();
						detail.setInspectDetailID(mapEntity.get("INSPECT_DETAIL_ID"));
						detail.setInspectItemID(mapEntity.get("INSPECT_ITEM_ID"));
						detail.setInspectItemName(mapEntity.get("INSPECT_ITEM_NAME"));
						detail.setInspectValue(mapEntity.get("INSPECT_VALUE"));
						detail.setUnit(mapEntity.get("UNIT"));
						detail.setInspectResult(mapEntity.get("INSPECT_RESULT"));
						detail.setStandardDemand(mapEntity.get("STANDARD_DEMAND"));
						detail.setStandardDesc(mapEntity.get("STANDARD_DESC"));
						detail.setOrderNumber(mapEntity.get("ORDER_NUMBER"));
						detail.setEditFlag(mapEntity.get("EDIT_FLAG"));
						list.add(detail);
					}
					// Kept in the app-level holder so that Addlistinfo, running later on the main
					// thread, can read the same list.
					MyApplication.setRecodeMessagevehicledetail(list);
					handler.post(Updatalist);
				}else{
					showMyToastmsg = entity.getMessage();
					handler.post(showMsg);
				}
			}else{
				showMyToastmsg = "返回数据为空";
				handler.post(showMsg);
			}
		}
	};
	/**
	 * Posts Addlistinfo as a further message, so the lists are built on the Handler's thread one
	 * turn later.
	 */
	private Runnable Updatalist = new Runnable() {

		@Override
		public void run() {
			try {
				handler.post(Addlistinfo);
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Shared failure path for every request; it closes the wait dialog and then shows the stored
	 * message.
	 */
	private Runnable showMsg = new Runnable() {
		public void run() {
			// The user may have left the screen while the request ran.
			if (getActivity() == null) return;
			waitDialog.closeDialog();
			TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
		}
	};
	/**
	 * Same body as showMsg; SetInspectState posts this one only when the state save succeeded.
	 */
	private Runnable showMsg2 = new Runnable() {
		public void run() {
			if (getActivity() == null) return;
			waitDialog.closeDialog();
			TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
		}
	};
	/**
	 * Runs on the main thread after the fetch. It sorts items by edit flag, and an item with any
	 * flag other than "0" or "1" lands in neither list.
	 */
	private Runnable Addlistinfo = new Runnable() {
		@Override
		public void run() {
			if (getActivity() == null) return;
			expandableListView = (ExpandableListView) mMainView.findViewById(R.id.expandableListView4);
			DetectiondetailExpandableListViewAdapter mAdapter = new DetectiondetailExpandableListViewAdapter(getActivity());
			ArrayList<Detectiondetail_PushMessage> detailList = MyApplication.getRecodeMessagevehicledetail();
			for (int i = 0; i < detailList.size(); i++) {
				 if(detailList.get(i).getEditFlag().equals("0")){
					 vehicle_list.add(detailList.get(i));
				 }
				 if(detailList.get(i).getEditFlag().equals("1")){
					 look_list.add(detailList.get(i));
				 }
			}
			mAdapter.setDatamsg(vehicle_list);
			expandableListView.setAdapter(mAdapter);
			expandableListView.setDivider(null);
			// Must be created before getData, because getData appends into it rather than making
			// its own list.
			dataList = new ArrayList<Map<String, Object>>();
			listview = (ListView) mMainView.findViewById(R.id.listview_detection);
			// mData and look_list stay in the same order, so position i in the dialog's project
			// name and in look_list refers to one item.
			mData = getData();
			MyAdapter simpadapter = new MyAdapter(getActivity());
			listview.setAdapter(simpadapter);
			listview.setDivider(null);
			// Closes the wait dialog opened in intiDATE once both lists have adapters.
			waitDialog.closeDialog();
		}
	};
	/**
	 * Index of this inspection's header record in MyApplication.getRecodeMessagevehicle(); the SAP
	 * fields are read from that entry.
	 */
	private int positionindex;
	/**
	 * Worker that saves the inspection state with Remark. The SAP sync below runs only when State
	 * is "1" and the save returned tag "1".
	 */
	private Runnable SetInspectState = new Runnable() {
		@Override
		public void run() {
			boolean Tag = false;
			boolean showMsgbool = false;
			ResultEntity entitys = commonServiceImpl.SetInspectState(Remark, State, InspectId);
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
			
			TTLogUtil.i("同步数据到SAP获取明细--START");
			ArrayList<Detectiondetail_PushMessage> ListDetectiondetail = new ArrayList<Detectiondetail_PushMessage>();
			// With State "0", or after a failed save, the whole sync block is skipped and only the
			// final toast is posted.
			if (State.equals("1")&&Tag) {
				boolean TagSAP = false;
				// SyncSapState stays "0" unless SAP answers RET_VAL "S". Reason collects the
				// failure or SAP message, and SyncDate is taken before any SAP call.
				String SyncSapState = "0";
				String Reason = "";
				String SyncDate = TTStringUtil.getCurrentDateTime();
				ResultEntity entity = commonServiceImpl.GetInspectDetailList(InspectId);
				if (entity != null) {
					if (entity.getTag().equals("1")) {
						OutputEntity outputEntity = entity.getResult();
						// The details are fetched again here rather than read from look_list, so
						// SAP receives the rows as the server now holds them.
						List<List<Map<String, String>>> outTables = outputEntity.getOutTable();
						List<Map<String, String>> out = outTables.get(0);
						for (Map<String, String> mapEntity : out) {
							Detectiondetail_PushMessage detail = new Detectiondetail_PushMessage();
							detail.setInspectDetailID(mapEntity.get("INSPECT_DETAIL_ID"));
							detail.setInspectItemID(mapEntity.get("INSPECT_ITEM_ID"));
							detail.setInspectItemName(mapEntity.get("INSPECT_ITEM_NAME"));
							detail.setInspectValue(mapEntity.get("INSPECT_VALUE"));
							detail.setUnit(mapEntity.get("UNIT"));
							detail.setInspectResult(mapEntity.get("INSPECT_RESULT"));
							detail.setStandardDemand(mapEntity.get("STANDARD_DEMAND"));
							detail.setStandardDesc(mapEntity.get("STANDARD_DESC"));
							detail.setOrderNumber(mapEntity.get("ORDER_NUMBER"));
							detail.setEditFlag(mapEntity.get("EDIT_FLAG"));
							// Unlike the first fetch, this one also reads INSPECT_JUDGE, which is
							// sent to SAP in each row.
							detail.setInspect_Judge(mapEntity.get("INSPECT_JUDGE"));
							ListDetectiondetail.add(detail);
						}
						TagSAP = true;
					}else{
						Reason = "没有获得详细信息";
					}
				}else{
					Reason = "没有获得详细信息";
				}
				TTLogUtil.i("同步数据到SAP获取明细--END");
				TTLogUtil.i("提交SAP同步--START");
				TTLogUtil.i(positionindex + "");
				
				
				// The SAP call is made only when the refetch succeeded; otherwise Reason already
				// explains why and only the status update below runs.
				if (TagSAP) {
					Map<String, String> inField = new HashMap<String, String>();
					inField.put("VEHICLE_INSPECT_ID",MyApplication.getRecodeMessagevehicle().get(positionindex).getInspectId());// 检测Id
					inField.put("VEHICLE_NUMBER",MyApplication.getRecodeMessagevehicle().get(positionindex).getVehicleNumber());// 车辆编号
					inField.put("VEHICLE_MODEL",MyApplication.getRecodeMessagevehicle().get(positionindex).getVehicleModel());// 车辆型号
					inField.put("FACTORY_CODE",MyApplication.getRecodeMessagevehicle().get(positionindex).getFactoryCode());// 工厂编码
					// Spaces, slashes and colons are stripped from the date text. For a value
					// written as yyyy/MM/dd HH:mm:ss, this leaves yyyyMMddHHmmss, so the first
					// eight characters give yyyyMMdd and the rest give HHmmss.
					inField.put("INSPECT_DATE",MyApplication.getRecodeMessagevehicle().get(positionindex).getInspectDate().replace(" ", "").replace("/", "").replace(":", "").substring(0, 8));// 检测日期
					inField.put("INSPECT_TIME",MyApplication.getRecodeMessagevehicle().get(positionindex).getInspectDate().replace(" ", "").replace("/", "").replace(":", "").substring(8));// 时间
					// The tester fields come from the logged-in user in GlobleAPP, not from the
					// inspection record.
					inField.put("TESTER_USER_NAME",GlobleAPP.getInstance().getUserinfo().get_user().getUserName());// 提交人user_name
					inField.put("TESTER_REAL_NAME", GlobleAPP.getInstance().getUserinfo().get_user().getRealName());// 提交人real_name
					inField.put("FACTORY_DESC",MyApplication.getRecodeMessagevehicle().get(positionindex).getFactoryDesc());// 工厂描述
					inField.put("CREATE_DATE",MyApplication.getRecodeMessagevehicle().get(positionindex).getInspectDate().replace(" ", "").replace("/", "").replace(":", "").substring(0, 8));// 检测日期
					inField.put("CREATE_TIME",MyApplication.getRecodeMessagevehicle().get(positionindex).getInspectDate().replace(" ", "").replace("/", "").replace(":", "").substring(8));// 时间
					inField.put("CREATE_USER",MyApplication.getRecodeMessagevehicle().get(positionindex).getTesterRealName());
					// One input table, TB_INSPECT_DETAIL, with one map per detail row; each row
					// repeats the header inspection id.
					Map<String, List<Map<String, String>>> inTable = new HashMap<String, List<Map<String, String>>>();
					Map<String, String> inMap1 = null;
					List<Map<String, String>> lstTable1 = new ArrayList<Map<String, String>>();
					for (int i = 0; i < ListDetectiondetail.size(); i++) {
						inMap1 = new HashMap<String, String>();
						inMap1.put("INSPECT_DETAIL_ID",ListDetectiondetail.get(i).getInspectDetailID());// 检测明细表ID
						inMap1.put("VEHICLE_INSPECT_ID",MyApplication.getRecodeMessagevehicle().get(positionindex).getInspectId());// 车辆检测信息表ID
						inMap1.put("INSPECT_ITEM_ID",ListDetectiondetail.get(i).getInspectItemID());// 检测项目ID
						inMap1.put("INSPECT_ITEM_NAME",ListDetectiondetail.get(i).getInspectItemName());// 检测项目名称
						inMap1.put("UNIT",ListDetectiondetail.get(i).getUnit());// 单项计量单位
						inMap1.put("INSPECT_RESULT",ListDetectiondetail.get(i).getInspectResult());// 检测结果
						inMap1.put("STANDARD_DESC",ListDetectiondetail.get(i).getStandardDesc());// 标准描述
						inMap1.put("ORDER_NUMBER",ListDetectiondetail.get(i).getOrderNumber());// 标准排序
						inMap1.put("INSPECT_JUDGE",ListDetectiondetail.get(i).getInspect_Judge());// 检测判断
						lstTable1.add(inMap1);
					}
					inTable.put("TB_INSPECT_DETAIL", lstTable1);
					sapServiceImpl = SapServiceImpl.getInstance(getActivity());
					// The result is wrapped in a BaseInputEntity whose tag and SAPOutputEntity out
					// fields are read below.
					BaseInputEntity<SAPOutputEntity> entity2 = sapServiceImpl.ZHMP021_Set_Vehicle_Inspect(inField, inTable);

					
					if (entity2 != null) {
						if (entity2.getTag().equals("1")) {
							// RET_MSG replaces the toast message and also becomes Reason; only "S"
							// marks the sync as done.
							String flag = entity2.getResult().getOutField().get("RET_VAL");
							showMyToastmsg = entity2.getResult().getOutField().get("RET_MSG");
							if(flag.equals("S")){
								SyncSapState = "1";
							}else{
								if(flag.equals("E")){
									
								}
							}
							TTLogUtil.i("Tag=1"+ flag);
							Reason = entity2.getResult().getOutField().get("RET_MSG");
						} else {
							TTLogUtil.i("Tag!=1" + entity2.getTag());
							TTLogUtil.i(entity2.getMessage() + "");
							Reason = entity2.getResult().getOutField().get("RET_MSG");
						}
					} else {
						TTLogUtil.i("entity=null");
						// A null reply leaves SyncSapState at "0" and records this text as the
						// reason.
						Reason = "SAP同步接口调用entity2=null";
					}
				}
				TTLogUtil.i("---------------"+showMyToastmsg+"---------------------");
				TTLogUtil.i("提交SAP同步--END");
				
				TTLogUtil.i("提交更改SAP状态--START");
				
				// Reached whenever the sync block runs, whether or not SAP was called, so the
				// server always gets SyncSapState, Reason and SyncDate. A failure here posts
				// showMsg at once, and the final post below still follows.
				ResultEntity entityss = commonServiceImpl.SetInspectSap(SyncSapState, Reason, SyncDate, InspectId);
				if (entityss != null) {
					if (!entityss.getTag().equals("1")) {
						showMyToastmsg = entityss.getMessage();
						handler.post(showMsg);
					}
				} else {
					showMyToastmsg = "提交失败";
					handler.post(showMsg);
				}
				TTLogUtil.i("提交更改SAP状态--END");
			}
			// showMsgbool is true only when the state save succeeded; by now the message may have
			// been replaced by SAP's RET_MSG or a status-update error.
			if (showMsgbool) {
				handler.post(showMsg2);
			} else {
				handler.post(showMsg);
			}
		}
	};
	/**
	 * Worker that saves the pass/fail result of one item from InspectDetailID, Result and
	 * ResultDesc, which the item dialog sets.
	 */
	private Runnable SetInspectResult = new Runnable() {
		@Override
		public void run() {
			ResultEntity entitys = commonServiceImpl.SetInspectResult(InspectId, InspectDetailID, Result,ResultDesc);
			if (entitys != null) {
				if (entitys.getTag().equals("1")) {
					waitDialog.closeDialog();
					
					showMyToastmsg = "提交成功";
					// On success, showMsg_hege updates the local copy as well as showing the
					// toast.
					handler.post(showMsg_hege);
				} else {
					showMyToastmsg = entitys.getMessage();
					handler.post(showMsg);
				}
			} else {
				showMyToastmsg = "驳回失败";
				handler.post(showMsg);
			}
		}
	};
	private Runnable showMsg_hege = new Runnable() {
		public void run() {
			try {
				// After a successful save, the local copy is updated on this thread so the list
				// shows the new result. The description is stored as StandardDemand.
				look_list.get(look_listposition).setInspectResult(Result);
				look_list.get(look_listposition).setStandardDemand(ResultDesc);
				((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
				waitDialog.closeDialog();
				TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
			} catch (Exception e) {
				// If the local update fails, the wait dialog still closes, but no toast is shown.
				waitDialog.closeDialog();
			}
		}
	};

	/**
	 * Values go into both the fields and the arguments bundle; onCreate reads them back from the
	 * bundle, so restored and newly made pages take the same path.
	 */
	public Fragment_VehicleMonitoring(String InspectId, String VehicleNumber, int positionindex) {
		this.InspectId = InspectId;
		this.VehicleNumber = VehicleNumber;
		this.positionindex=positionindex;
		Bundle args = new Bundle();
		args.putString("InspectId", InspectId);
		args.putString("VehicleNumber", VehicleNumber);
		args.putInt("positionindex", positionindex);
		setArguments(args);
	}

	/**
	 * The system makes the page again with this one when it restores the screen; onCreate reads the
	 * values back from the arguments.
	 */
	public Fragment_VehicleMonitoring() {}

	/**
	 * The view is inflated here rather than in onCreateView. It has to exist before intiDATE
	 * starts the fetch, because Addlistinfo looks up its lists in mMainView.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InspectId = getArguments().getString("InspectId");
		VehicleNumber = getArguments().getString("VehicleNumber");
		positionindex = getArguments().getInt("positionindex");
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The activity's pager view serves only as the parent for layout parameters; attachToRoot
		// is false, so onCreateView returns the view unattached.
		mMainView = inflater.inflate(R.layout.activity_vehicle_detectiondetail, (ViewGroup) getActivity().findViewById(R.id.viewpage_vehicle_monitoring), false);
		intiGUI();
		intiDATE();
	}

	/**
	 * 初始化获取到的数据
	 * */
	private void intiDATE() {
		// Every worker Runnable uses this service. Without a network only a toast appears, no
		// fetch starts, and the lists stay empty.
		commonServiceImpl = new CommonServiceImpl(getActivity());
		if(TTNetWorkUtil.isNetworkAvailable(getActivity())){
			waitDialog = new WaitLayer(getActivity(),true,false);
			waitDialog.show("正在加载");
			TTLogUtil.i("获取车辆检测信息");
			new Thread(GetInspectDetailList).start();
		}else{
			TTDialogUtil.showMyToast(getActivity(), "当前无网络");
		}
	}

	/**
	 * 初始化控件
	 * */
	private void intiGUI() {
		// The title bar and footer of the shared layout are hidden on this page.
		TITLE = (RelativeLayout) mMainView.findViewById(R.id.TITLE);
		TITLE.setVisibility(View.GONE);
		rel_footer = (RelativeLayout) mMainView.findViewById(R.id.rel_footer);
		rel_footer.setVisibility(View.GONE);
	}

	/**
	 * 初始化视图
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once in onCreate and returned on every onCreateView. A view can
		// have only one parent, so it is detached from the old one first.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
		}
		return mMainView;
	}
    
	/**
	 * 表格数据加载
	 * */
	private List<Map<String, Object>> getData() {
		// Adds one map per look_list entry under the key "projectname", in the same order as
		// look_list.
		for (int i = 0; i < look_list.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("projectname", look_list.get(i).getInspectItemName());
			dataList.add(map);
		}
		return dataList;
	}

	// 弹窗
	private void showMyDialog(final int position) {
		// Item dialog for the read-only list. The sure button sends Result "1" and the other
		// button sends "0", both for the item at position. Each button closes the dialog whether
		// or not a request started.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialogview, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		Button btn_none = (Button) view.findViewById(R.id.btn_none);
		EditText edittexResultDesc = (EditText) view.findViewById(R.id.edittex_ResultDesc);
		// Pre-fills the text from the field of the same name; the final local declared below hides
		// that field inside the click handlers.
		edittexResultDesc.setText(edittex_ResultDesc);
		ImageButton btn_close = (ImageButton) view.findViewById(R.id.imgbtn_close);
		TextView projectname = (TextView) view.findViewById(R.id.tex_projectname);
		projectname.setText((String) mData.get(position).get("projectname"));
		final EditText edittex_ResultDesc = (EditText) view.findViewById(R.id.edittex_ResultDesc);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		TTLogUtil.i(position+"p");
		//绑定事件
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TTNetWorkUtil.isNetworkAvailable(getActivity())){
					waitDialog = new WaitLayer(getActivity(),true,false);
					waitDialog.show("正在提交");
					TTLogUtil.i("车辆检验项目");
					// The item id, result, index and text are stored before the thread starts,
					// because the worker and showMsg_hege read them from the fields.
					InspectDetailID = look_list.get(position).getInspectDetailID();
					Result = "1";
					look_listposition = position;
					ResultDesc = edittex_ResultDesc.getText().toString();
					new Thread(SetInspectResult).start();
				}else{
					TTDialogUtil.showMyToast(getActivity(), "当前无网络");
				}
				// Runs even without a network, so the dialog never stays open after a button
				// press.
				dialog.dismiss();
			}
		});
		btn_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(TTNetWorkUtil.isNetworkAvailable(getActivity())){
					waitDialog = new WaitLayer(getActivity(),true,false);
					waitDialog.show("正在提交");
					TTLogUtil.i("车辆检验项目");
					InspectDetailID = look_list.get(position).getInspectDetailID();
					Result = "0";
					look_listposition = position;
					ResultDesc = edittex_ResultDesc.getText().toString();
					new Thread(SetInspectResult).start();
				}else{
					TTDialogUtil.showMyToast(getActivity(), "当前无网络");
				}
				
				
				dialog.dismiss();
			}
		});
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	//弹窗
		private void showMyDialog_rejected() {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialogview_rejected, null);
			Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
			Button btn_none = (Button) view.findViewById(R.id.btn_none);
			ImageButton btn_close = (ImageButton) view.findViewById(R.id.imgbtn_close);
			TextView projectname = (TextView) view.findViewById(R.id.tex_projectname);
			final EditText edittex_Remark = (EditText) view.findViewById(R.id.edittex_Remark);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setView(view);
			final AlertDialog dialog = builder.create();
			//绑定事件
			btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TTNetWorkUtil.isNetworkAvailable(getActivity())){
						waitDialog = new WaitLayer(getActivity(),true,false);
						waitDialog.show("正在提交");
						TTLogUtil.i("车辆检验信息驳回确定");
						Remark = edittex_Remark.getText().toString();
						// With State "0", SetInspectState saves the state but skips the SAP sync
						// block.
						State = "0";
						TTLogUtil.i(Remark);
						new Thread(SetInspectState).start();
					}else{
						TTDialogUtil.showMyToast(getActivity(), "当前无网络");
					}

					dialog.dismiss();
				}
			});
			btn_none.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		
	}
	
	/**
	 * Row adapter over look_list; getItemId returns 0 for every row.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
 
		public MyAdapter(Context context) {
			// LayoutInflater是用于将xml配置文件实例化为View对象
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return look_list.size();

		}

		public Object getItem(int position) {
			return look_list.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// 可以理解为从xmllist模板项 转换为view对象
			if (convertView == null) {
				// A recycled row is reused as it is, and every field is set again below, so no old
				// text carries over.
				convertView = mInflater.inflate(R.layout.detectiondetail_listview, null);
			}
			TextView tex_order_number=(TextView) convertView.findViewById(R.id.tex_order_number);
            tex_order_number.setText(look_list.get(position).getOrderNumber());
			final Button btn_no = (Button) convertView.findViewById(R.id.btn_noqualified);
			TextView tex_projectname = (TextView) convertView.findViewById(R.id.tex_projectname);
			tex_projectname.setText(look_list.get(position).getInspectItemName());
			final TextView look_hege = (TextView) convertView.findViewById(R.id.tex_hege);
			// Only the value "1" shows 合格; every other result shows 不合格. The not-qualified button
			// is hidden on every row.
			look_hege.setText(look_list.get(position).getInspectResult().equals("1")?"合格":"不合格");
			btn_no.setVisibility(View.INVISIBLE);
			return convertView;
		}

	}
	
	
	

}
