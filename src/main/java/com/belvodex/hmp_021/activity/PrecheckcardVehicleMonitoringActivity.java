/*
 * Shows a paged list of vehicle inspection records for one factory, a date range and an optional
 * vehicle number. A search starts from the search button, a camera scan returned to
 * onActivityResult, or a scanner broadcast. Each one resets the paging state and runs MyAsyncTask,
 * which fills the shared requestparameter and calls PrecheckcardService off the UI thread. Results
 * go to Getinfo, which appends them to the list the adapter shows and recounts SAP sync states.
 * Scrolling onto the footer asks for the next page. The factory list is cached in MyApplication,
 * and the chosen index is saved in SharedPreferences under "selectfactoryindexVm".
 */
package com.belvodex.hmp_021.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.PrecheckcardRequestparameter;
import com.belvodex.hmp_021.vo.entity.Precheckcardhistorybyid;
import com.belvodex.hmp_021.vo.entity.PrecheckcardhistorybyidList;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PrecheckcardVehicleMonitoringActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{

	/**
	 * Backing list for the ListView. The adapter holds this same reference, so clear and addAll
	 * here change the rows directly, followed by notifyDataSetChanged.
	 */
	private List<Precheckcardhistorybyid> objects;
	private ListView precheckcardlistinfo;
	private TextView Myactivitytitle;
	private EditText edit_carnum;
	private ImageButton imgbtn_qr, imgbut_serach;
	private ImageView showhiden_searchcondition, returnback;
	private  View moreView; // 加载更多布局
	private PrecheckcardAdapter precheckcardAdapter;
	private String barCode;
	private WaitLayer waitDialog;
	private TextView tvStartDate, tvEndDate;
	private int lastItem; // listview的最后条目
	/**
	 * Number of loaded rows. The footer sits at this position, so onScrollStateChanged loads more
	 * when lastItem equals it. Example: with 20 rows the footer is item 20, and reaching it sets
	 * lastItem to 20.
	 */
	private int listitemcount;
	/**
	 * One-based page index sent as PIndex. It is reset to 1 by each new search or scan.
	 */
	private int page = 1;
	private LinearLayout serach_condition, datestart, dateend,addviews;
	private TextView carcount;
	private TextView sap_sucess_count;
	private TextView sap_faile_count;
	private LinearLayout carcount_display, check_factory;
	/**
	 * True while further pages may be requested. It is set by a new search or scan and cleared
	 * when a page comes back empty or without a list.
	 */
	boolean pullflag = false;
	/**
	 * Counts of rows whose SyncSapState is "0" or "1", recomputed over the whole list in Getinfo.
	 */
	int SAP_SUCESS_COUNT = 0;;
	int SAP_FAILE_COUNT = 0;
	private TextView tex_factory;
	private PrecheckcardService precheckcardService;
	private Calendar c2 = Calendar.getInstance();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editorfactory;
	/**
	 * Position in the cached MyApplication factory list. It is restored from preferences in
	 * intiGUI and saved again when the user picks a factory.
	 */
	private int selectedIndex = 0;
	/**
	 * An empty string means no factory is selected, and both search and scan then refuse to run.
	 */
	private String Factorycode = "";
	/**
	 * A single request object shared by every MyAsyncTask. Each task's constructor overwrites all
	 * of its fields before the background call reads them.
	 */
	private PrecheckcardRequestparameter requestparameter = new PrecheckcardRequestparameter();
	/**
	 * Indexed by the row's status parsed as an int, so a status must be "0" to "3".
	 */
	int [] mystatusimg = new int[]{
			R.drawable.status4,
			R.drawable.status1,
			R.drawable.status3,
			R.drawable.hook
	};
	String[] statusNames = new String[]{"检验未提交",  "待PDI检验","再次待检验"};
	/**
	 * Indexed by SyncSapState parsed as an int, so only "0" and "1" map to a label.
	 */
	String[] sapstate = new String[]{"未同步",  "已同步"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		setContentView(R.layout.activity_precheckcardmonitor);
		precheckcardService = new PrecheckcardService(PrecheckcardVehicleMonitoringActivity.this);
		intiGUI();
		// Passing an empty list runs no query; it only sets the total to "0辆" and hides the
		// footer.
		Getinfo(new ArrayList<Precheckcardhistorybyid>());
	}


private void intiGUI() {
	// Starts a background refresh of the factory cache. The code below reads MyApplication
	// synchronously, so on first use the cache may still be null and Factorycode stays empty until
	// a factory is chosen.
	GetFactoryList();
	Myactivitytitle =(TextView) findViewById(R.id.Myactivitytitle);
	Myactivitytitle.setText("车检监控");
	serach_condition = (LinearLayout) findViewById(R.id.serach_condition);
	showhiden_searchcondition = (ImageView)findViewById(R.id.showhiden_searchcondition);
	showhiden_searchcondition.setOnClickListener(this);
	carcount = (TextView)findViewById(R.id.carcount);
	sap_sucess_count= (TextView)findViewById(R.id.sap_sucess_count);
	sap_faile_count= (TextView)findViewById(R.id.sap_faile_count);
	sap_sucess_count.setText("");
	sap_faile_count.setText("");
	objects = new ArrayList<Precheckcardhistorybyid>();
	precheckcardlistinfo = (ListView)findViewById(R.id.precheckcardlistinfo);
	// 加载更多布局页面
	moreView = getLayoutInflater().inflate(R.layout.view_addmoe, null);
	listitemcount = objects.size();
	precheckcardAdapter = new PrecheckcardAdapter(PrecheckcardVehicleMonitoringActivity.this,
			R.layout.precheckcardlistinfoitem, objects);

	// The footer is added before setAdapter so the list wraps the adapter with footer support.
	precheckcardlistinfo.addFooterView(moreView);
	precheckcardlistinfo.setAdapter(precheckcardAdapter);
	precheckcardlistinfo.setOnScrollListener(this);
	precheckcardlistinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		    // A tap on the footer arrives with position equal to objects.size() and is ignored.
		    if(objects.size() != position){
		    		// Both branches pass the same extras. Status "3" opens the history screen, and
		    		// every other status opens the monitoring detail screen.
		    		if(objects.get(position).getStatus().equals("3")){
		    			Log.i("日志", "status = 3");
		    			Intent intent = new Intent();
		    			intent.putExtra("VehicleNumber", objects.get(position).getVehicleNumber());
			    		intent.putExtra("InspectID", objects.get(position).getInspectID());
			    		intent.putExtra("FactoryCode",Factorycode);
			    		intent.putExtra("Inspect_Info_Id",objects.get(position).getInspect_Info_Id());
			    		intent.putExtra("AUFNR", objects.get(position).getAufnr());
			    		intent.putExtra("PRUEFLOS", objects.get(position).getPrueflos());
			    		intent.putExtra("PrecheckcardVehicle", "3");
				    	intent.setClass(PrecheckcardVehicleMonitoringActivity.this, PrecheckcardDetailhistoryActivity.class);
				    	startActivity(intent);
		    		}else{
		    			Log.i("日志", "status != 3");
		    			Intent intent = new Intent();
		    			intent.putExtra("VehicleNumber", objects.get(position).getVehicleNumber());
			    		intent.putExtra("InspectID", objects.get(position).getInspectID());
			    		intent.putExtra("FactoryCode",Factorycode);
			    		intent.putExtra("Inspect_Info_Id",objects.get(position).getInspect_Info_Id());
			    		intent.putExtra("AUFNR", objects.get(position).getAufnr());
			    		intent.putExtra("PRUEFLOS", objects.get(position).getPrueflos());
			    		intent.putExtra("PrecheckcardVehicle", "3");
				    	intent.setClass(PrecheckcardVehicleMonitoringActivity.this, PrecheckcardDetailVehicleMonitoringActivity.class);
				    	startActivity(intent);
		    		}
		    }
		}
	});
	edit_carnum = (EditText)findViewById(R.id.edit_carnum);
	imgbtn_qr =(ImageButton)findViewById(R.id.imgbtn_qr);
	imgbtn_qr.setOnClickListener(this);
	imgbut_serach = (ImageButton)findViewById(R.id.imgbut_serach);
	imgbut_serach.setOnClickListener(this);
	returnback = (ImageView)findViewById(R.id.img_RetrunBack);
	returnback.setOnClickListener(this);
	check_factory = (LinearLayout) findViewById(R.id.check_factory);
	tex_factory = (TextView)findViewById(R.id.tex_factory);
	preferences = getSharedPreferences("HMP_021", Context.MODE_PRIVATE);
	selectedIndex = preferences.getInt("selectfactoryindexVm", 0);
	
	if(MyApplication.getFactoryEntities()!=null && MyApplication.getFactoryEntities().size()>0){
		// The saved index may point past a list that has since shrunk. Example: a saved index of 4
		// with 3 factories falls back to 0.
		if(selectedIndex<MyApplication.getFactoryEntities().size()){
		}else{
			selectedIndex =0;
		}
		Factorycode = MyApplication.getFactoryEntities().get(selectedIndex).getFactoryCode();
		// A factory without a description is labelled with its code.
		if(MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc()==null){
			tex_factory.setText(Factorycode);
		}else{
			tex_factory.setText(MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc());
		}
	}
	
	check_factory.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// With a cached list, the chooser opens at once. Otherwise, if the network is
			// available, the list is fetched behind a wait dialog and the chooser opens on
			// success. With no network the tap does nothing.
			if(MyApplication.getFactoryEntities()!=null){
				ChoseFactory();
			}else{
				if(TTNetWorkUtil.isNetworkAvailable(PrecheckcardVehicleMonitoringActivity.this)){
					waitDialog = new WaitLayer(PrecheckcardVehicleMonitoringActivity.this);
					waitDialog.show("正在加载工厂");
					CommonServiceImpl commonServiceImpl = new CommonServiceImpl(PrecheckcardVehicleMonitoringActivity.this);
					GetUserFactoryListaynsTask getUserFactoryListaynsTask = new GetUserFactoryListaynsTask(commonServiceImpl){
						@Override
						public void intivd(ResultEntity result) {
							waitDialog.closeDialog();
							if(result!=null&&result.getTag().equals("1")){
								OutputEntity outputEntity = result.getResult();
								// Only the first output table is read. Each of its rows becomes
								// one FactoryEntity.
								List<Map<String, String>> out = outputEntity.getOutTable().get(0);
								ArrayList<FactoryEntity> arrayList = new ArrayList<FactoryEntity>();
								for(Map<String, String> mapEntity:out){
									FactoryEntity factory = new FactoryEntity();
									factory.setFactoryCode(mapEntity.get("FACTORY_CODE"));
									factory.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
									arrayList.add(factory);
								}
								MyApplication.setFactoryEntities(arrayList);
								ChoseFactory();
							}else{
								// On a failed or refused fetch the dialog has already closed and
								// no chooser is shown.
								return;
							}
							
						}
					};
					getUserFactoryListaynsTask.execute("1");
				}
			}
		}
	});
	tvStartDate = (TextView) findViewById(R.id.tvStartDate);
	tvEndDate = (TextView) findViewById(R.id.tvEndDate);
	tvStartDate.setText(TTStringUtil.getDate(0, TTStringUtil.getCurrentDate(), 2, 1));
	tvEndDate.setText(TTStringUtil.getDate(1, TTStringUtil.getCurrentDate(), 2, 1));
	datestart = (LinearLayout)findViewById(R.id.datestart);
	dateend = (LinearLayout)findViewById(R.id.dateend);
	datestart.setOnClickListener(this);
	dateend.setOnClickListener(this);
}

