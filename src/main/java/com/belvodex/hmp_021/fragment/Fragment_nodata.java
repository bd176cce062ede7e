/*
 * Shows the inspection records that the server lists as not yet synced to SAP for the user's
 * factories, and submits the ticked ones. onCreate builds the view once and starts
 * SearchInspectList on a worker thread. That thread stores the rows in MyApplication and posts
 * updateView, which puts them in a fresh adapter. The submit button gathers the ticked ids into
 * the MyApplication selection map and starts SetInspectSap, which fetches each record's details,
 * sends them to SAP, reports the outcome to the server and then posts showMsgupdate to reload the
 * list. Worker threads hand results to the UI thread through handler and the shared fields
 * showMyToastmsg, SyncDate and waitDialog.
 */
package com.belvodex.hmp_021.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.DataExpandableListViewAdapter;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.SapServiceImpl;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;
import com.zhy.tree_view.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class Fragment_nodata extends Fragment {

	private MainActivity activity;

	private ExpandableListView expandableListView = null;
	private CheckBox checkall;

	/**
	 * Inflated once in onCreate and returned by every onCreateView, so the list, adapter and
	 * listeners outlive a recreated fragment view.
	 */
	private View mMainView;

	private DataExpandableListViewAdapter mAdapter;

	private SapServiceImpl sapServiceImpl;

	/**
	 * Bound to the looper of the thread that constructs the fragment; runnables posted from the
	 * worker threads run there, where views and toasts may be touched.
	 */
	private Handler handler = new Handler();
	/**
	 * Text for the next toast, written by a worker thread just before it posts showMsg or
	 * showMsgupdate; during a submit it is overwritten for each record.
	 */
	private String showMyToastmsg;

	/**
	 * Replaced by a new instance before each load or submit, and the runnables close whichever
	 * instance is current.
	 */
	private WaitLayer waitDialog;

	private CommonServiceImpl commonServiceImplno;
	private String InspectId_code = "";
	/**
	 * Comma-joined codes of all assigned factories, e.g. codes F1 and F2 give "F1,F2"; stays null
	 * when MyApplication returns no list or an empty one, and is passed as it is to the list
	 * query.
	 */
	private String FactoryCode;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// attachToRoot is false, so the pager only supplies layout params and the view is not
		// added; onCreateView hands it to the real container.
		mMainView = inflater.inflate(R.layout.sapnosynchronous_data,
				(ViewGroup) getActivity().findViewById(R.id.pager1), false);
		commonServiceImplno = new CommonServiceImpl(getActivity());
		
		
		ArrayList<FactoryEntity> factories = MyApplication.getFactoryEntities();
		if (factories != null) {
			if (factories.size() > 0) {
				FactoryCode = factories.get(0).getFactoryCode();
				for (int i = 1; i < factories.size(); i++) {
					FactoryCode = FactoryCode + "," + factories.get(i).getFactoryCode();
				}
			}else {
				// An empty factory list only shows this toast; the load below still runs, with
				// FactoryCode null.
				TTDialogUtil.showMyToast(getActivity(), "没有分配工厂");
			}
		}
		
		// 初始化，把已选中项置为空
		Map<String, String> checkall_Initialization = new HashMap<String, String>();
		MyApplication.setSapno_checkall(checkall_Initialization);

		// Without a network no dialog is created, so waitDialog stays null until a later
		// operation; showMsg checks for that.
		if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {
			waitDialog = new WaitLayer(getActivity(), true, false);
			waitDialog.show("正在加载");
			TTLogUtil.i("加载未步记录");
			new Thread(SearchInspectList).start();
		} else {
			TTDialogUtil.showMyToast(getActivity(), "当前无网络");
		}


		checkall = (CheckBox) mMainView.findViewById(R.id.check_all);
		checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			

			// Ticking puts every loaded inspect id into the selection map and redraws the rows.
			// Unticking clears the selection only while checkall_checkbox_sap is false; while it
			// is true, the untick just resets the flag and leaves the selection as it was, so a
			// caller that sets the flag before unticking the box keeps the rows' selection.
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// mAdapter is assigned only in updateView, after the first list load has
				// finished; until then there is nothing to tick.
				if (mAdapter == null) return;
				Map<String, String> checkall = new HashMap<String, String>();	
				if(isChecked){
					for(int i=0;i<MyApplication.getRecodeMessagedata().size();i++){
						checkall.put(MyApplication.getRecodeMessagedata().get(i).getInspectId(), "1");
					}
					MyApplication.setCheckall_checkbox_sap(false);
					MyApplication.setSapno_checkall(checkall);//更新全选数据
					mAdapter.notifyDataSetChanged();
				} else if(!isChecked && !MyApplication.isCheckall_checkbox_sap()){
																			
					MyApplication.setSapno_checkall(checkall);//更新全选数据
					mAdapter.notifyDataSetChanged();
				}else{		
					MyApplication.setCheckall_checkbox_sap(false);
				}
			}
		});
		Button tijiao = (Button) mMainView.findViewById(R.id.btn_tijiao);
		tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The row boxes mark Recode_PushMessage.ischecked (DataExpandableListViewAdapter);
				// the ticked rows are the selection. Keyed by inspect id, each is submitted once; a
				// new map each time, so an earlier submit still running keeps its own.
				Map<String, String> selected = new HashMap<String, String>();
				for (int i = 0; mAdapter != null && i < mAdapter.getDatamsg().size(); i++) {
					if (mAdapter.getDatamsg().get(i).ischecked) selected.put(mAdapter.getDatamsg().get(i).getInspectId(), "1");
				}
				MyApplication.setSapno_checkall(selected);
				if (MyApplication.getSapno_checkall().size() > 0) {
					Date date=new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// SyncDate is the submit time as yyyy-MM-dd HH:mm:ss. It is set before the
					// thread starts, so SetInspectSap sends the same timestamp for every record in
					// the batch.
					Calendar syncDateCalendar = Calendar.getInstance();
					syncDateCalendar.setTime(date);
					SyncDate = format.format(syncDateCalendar.getTime());
					TTLogUtil.i("============开始============");
					if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {

						waitDialog = new WaitLayer(getActivity(), true, false);
						waitDialog.show("正在加载");
						TTLogUtil.i("提交SAP未同步数据");
						new Thread(SetInspectSap).start();

					} else {
						TTDialogUtil.showMyToast(getActivity(), "当前无网络");
					}
				} else {
					// An empty selection starts no dialog and no thread; showMsg only shows the
					// toast.
					showMyToastmsg = "请至少选择一项";
					handler.post(showMsg);
				}
			}
		});
	}

	
	/**
	 * Reply of the list query; read and written only by SearchInspectList.
	 */
	private ResultEntity entity;
	private Runnable SearchInspectList = new Runnable() {
		@Override
		public void run() {
					// Queries from a fixed start date up to today for the joined factory codes;
					// the arguments "0" and "" are passed as they stand.
					entity = commonServiceImplno.SearchInspectList("1970-1-1",
							TTStringUtil.getCurrentDate(), "0",
							"",  FactoryCode);
					if (entity != null) {
						
						// Only tag "1" counts as success; any other tag shows the server's message
						// instead. Only the first output table is read, and each of its rows
						// becomes one Recode_PushMessage.
						if (entity.getTag().equals("1")) {
							OutputEntity outputEntity=entity.getResult();
							List<Map<String, String>> out=outputEntity.getOutTable().get(0);
							ArrayList<Recode_PushMessage> arrayList=new ArrayList<Recode_PushMessage>();
							for (Map<String, String> mapEntity:out) {
								Recode_PushMessage pushMessage=new Recode_PushMessage();
								pushMessage.setInspectId(mapEntity.get("INSPECT_ID"));
								pushMessage.setVehicleNumber(mapEntity.get("VEHICLE_NUMBER"));
								pushMessage.setVehicleModel(mapEntity.get("VEHICLE_MODEL"));
								pushMessage.setFactoryCode(mapEntity.get("FACTORY_CODE"));
								pushMessage.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
								pushMessage.setTesterRealName(mapEntity.get("TESTER_REAL_NAME"));
								pushMessage.setInspectDate(mapEntity.get("INSPECT_DATE"));
								pushMessage.setState(mapEntity.get("STATE"));
								pushMessage.setSyncSapState(mapEntity.get("SYNC_SAP_STATE"));
								pushMessage.setReason(mapEntity.get("REASON"));
								pushMessage.setSyncDate(mapEntity.get("SYNC_DATE"));
								arrayList.add(pushMessage);
							}							
							// Published through MyApplication before updateView is posted, because
							// updateView, the select-all box and the submit thread all read the
							// records from there.
							MyApplication.setRecodeMessagedata(arrayList);
							handler.post(updateView);
						} else {
							showMyToastmsg = entity.getMessage();
							handler.post(showMsg);
						}
					} else {
						showMyToastmsg = "数据为空";
						handler.post(showMsg);

					}
				}

			};

	private Runnable showMsg = new Runnable() {
		@Override
		public void run() {
			// the dialog is only created when a network was available
			if (waitDialog != null) {
				waitDialog.closeDialog();
			}
			TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
		}
	};
	private Runnable showMsgupdate = new Runnable() {
		@Override
		public void run() {
			// Runs after a submission to show its outcome and reload the list. The wait dialog
			// stays open and updateView closes it once the reload completes; it is closed here only
			// when there is no network.
			TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
			if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {
				TTLogUtil.i("加载未步记录");
				new Thread(SearchInspectList).start();
			} else {
				waitDialog.closeDialog();
				TTDialogUtil.showMyToast(getActivity(), "当前无网络");
			}
		}
	};
	/**
	 * Builds a new adapter over the newly built records on every load, and gives it the select-all
	 * box.
	 */
	Runnable updateView = new Runnable() {
		@Override
		public void run() {
			ArrayList<Recode_PushMessage> recodes = MyApplication.getRecodeMessagedata();
			expandableListView = (ExpandableListView) mMainView
					.findViewById(R.id.expandableListView2);
			mAdapter = new DataExpandableListViewAdapter(getActivity());
			mAdapter.setDatamsg(recodes);
			mAdapter.setCheckall(checkall);
			expandableListView.setAdapter(mAdapter);
			expandableListView.setDivider(null);
			expandableListView
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							TTLogUtil.i("ok---ok");
							// Returning false leaves the usual expand and collapse of the group to
							// the list.
							return false;
						}

					});
			// Closes the dialog opened for this load or for the submit that led to it. A load
			// starts only after a dialog was shown, so waitDialog is set here.
			waitDialog.closeDialog();
		}
	};
	/**
	 * Submit timestamp written on the UI thread in onClick and read by SetInspectSap.
	 */
	private String SyncDate;

	private Runnable SetInspectSap = new Runnable() {
		@Override
		public void run() {
			// Tag turns false on the first failure and stays false for all remaining keys. Those
			// keys skip the detail and SAP calls but are still reported through SetInspectSap.
			// SyncSapState and Reason start afresh for each key, so a skipped key is reported
			// as not synced.
			boolean Tag=true;
			 String SyncSapState = "0";
			 String Reason="";
			 int getInspectIdposition = -1;
			 List<String> codes = new ArrayList<String>();
			// Keys of a HashMap built in onClick, so records are sent in no fixed order.
			Set<String> keys=MyApplication.getSapno_checkall().keySet();
			for (String key : keys) {
				SyncSapState = "0";
				Reason = "";
				codes.add(key);
				TTLogUtil.i(key);
				// Linear search of the loaded records for this id; if the id occurs more than
				// once, the last match is used.
				for (int i=0;i<MyApplication.getRecodeMessagedata().size();i++) {
					if (MyApplication.getRecodeMessagedata().get(i).getInspectId().equals(key)) {
						getInspectIdposition = i;
						TTLogUtil.i(MyApplication.getRecodeMessagedata().get(i).getVehicleNumber());
					}
				}
				TTLogUtil.i(getInspectIdposition+"");	
				//查询明细记录
				TTLogUtil.i("SAP同步数据开始");
					ArrayList<Detectiondetail_PushMessage> arrayListdetail = new ArrayList<Detectiondetail_PushMessage>();
				if (Tag) {
					// Detail rows of this record, later sent as the TB_INSPECT_DETAIL table. A
					// null reply or a tag other than "1" stops the SAP calls for this key and for
					// all keys after it.
					ResultEntity entity = commonServiceImplno.GetInspectDetailList(key);
					if (entity != null) {

						if (entity.getTag().equals("1")) {
							OutputEntity outputEntity =entity.getResult();
							List<List<Map<String, String>>> outTables=outputEntity.getOutTable();
							List<Map<String, String>> out=outTables.get(0);
							for (Map<String, String> mapEntity:out) {
								Detectiondetail_PushMessage pushMessage=new Detectiondetail_PushMessage();
								pushMessage.setInspectDetailID(mapEntity.get("INSPECT_DETAIL_ID"));
								pushMessage.setInspectItemID(mapEntity.get("INSPECT_ITEM_ID"));
								pushMessage.setInspectItemName(mapEntity.get("INSPECT_ITEM_NAME"));
								pushMessage.setInspectValue(mapEntity.get("INSPECT_VALUE"));
								pushMessage.setUnit(mapEntity.get("UNIT"));
								pushMessage.setInspectResult(mapEntity.get("INSPECT_RESULT"));
								pushMessage.setStandardDemand(mapEntity.get("STANDARD_DEMAND"));
								pushMessage.setStandardDesc(mapEntity.get("STANDARD_DESC"));
								pushMessage.setOrderNumber(mapEntity.get("ORDER_NUMBER"));
								pushMessage.setEditFlag(mapEntity.get("EDIT_FLAG"));
								pushMessage.setInspect_Judge(mapEntity.get("INSPECT_JUDGE")); 
								
								
								arrayListdetail.add(pushMessage);
							}
						} else {
							Tag = false;
							showMyToastmsg = entity.getMessage();
						}
					} else {
						Tag = false;
						showMyToastmsg = "获得详细信息失败";
					}
				}
				if (Tag) {
					Map<String, String> inField = new HashMap<String, String>();
					inField.put("VEHICLE_INSPECT_ID",
							MyApplication.getRecodeMessagedata().get(getInspectIdposition).getInspectId());
					inField.put("VEHICLE_NUMBER", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getVehicleNumber());
					inField.put("VEHICLE_MODEL", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getVehicleModel());
					inField.put("FACTORY_CODE", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getFactoryCode());
					// If INSPECT_DATE has the form yyyy/MM/dd HH:mm:ss, removing spaces, slashes
					// and colons leaves yyyyMMddHHmmss. The first eight characters are then the
					// date and the rest, as in INSPECT_TIME, the time; CREATE_DATE and CREATE_TIME
					// reuse the same split.
					inField.put("INSPECT_DATE", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getInspectDate().replace(" ", "")
							.replace("/", "").replace(":", "").substring(0, 8));
					inField.put("INSPECT_TIME", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getInspectDate().replace(" ", "")
							.replace("/", "").replace(":", "").substring(8));
					// The tester fields come from the logged-in user in GlobleAPP, while
					// CREATE_USER comes from the tester name stored on the record.
					inField.put("TESTER_USER_NAME", GlobleAPP
							.getInstance().getUserinfo().get_user().getUserName());
					inField.put("TESTER_REAL_NAME", GlobleAPP
							.getInstance().getUserinfo().get_user().getRealName());
					inField.put("FACTORY_DESC", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getFactoryDesc());
					inField.put("CREATE_DATE", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getInspectDate().replace(" ", "")
							.replace("/", "").replace(":", "").substring(0, 8));
					inField.put("CREATE_TIME", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getInspectDate().replace(" ", "")
							.replace("/", "").replace(":", "").substring(8));
					inField.put("CREATE_USER", MyApplication
							.getRecodeMessagedata().get(getInspectIdposition).getTesterRealName());

					// 第二个表的参数数据
					Map<String, List<Map<String, String>>> inTable = new HashMap<String, List<Map<String, String>>>();
					List<Map<String, String>> lstTable1 = new ArrayList<Map<String, String>>();
					// 循环第二个表的参数对象
					for (int i = 0; i < arrayListdetail.size(); i++) {
						Map<String, String> inMap1 = new HashMap<String, String>();
						inMap1.put("INSPECT_DETAIL_ID",
								arrayListdetail.get(i).getInspectDetailID());
						inMap1.put("VEHICLE_INSPECT_ID", MyApplication
								.getRecodeMessagedata().get(getInspectIdposition).getInspectId());
						inMap1.put("INSPECT_ITEM_ID",
								arrayListdetail.get(i).getInspectItemID());
						inMap1.put("INSPECT_ITEM_NAME",
								arrayListdetail.get(i).getInspectItemName());
						inMap1.put("UNIT",
								arrayListdetail.get(i).getUnit());
						inMap1.put("INSPECT_RESULT",
								arrayListdetail.get(i).getInspectResult());
						inMap1.put("STANDARD_DESC",
								arrayListdetail.get(i).getStandardDesc());
						inMap1.put("ORDER_NUMBER",
								arrayListdetail.get(i).getOrderNumber());
						inMap1.put("INSPECT_JUDGE",
								arrayListdetail.get(i).getInspect_Judge());
						lstTable1.add(inMap1);
					}
					inTable.put("TB_INSPECT_DETAIL", lstTable1);

					// 实例化
					sapServiceImpl = SapServiceImpl
							.getInstance(getActivity());

					// 同步
					BaseInputEntity<SAPOutputEntity> entity2 = sapServiceImpl
							.ZHMP021_Set_Vehicle_Inspect(inField, inTable);
					if (entity2 != null) {
						if (entity2.getTag().equals("1")) {
							 // RET_VAL "S" marks the record as synced and "E" stops all later
							 // keys. Any other value does neither, and the record is reported with
							 // state "0". In every case RET_MSG becomes the toast text and the
							 // Reason.
							 String flag = entity2.getResult().getOutField().get("RET_VAL");

							showMyToastmsg = entity2.getResult().getOutField().get("RET_MSG");
							
							if (flag.equals("S")) {
								SyncSapState = "1";
							} else if(flag.equals("E")){
								Tag = false;
							}

									Reason = entity2.getResult().getOutField().get("RET_MSG");
									
								TTLogUtil.i("2"+Reason);
							
						} else {
							TTLogUtil.i("3"+entity2.getMessage());
							Tag = false;
							showMyToastmsg = entity2.getMessage();
							Reason = entity2.getResult().getOutField().get("RET_MSG");
						}
						TTLogUtil.i(entity2.getResult().getOutField().get("RET_VAL")+entity2.getResult().getOutField().get("RET_MSG") +"123456");
					}else{
						TTLogUtil.i("1");
						Tag=false;
						showMyToastmsg="提交失败";
						Reason="SAP同步接口调用entity2=null";
					}
				}
					TTLogUtil.i(Reason);
					// Runs for every key, skipped ones included. The state is "1" only after an S
					// reply from SAP; otherwise it is "0", together with whatever Reason was
					// collected.
					ResultEntity entitys = commonServiceImplno.SetInspectSap(SyncSapState, Reason, SyncDate, key);
					if (entitys != null) {
						if (entitys.getTag().equals("1")) {
							// The dialog is closed only when the server confirms. Otherwise it
							// stays open until the reload in showMsgupdate closes it. A record
							// that did not reach SAP keeps the message of its failure.
							waitDialog.closeDialog();
							if (SyncSapState.equals("1")) {
								showMyToastmsg = "提交成功";
							}
						} else {
							showMyToastmsg = entitys.getMessage();
						}
					} else {
						showMyToastmsg = "提交失败";
					}
				}
			// Posted once, after the loop, so the toast shows the message left by the last key
			// processed.
			handler.post(showMsgupdate);
			}
		};
		
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same view is returned each time, and a view can have only one parent, so it is first
		// taken out of the container it was last added to.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeViewInLayout(mMainView);
		}


		return mMainView;

	}
	


}