/**
 * Opens a single-choice dialog over the cached factories, with the current selectedIndex
 * preselected. Picking an entry updates Factorycode and the label, persists the index, and closes
 * the dialog without starting a search. An empty or null cache, or any exception, shows a "no
 * factory" toast instead.
 */
protected void ChoseFactory() {
	editorfactory = preferences.edit();
	try{
		if(MyApplication.getFactoryEntities() !=null){
			if(MyApplication.getFactoryEntities().size()>0){
				String [] Factory = new String[MyApplication.getFactoryEntities().size()];
				for (int i = 0; i < MyApplication.getFactoryEntities().size(); i++) {
					if(MyApplication.getFactoryEntities().get(i).getFactoryDesc()==null){
						// A null description is shown as a placeholder message rather than the
						// code, unlike the header label.
						Factory[i]="请联系管理员维护工厂名";
					}else{
						Factory[i]=MyApplication.getFactoryEntities().get(i).getFactoryDesc();
					}
				}
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择工厂").setIcon(R.drawable.bg_factory)
						.setSingleChoiceItems(Factory,// 设置单选项
								selectedIndex, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) { // which是被选中的位置
										selectedIndex = which;
										Log.i("position", which+"");
										Factorycode = MyApplication.getFactoryEntities().get(selectedIndex).getFactoryCode();
										tex_factory.setText(MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc()!=null?MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc():Factorycode);
										editorfactory.putInt("selectfactoryindexVm",selectedIndex);
										// commit writes synchronously, so the saved index is on
										// disk before the dialog closes.
										editorfactory.commit();
										dialog.dismiss();
									}
								}
						).create();
				dialog.show();
			}else{
				Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "没有工厂", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "没有工厂", Toast.LENGTH_LONG).show();
		}
	}catch(Exception e){
		Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "没有工厂", Toast.LENGTH_LONG).show();
		Log.i("myerror", e.getMessage());
	}
}

/**
 * 获取工厂列表
 */
private void GetFactoryList(){
	CommonServiceImpl commonServiceImpl = new CommonServiceImpl(PrecheckcardVehicleMonitoringActivity.this);
	GetUserFactoryListaynsTask getUserFactoryListaynsTask = new GetUserFactoryListaynsTask(commonServiceImpl){
		@Override
		public void intivd(ResultEntity result) {
			if(result!=null&&result.getTag().equals("1")){
				OutputEntity outputEntity = result.getResult();
				List<Map<String, String>> out = outputEntity.getOutTable().get(0);
				ArrayList<FactoryEntity> arrayList = new ArrayList<FactoryEntity>();
				for(Map<String, String> mapEntity:out){
					FactoryEntity factory = new FactoryEntity();
					factory.setFactoryCode(mapEntity.get("FACTORY_CODE"));
					factory.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
					arrayList.add(factory);
				}
				MyApplication.setFactoryEntities(arrayList);
			}
		}
	};
	getUserFactoryListaynsTask.execute("1");
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上一级页面
		case  R.id.img_RetrunBack:
			onBackPressed();
		break;
		// Resets the same counters and list as StartSearch and then opens the camera scanner. The
		// query itself runs from onActivityResult.
		case R.id.imgbtn_qr:
			carcount.setText("0辆");
			SAP_FAILE_COUNT = 0;
			SAP_SUCESS_COUNT = 0;
			sap_faile_count.setText(SAP_FAILE_COUNT+"辆");
			sap_sucess_count.setText(SAP_SUCESS_COUNT+"辆");
			pullflag = true;
			page = 1;
			objects.clear();
			precheckcardAdapter.notifyDataSetChanged();
			scanCode(PrecheckcardVehicleMonitoringActivity.this, 1);
			break;
		case R.id.imgbut_serach:
			StartSearch();
			break;
		case R.id.showhiden_searchcondition:
			if(serach_condition.getVisibility() == View.GONE){
				serach_condition.setVisibility(View.VISIBLE);
				showhiden_searchcondition.setImageResource(R.drawable.myheli1);
			}else{
				serach_condition.setVisibility(View.GONE);	
				showhiden_searchcondition.setImageResource(R.drawable.myheli9);
			}
			break;
		case R.id.datestart:
			TTDatePickerDialog ttdate = new TTDatePickerDialog(tvStartDate);
			Date date = null;
			// An empty date field opens the picker on today's date; otherwise it opens on the date
			// already shown.
			if(tvStartDate.getText()==null || tvStartDate.getText().equals("")){
				date = new Date();
			}else{
				date = TTStringUtil.getDateFromStr(tvStartDate.getText().toString());
				TTLogUtil.i("tvStartDate:"+tvStartDate.getText().toString());
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,ttdate, TTStringUtil.getYear(date), TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
			datePickerDialog.show();
		break;
		case R.id.dateend:
			TTDatePickerDialog ttDateEnd = new TTDatePickerDialog(tvEndDate);
			Date dateEnd = null;
			if(tvEndDate.getText()==null || tvEndDate.getText().equals("")){
				dateEnd = new Date();
			}else{
				dateEnd = TTStringUtil.getDateFromStr(tvEndDate.getText().toString());
			}
			DatePickerDialog datePickerDialogEnd = new DatePickerDialog(this,ttDateEnd, TTStringUtil.getYear(dateEnd), TTStringUtil.getMonth(dateEnd), TTStringUtil.getDay(dateEnd));
			datePickerDialogEnd.show();
		break;
		default:
		break;
		}

	}

	/**
	 * Appends a page of rows and refreshes the totals. A non-empty page zeroes both SAP counters
	 * and recounts over the entire list, not just the new rows. Example: page one has 15 "0" and 5
	 * "1"; page two adds 10 "1"; the result is 15 and 15. States other than "0" or "1" are counted
	 * in neither. An empty page turns paging off, and null only refreshes the view.
	 */
	private void Getinfo(List<Precheckcardhistorybyid> newObjects) {
		if(newObjects!=null){
			objects.addAll(newObjects);
			if(newObjects.size()!=0){
				SAP_FAILE_COUNT = 0;
				SAP_SUCESS_COUNT = 0;
				listitemcount = objects.size();
				Log.i("listitemcount", listitemcount+"");
				precheckcardAdapter.notifyDataSetChanged();
				Log.i("listitemcount2", precheckcardAdapter.getCount()+"");
				for (int i= 0; i< objects.size(); i++){
				    if(objects.get(i).getSyncSapState().equals("0")){
				    	SAP_FAILE_COUNT++;
				    }else if (objects.get(i).getSyncSapState().equals("1")){
				    	SAP_SUCESS_COUNT++;
				    }
				}
				sap_faile_count.setText(SAP_FAILE_COUNT+"辆");
				sap_sucess_count.setText(SAP_SUCESS_COUNT+"辆");
			}else{
				pullflag = false;
			}
		}
		listitemcount = objects.size();
		Log.i("listitemcount", listitemcount+"");
		// Hiding the footer here lets onScrollStateChanged request another page.
		moreView.setVisibility(View.GONE);
		precheckcardAdapter.notifyDataSetChanged();
		carcount.setText(objects.size()+"辆");
		Log.i("listitemcount2", precheckcardAdapter.getCount()+"");
	}



	/**
	 * Opens CaptureActivity for a result. The requestCode is passed through but onActivityResult
	 * does not check it.
	 */
	private void scanCode(Activity activity, int requestCode){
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
		   // If the result carries no barCode extra, the value from an earlier scan is kept.
		   if(data!=null&&data.hasExtra("barCode")){
		    	barCode =  data.getStringExtra("barCode");		     	
		    }
		   TTLogUtil.i("barCode:"+barCode+"|resultCode:"+resultCode);
			// A cancelled scan triggers no search.
			if (resultCode == RESULT_OK) {
		    	 edit_carnum.setText(barCode);
					if (Factorycode.equals("")) {
						Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "没有工厂", Toast.LENGTH_LONG)
								.show();
					} else {
						waitDialog = new WaitLayer(PrecheckcardVehicleMonitoringActivity.this,
								true, false);
						waitDialog.show("正在加载");
						// The vehicle number is sent upper-cased, whatever case the scanner
						// returned.
						new MyAsyncTask(edit_carnum.getText().toString().toUpperCase())
								.execute();
					}

			}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastItem only tracks scrolling while paging is on, so a stale value can remain after
		// paging ends.
		if(pullflag){
			 lastItem = (firstVisibleItem + visibleItemCount - 1);//减1是去掉底部加载更多视图
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when the footer is reached, scrolling has stopped, paging is
		// still on and no page is loading (the footer shows while one is). An empty page turns
		// pullflag off, which ends paging until a new search or scan resets it.
		if(lastItem == listitemcount && scrollState == SCROLL_STATE_IDLE && pullflag && moreView.getVisibility() != View.VISIBLE){
			moreView.setVisibility(View.VISIBLE);
			page++;
			new MyAsyncTask(edit_carnum.getText().toString().toUpperCase()).execute();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here, paired with registering in onResume, means scanner broadcasts are
		// handled only while this screen is in the foreground.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("TT", Build.MODEL);
		// 注册广播接收扫描结果
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// The maximum priority lets this receiver run ahead of other receivers for the same
		// ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
	}


	/**
	 * 按当前条件开始搜索
	 */
	protected void StartSearch() {
		// The list and counters are cleared before the inputs are validated, so a rejected search
		// still leaves an empty list.
		carcount.setText("0辆");
		SAP_FAILE_COUNT = 0;
		SAP_SUCESS_COUNT = 0;
		sap_faile_count.setText(SAP_FAILE_COUNT+"辆");
		sap_sucess_count.setText(SAP_SUCESS_COUNT+"辆");
		pullflag = true;
		page = 1;
		objects.clear();
		precheckcardAdapter.notifyDataSetChanged();
		// A result of 1 from compareDate is treated as the start date being after the end date,
		// and the query is refused.
		if(TTStringUtil.compareDate(tvStartDate.getText().toString(), tvEndDate.getText().toString())==1){
			Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "开始日期不能大于截止日期", Toast.LENGTH_LONG).show();
		}else if (Factorycode.equals("")) {
			Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "选择工厂", Toast.LENGTH_LONG)
					.show();
		} else {
			waitDialog = new WaitLayer(PrecheckcardVehicleMonitoringActivity.this,
					true, false);
			waitDialog.show("正在加载");
			new MyAsyncTask(edit_carnum.getText().toString().toUpperCase())
					.execute();
		}
	}

//	扫描广播接收器
	private final static String ACTION = "com.android.scanner.userScan";
	/**
	 * Strips all spaces from the scanner text, puts it in the vehicle field and runs a full
	 * search. StartSearch upper-cases it when building the task.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent
					.getStringExtra("scannerdata").trim().replace(" ", "");
			edit_carnum.setText(str.trim());
			StartSearch();
		}
	};
	
	
	
	/**
	 * 取车辆队列异步请求
	 * 
	 */
	private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<PrecheckcardhistorybyidList>> {

		String VehicleNumber = "";
		/** The page asked for; a new search or scan resets page, and this answer is then dropped. */
		int pageIndex = page;

		public MyAsyncTask(String VehicleNumber) {
			this.VehicleNumber = VehicleNumber;
			requestparameter.setVehicleNumber(VehicleNumber);
			requestparameter.seteDATE(tvEndDate.getText().toString());
			requestparameter.setsDATE(tvStartDate.getText().toString());
			requestparameter.setFactoryCode(Factorycode);
			// The page is captured when the task is built, so later changes to page do not alter
			// this request.
			requestparameter.setPIndex(page+"");
		}

		@Override
		protected BaseInputEntity<PrecheckcardhistorybyidList> doInBackground(Void... params) {
			return precheckcardService.GetInspectExternalMonitor(requestparameter);
		}

		@Override
		protected void onPostExecute(BaseInputEntity<PrecheckcardhistorybyidList> result) {
			super.onPostExecute(result);
			if (pageIndex != page) {
				moreView.setVisibility(View.GONE);
				return;
			}
			if (result != null) {
				// Only tag "1" counts as success. A non-empty list is appended, and an empty or
				// missing list ends paging with a message.
				if (result.getTag().equals("1")) {
					if(result!=null){
						PrecheckcardhistorybyidList list = result.getResult();
						List<Precheckcardhistorybyid> historyList = list.getList();
						if(historyList!=null) {
							if(historyList.size() != 0){
								// Getinfo hides the footer, and closing the wait dialog afterwards
								// ends the first-page spinner.
								Getinfo(historyList);
								waitDialog.closeDialog();
							}else{
								pullflag = false;
								moreView.setVisibility(View.GONE);
								String params = "";
								waitDialog.closeDialog();
								// The message depends on the page. Page 1 without a number means
								// nothing was found, page 1 with a number names that vehicle, and
								// any later page means the end of the list.
								if(VehicleNumber.equals("") && page==1){
									params = "未查到相关信息";
								}else if(!VehicleNumber.equals("") && page==1){
									params = "未查到车号为"+VehicleNumber+"的相关信息";
								}else if(page !=1){
									params= "已经到底了";
								}
								Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, params, Toast.LENGTH_LONG).show();
							}
						} else{
							pullflag = false;
							moreView.setVisibility(View.GONE);
							waitDialog.closeDialog();
							Toast.makeText(PrecheckcardVehicleMonitoringActivity.this, "未查到相关信息", Toast.LENGTH_LONG).show();
						}
						
					}
				}
			}
			// A failed request or a refusal ends the wait and hides the footer. The page counter
			// goes back, so the next scroll asks for the same page again.
			if (result == null || !result.getTag().equals("1")) {
				waitDialog.closeDialog();
				moreView.setVisibility(View.GONE);
				// Example: a failed first page leaves page at 0, so a later scroll with paging
				// still on increments it back to 1 and retries that page.
				page--;
			}
		}
	}
	
	/**
	 * 车辆信息列表的 适配器
	 * 
	 */

	public class PrecheckcardAdapter extends ArrayAdapter<Precheckcardhistorybyid> {

		private List<Precheckcardhistorybyid> info;

		public PrecheckcardAdapter(Context context, int textViewResourceId, List<Precheckcardhistorybyid> objects) {
			super(context, textViewResourceId, objects);
			info = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Recycled rows are reused. Their sections are therefore set to visible or gone on
			// every call, so a hidden section never carries over to another record.
			if (convertView == null) {
				// This layout is used in place of the resource id given to the constructor, which
				// getView never reads.
				view = LayoutInflater.from(getContext()).inflate(R.layout.precheckcardvehiclemonitoringlistinfoitem,
						null);
			} else {
				view = convertView;
			}
			TextView carnum = (TextView) view.findViewById(R.id.carnum);
			TextView cartype = (TextView) view.findViewById(R.id.cartype);
			TextView carstate = (TextView) view.findViewById(R.id.carstates);
			ImageView statusimg = (ImageView) view.findViewById(R.id.statusimg);
			LinearLayout ExternalRealnameDate = (LinearLayout) view.findViewById(R.id.ExternalRealnameDate);
			LinearLayout sync_sapinfo = (LinearLayout) view.findViewById(R.id.sync_sapinfo);
			TextView SyncSapState = (TextView) view.findViewById(R.id.SyncSapState);
			TextView Reason= (TextView) view.findViewById(R.id.Reason);
			TextView SyncDate= (TextView) view.findViewById(R.id.SyncDate);
			// 去掉控件
			if (info.get(position).getStatus().equals("2") || info.get(position).getStatus().equals("3")) {
				sync_sapinfo.setVisibility(View.VISIBLE);
				ExternalRealnameDate.setVisibility(View.VISIBLE);
				TextView ExternalRealName = (TextView) view.findViewById(R.id.ExternalRealName);
				TextView ExternalDate = (TextView) view.findViewById(R.id.ExternalDate);
				ExternalRealName.setText(info.get(position).getExternalRealName());
				ExternalDate.setText(info.get(position).getExternalDate());
				SyncSapState.setText(sapstate[Integer.parseInt(info.get(position).getSyncSapState())]);
				SyncDate.setText(info.get(position).getSyncDate());
				Reason.setText(info.get(position).getReason());
			}else{		
				sync_sapinfo.setVisibility(View.GONE);
				ExternalRealnameDate.setVisibility(View.GONE);
			}
			// A state of "0" is shown in red and any other state in black. This colour is set even
			// when the sync section is hidden.
			if(info.get(position).getSyncSapState().equals("0")){
				SyncSapState.setTextColor(Color.parseColor("#FF0000"));
			}else{
				SyncSapState.setTextColor(Color.parseColor("#000000"));
			}
			// The status string picks the icon by index into mystatusimg. Example: status "1" uses
			// the second drawable.
			statusimg.setImageResource(mystatusimg[Integer.parseInt(info.get(position).getStatus())]);
			carnum.setText(info.get(position).getVehicleNumber());
			cartype.setText(info.get(position).getVehicleModel());
			carstate.setText(info.get(position).getStatusEx());
			return view;
		}
	}
}
