/*
 * Shows a paged list of inspection records fetched through PrecheckcardService, filtered by a
 * vehicle number and a start/end date range. A search starts from the search button, from a camera
 * scan returned to onActivityResult, or from a hardware scanner broadcast; each clears the list
 * and resets page to 1 before MyAsyncTask runs, and Getinfo appends what comes back. More pages
 * load as the footer row scrolls into view, gated by pullflag, lastItem, listitemcount and the
 * footer's visibility, which the scroll callbacks, the task and Getinfo all share. Tapping a
 * record opens PrecheckcardDetailhistoryActivity with that record's keys.
 */
package com.belvodex.hmp_021.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.aynsTask.GetUserSAPFactoryaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.PrecheckcardRequestparameter;
import com.belvodex.hmp_021.vo.entity.Precheckcardhistorybyid;
import com.belvodex.hmp_021.vo.entity.PrecheckcardhistorybyidList;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrecheckcardhistoryActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private TextView tvStartDate;
	private TextView tvEndDate;

	private ListView precheckcardlistinfo;
	private PrecheckcardAdapter precheckcardAdapter;
    private View moreView;
    private EditText edit_carnum;
    private LinearLayout datestart;
	private LinearLayout dateend;
	/**
	 * Index of the lowest visible list row, updated in onScroll only while more pages are
	 * expected.
	 */
	private int lastItem;
    /**
     * 1-based page index sent with each request; raised before a page load and lowered again when
     * that request fails.
     */
    private int page=1;
    private LinearLayout search_condition;
	private ImageView showhiden_searchcondition;
    private WaitLayer waitDialog;
    private String barCode;
    private ImageButton imgbtn_qr;
    private ImageButton imgbut_serach;
    private TextView carcount;
    private PrecheckcardService precheckcardService;
    private List<Precheckcardhistorybyid> objects;
    /**
     * Counts over all loaded records with SAP state "1" (synced) and "0" (not synced), recomputed
     * from scratch in Getinfo.
     */
    int SAP_SUCESS_COUNT=0;
    int SAP_FAILE_COUNT=0;
    private TextView sap_sucess_count;
    private TextView sap_faile_count;
    private ImageView returnback;
    /**
     * Number of loaded records, which is also the footer's index; compared with lastItem to start
     * the next page.
     */
    private int listitemcount;
    /**
     * True while further pages may exist: set by each new search, cleared by an empty or missing
     * page.
     */
    boolean pullflag=false;
    private Calendar c2 = Calendar.getInstance();
	/**
	 * One request object reused by every MyAsyncTask.
	 */
	private PrecheckcardRequestparameter requestparameter=new PrecheckcardRequestparameter();
	private int[] mystatusimg = new int[] { R.drawable.status4,R.drawable.status1,R.drawable.status3};
	private String[] precheckStates = new String[] {"检验未提交" ,"待PDI检验","再次待检验"};
	/**
	 * Indexed by the record's SyncSapState digit in the adapter.
	 */
	private String[] sapstate = new String[] {"未同步" ,"已同步"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_precheckcardhistory);
		precheckcardService=new PrecheckcardService(PrecheckcardhistoryActivity.this);
		// Views must exist before Getinfo below, which writes to carcount and moreView.
		intiGUI();
		// The camera-scan search needs the user's SAP factory: WERKS of his MES user info.
		new GetUserSAPFactoryaynsTask() {
			@Override
			public void intivd(ResultEntity result) {
				// Only tag "1" stores a factory; otherwise the stored one stays as it was, and if
				// none was ever set, onActivityResult refuses camera-scan searches.
				if (result != null && result.getTag().equals("1")) {
					FactoryEntity factory = new FactoryEntity();
					factory.setFactoryCode(result.getResult().getOutField().get("WERKS"));
					MyApplication.setSAPFactory(factory);
				}
			}
		}.execute();
        // An empty list leaves the counters alone but shows "0辆", clears pullflag and hides the
        // footer, so nothing loads until a search.
        ArrayList<Precheckcardhistorybyid> mlist=new ArrayList<Precheckcardhistorybyid>();
        Getinfo(mlist);
	}

	private void intiGUI() {
		TextView activity_title = (TextView) findViewById(R.id.Myactivitytitle);
		activity_title.setText("检验记录");
        search_condition=(LinearLayout) findViewById(R.id.serach_condition);
        showhiden_searchcondition= (ImageView) findViewById(R.id.showhiden_searchcondition);
		showhiden_searchcondition.setOnClickListener(this);
		carcount= (TextView) findViewById(R.id.carcount);
		sap_sucess_count= (TextView) findViewById(R.id.sap_sucess_count);
		sap_faile_count= (TextView) findViewById(R.id.sap_faile_count);
		sap_sucess_count.setText("");
		sap_faile_count.setText("");
		objects=new ArrayList<Precheckcardhistorybyid>();
		precheckcardlistinfo=(ListView) findViewById(R.id.precheckcardlistinfo);
		// The footer sits after the last record, at index objects.size(); listitemcount mirrors
		// that index for the paging check.
		moreView=getLayoutInflater().inflate(R.layout.view_addmoe,null);
		listitemcount= objects.size();
		// The adapter holds the same list as objects, so changing objects and then calling
		// notifyDataSetChanged is how the rows change.
		precheckcardAdapter=new PrecheckcardAdapter(PrecheckcardhistoryActivity.this,R.layout.precheckcardlistinfoitem,objects);
		precheckcardlistinfo.addFooterView(moreView);
		precheckcardlistinfo.setAdapter(precheckcardAdapter);
		precheckcardlistinfo.setOnScrollListener(this);
		precheckcardlistinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> ListviewParent, View view, int position,
									long index) {
				// A tap on the footer has position objects.size() and is ignored; every other
				// position is a record index.
				if ((position != objects
						.size())) {
					Intent intent=new Intent();
					intent.putExtra("VehicleNumber", objects.get(position).getVehicleNumber());
					intent.putExtra("InspectID", objects.get(position).getInspectID());
					intent.putExtra("FactoryCode", objects.get(position).getFactoryCode());
					intent.putExtra("Inspect_Info_Id",objects.get(position).getInspect_Info_Id());
					intent.putExtra("AUFNR", objects.get(position).getAufnr());
					intent.putExtra("PRUEFLOS", objects.get(position).getPrueflos());
					intent.putExtra("PrecheckcardVehicle","2");
					intent.setClass(PrecheckcardhistoryActivity.this,PrecheckcardDetailhistoryActivity.class);
					startActivity(intent);
				}
			}
		});
		edit_carnum=(EditText) findViewById(R.id.edit_carnum);
		imgbtn_qr= (ImageButton) findViewById(R.id.imgbtn_qr);
		imgbtn_qr.setOnClickListener(this);
		imgbut_serach=(ImageButton)findViewById(R.id.imgbut_serach);
		imgbut_serach.setOnClickListener(this);
		returnback= (ImageView) findViewById(R.id.img_RetrunBack);
		returnback.setOnClickListener(this);

		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		tvStartDate.setText(TTStringUtil.getDate(0,TTStringUtil.getCurrentDate(),2,1));
		tvEndDate.setText(TTStringUtil.getDate(1,TTStringUtil.getCurrentDate(),2,1));
		datestart = (LinearLayout) findViewById(R.id.datestart);
        dateend = (LinearLayout) findViewById(R.id.dateend);
		datestart.setOnClickListener(this);
		dateend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_RetrunBack:
			onBackPressed();
			break;
		case R.id.imgbtn_qr:
			// Resets the screen as StartSearch does, but the query waits for the scan result in
			// onActivityResult.
			carcount.setText("0"+"辆");
			SAP_FAILE_COUNT=0;
			SAP_SUCESS_COUNT=0;
			sap_faile_count.setText(SAP_FAILE_COUNT+"辆");
			sap_sucess_count.setText(SAP_SUCESS_COUNT+"辆");
			pullflag=true;
			page=1;
			objects.clear();
			precheckcardAdapter.notifyDataSetChanged();
			// Request code 1 is not checked on return; onActivityResult treats any RESULT_OK as a
			// scan.
			scanCode(this, 1);
			break;
		case R.id.imgbut_serach:
			StartSearch();
			break;
		 case R.id.showhiden_searchcondition:
			 if ( search_condition.getVisibility() ==View. GONE){
				 // 已经隐藏就让它显示出来
				 search_condition.setVisibility( View.VISIBLE);
				 showhiden_searchcondition.setImageResource(R.drawable.myheli1);
			 } else {
				 // 如果已经显示就隐藏起来
				 search_condition.setVisibility( View. GONE);
				 showhiden_searchcondition.setImageResource(R.drawable.myheli9);
			 }
			 break;
		case R.id.datestart:
			// The TTDatePickerDialog wrapping the text view is the listener the picker reports the
			// chosen date to.
			TTDatePickerDialog ttdate = new TTDatePickerDialog(tvStartDate);
			Date date;
			// An empty field opens the picker on today; otherwise it opens on the date parsed from
			// the field.
			if(tvStartDate.getText()!=null && !tvStartDate.getText().equals("")){
				date = TTStringUtil.getDateFromStr(tvStartDate.getText().toString());
				TTLogUtil.i("tvStartDate:"+tvStartDate.getText().toString());
			}else{
				date = new Date();
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,ttdate,TTStringUtil.getYear(date),TTStringUtil.getMonth(date),TTStringUtil.getDay(date));
			datePickerDialog.show();
			break;
		case R.id.dateend:
			TTDatePickerDialog ttDateEnd = new TTDatePickerDialog(tvEndDate);
			Date dateEnd;
			if(tvEndDate.getText()!=null && !tvEndDate.getText().equals("")){
				dateEnd = TTStringUtil.getDateFromStr(tvEndDate.getText().toString());
			}else{
				dateEnd = new Date();
			}
			DatePickerDialog datePickerDialogEnd = new DatePickerDialog(this,ttDateEnd,TTStringUtil.getYear(dateEnd),TTStringUtil.getMonth(dateEnd),TTStringUtil.getDay(dateEnd));
			datePickerDialogEnd.show();
			break;
		}
	}
	
	/**
	 * Appends one page and refreshes the counts. The SAP counters are reset and recounted over the
	 * whole list, not just the new page: with 15 records, 3 of state "0" and 12 of state "1", the
	 * labels read 3辆 and 12辆; states other than "0" or "1" count in neither. An empty or null page
	 * ends paging by clearing pullflag. In every case the car count shows the list size and the
	 * footer is hidden, which lets the scroll trigger fire again.
	 */
	private void Getinfo(List<Precheckcardhistorybyid> newObjects) {
		if(newObjects!=null)
		{
			objects.addAll(newObjects);
			if (newObjects.size() != 0) {
                SAP_FAILE_COUNT=0;
                SAP_SUCESS_COUNT=0;
                // listitemcount follows the footer to its new index for onScrollStateChanged.
                listitemcount= objects.size();
                    Log.i("listitemcount", listitemcount+"");
 				    precheckcardAdapter.notifyDataSetChanged();
					Log.i("listitemcount2", precheckcardAdapter.getCount()+"");
					for(int i=0;i<objects.size();i++){
					    if(objects.get(i).getSyncSapState().equals("0")){
							SAP_FAILE_COUNT++;
						}else if(objects.get(i).getSyncSapState().equals("1")){
							SAP_SUCESS_COUNT++;
						}
					}
					sap_faile_count.setText(SAP_FAILE_COUNT+"辆");
					sap_sucess_count.setText(SAP_SUCESS_COUNT+"辆");
				  }
			 else{
				pullflag=false;
			}
		}else{
			pullflag=false;
		}
        carcount.setText(objects.size()+"辆");
		moreView.setVisibility(View.GONE);
	}

	/**
	 * Opens a date picker seeded with c2, the calendar taken when the activity was built, and
	 * writes the chosen date into the given field; the listener makes its own Calendar, so c2
	 * keeps its value.
	 */
	public void creatDate(final EditText dateField){
        DatePickerDialog dialog=new DatePickerDialog(PrecheckcardhistoryActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar c2 = Calendar.getInstance();
                        c2.set(year, monthOfYear, dayOfMonth);
                        dateField.setText(DateFormat.format("yyy-MM-dd", c2));
                    }
                },
                c2.get(Calendar.YEAR), c2.get(Calendar.MONTH),
                c2.get(Calendar.DAY_OF_MONTH));

        dialog.show();
	}
	
	// 扫一扫
	private void scanCode(Activity activity, int requstcode) {
		// If the scanner screen cannot start, only a toast is shown; the caller has already
		// cleared the list.
		try {
			Intent intent = new Intent();
			intent.setClass(activity, CaptureActivity.class);
			startActivityForResult(intent, requstcode);

		} catch (Exception e) {
			Toast.makeText(PrecheckcardhistoryActivity.this, "扫码失败", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("resultCode", resultCode+"");
		// barCode keeps the previous scan when the returned intent has no barCode extra, so such a
		// result reuses the last value.
		if (data!=null && data.hasExtra("barCode")) {
			barCode= data.getStringExtra("barCode");
		}
		TTLogUtil.i("barCode:"+barCode+"|resultCode:"+resultCode);
		if(resultCode == RESULT_OK){
			edit_carnum.setText(barCode);
			// Without a factory the scanned code stays in the field, but no query runs and the
			// list stays empty.
			if(MyApplication.getSAPFactory()==null){
				Toast.makeText(PrecheckcardhistoryActivity.this,"没有工厂",Toast.LENGTH_LONG).show();
			}else {
				waitDialog=new WaitLayer(PrecheckcardhistoryActivity.this,true,false);
				waitDialog.show("正在加载");
				new MyAsyncTask(edit_carnum.getText().toString().toUpperCase()).execute();
			}

		}
	 }
     /*
     * 滚动时要执行的方法
      */
	 @Override
	 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		  if (pullflag) {
			  // lastItem is the adapter index of the lowest visible row, footer included. Example:
			  // 20 records loaded (footer at 20), first visible 12 and 9 visible give 12 + 9 - 1 =
			  // 20, which matches listitemcount. With pullflag off, lastItem keeps its old value.
			  lastItem = firstVisibleItem +visibleItemCount- 1;
		  }
	     
	 }
    /*
     * 滚动状态改变时回调的方法
     */
	@Override
	   public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer's index equals listitemcount, so the next page loads only once the footer has
		// come into view, scrolling has stopped, more pages are still expected and no page is
		// loading (the footer shows while one is).
		if (lastItem == listitemcount && scrollState == SCROLL_STATE_IDLE && pullflag && moreView.getVisibility() != View.VISIBLE) {
				// The footer is shown first so no second load starts until Getinfo or
				// onPostExecute hides it; page is raised before the task is built, so its
				// pageIndex takes the new value.
				moreView.setVisibility(View.VISIBLE);
				page++;
			   new MyAsyncTask(edit_carnum.getText().toString().toUpperCase()).execute();
			   }
		 }

	@Override
	protected void onPause() {
		super.onPause();
		// receiver is set when the activity is constructed, so this pairs with the registration in
		// onResume.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
 /*
 * 开始查询
 */
	protected void StartSearch() {
		// The list is emptied and pullflag set before the date check, so a rejected range leaves
		// an empty list until the next search.
		carcount.setText("0"+"辆");
		SAP_FAILE_COUNT=0;
		SAP_SUCESS_COUNT=0;
		sap_faile_count.setText(SAP_FAILE_COUNT+"辆");
		sap_sucess_count.setText(SAP_SUCESS_COUNT+"辆");
		pullflag=true;
		objects.clear();
		page=1;
		precheckcardAdapter.notifyDataSetChanged();
		//开始日期不能大于截止日期
		if(TTStringUtil.compareDate(tvStartDate.getText().toString(), tvEndDate.getText().toString()) == 1){
			 Toast.makeText(PrecheckcardhistoryActivity.this,"开始日期不能大于截止日期",Toast.LENGTH_LONG).show();
		}else{
			waitDialog=new WaitLayer(PrecheckcardhistoryActivity.this,true,false);
			waitDialog.show("正在加载");
			new MyAsyncTask(edit_carnum.getText().toString().toUpperCase()).execute();
		}
	}
/*
* 查询获取数据
*/
	private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<PrecheckcardhistorybyidList>> {
		/**
		 * Kept to choose the message for an empty result.
		 */
		String VehicleNumber="";
		// The page asked for; a new search or scan resets page, and this answer is then dropped.
		int pageIndex=page;
		/**
		 * Fills the activity's single shared requestparameter from the current fields, with page
		 * as the page index; doInBackground sends that same object.
		 */
		public MyAsyncTask(String VehicleNumber) {
			super();
			this.VehicleNumber=VehicleNumber;
			requestparameter.setVehicleNumber(VehicleNumber);
			requestparameter.seteDATE(tvEndDate.getText().toString());
			requestparameter.setsDATE(tvStartDate.getText().toString());
			requestparameter.setFactoryCode("1000");
			requestparameter.setPIndex(page+"");
		}

		@Override
		protected BaseInputEntity<PrecheckcardhistorybyidList> doInBackground(Void... params) {
			return precheckcardService.GetInspectExternalPass(requestparameter);
		}

		@Override
		protected void onPostExecute(BaseInputEntity<PrecheckcardhistorybyidList> carbaseinfos) {
			super.onPostExecute(carbaseinfos);
			// A stale answer still hides the footer, so scrolling can start the current search's
			// next page.
			if (pageIndex != page) {
				moreView.setVisibility(View.GONE);
				return;
			}
			if (carbaseinfos != null && carbaseinfos.getResult() != null) {
					List<Precheckcardhistorybyid> resultList= carbaseinfos.getResult().getList();
					if(resultList!=null){
						// A non-empty page goes through Getinfo; an empty one ends paging and
						// tells the user why.
						if(resultList.size()!=0){
							Getinfo(resultList);
							waitDialog.closeDialog();
					 }else{
						pullflag=false;
						moreView.setVisibility(View.GONE);
						String params="";
						waitDialog.closeDialog();
						// Page 1 with no vehicle number reports that nothing was found, page 1
						// with a number names that vehicle, and any later page reports that the
						// end of the list was reached.
						if(VehicleNumber.equals("")&&page==1)
						{
							params="未查到相关信息";
						}else if(!VehicleNumber.equals("")&&page==1){
							params="未查到车号为"+VehicleNumber+"的相关信息";
						}else if(page!=1){
							params="已经到底了";
						}
						Toast.makeText(PrecheckcardhistoryActivity.this, params,
								Toast.LENGTH_LONG).show();
					 }
					}else{
						pullflag=false;
						moreView.setVisibility(View.GONE);
						waitDialog.closeDialog();
						Toast.makeText(PrecheckcardhistoryActivity.this, "未查到相关信息",
								Toast.LENGTH_LONG).show();
					}
			}else{
				// A failed request or a refusal ends the wait and hides the footer. The page counter
				// goes back, so the next scroll asks for the same page again.
				waitDialog.closeDialog();
				moreView.setVisibility(View.GONE);
				page--;
			}
		}

	}
	/**
	 * Renders each record as a history row; the list passed in is the activity's objects, so
	 * positions match objects indexes.
	 */
	public class PrecheckcardAdapter extends ArrayAdapter<Precheckcardhistorybyid> {
		private List<Precheckcardhistorybyid> info;
		public PrecheckcardAdapter(Context context, int textViewResourceId,
				List<Precheckcardhistorybyid> objects) {
			super(context, textViewResourceId, objects);
			info=objects;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Reused rows have every field set again below, so none keeps a value from another
			// record.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.precheckcardlistinfohistoryitem,null);
			}
			//表定义
			TextView carnum=  (TextView) convertView.findViewById(R.id.carnum);
			TextView cartype= (TextView) convertView.findViewById(R.id.cartype);
			TextView carStates = (TextView) convertView.findViewById(R.id.carstates);
			ImageView statusImg = (ImageView) convertView.findViewById(R.id.statusimg);
			TextView ExternalDate = (TextView) convertView.findViewById(R.id.ExternalDate);
			TextView ExternalRealName = (TextView) convertView.findViewById(R.id.ExternalRealName);

				//Sap信息
			LinearLayout sync_sapinfo= (LinearLayout) convertView.findViewById(R.id.sync_sapinfo);
			TextView SyncSapState= (TextView) convertView.findViewById(R.id.SyncSapState);
			TextView Reason= (TextView) convertView.findViewById(R.id.Reason);
			TextView SyncDate= (TextView) convertView.findViewById(R.id.SyncDate);
			sync_sapinfo.setVisibility(View.VISIBLE);
			// SyncSapState indexes sapstate directly: "0" shows 未同步 in red, "1" shows 已同步 in
			// black.
			SyncSapState.setText(sapstate[Integer.parseInt(info.get(position).getSyncSapState())]);
			if(info.get(position).getSyncSapState().equals("0")){
				SyncSapState.setTextColor(Color.parseColor("#FF0000"));
			}else{
				SyncSapState.setTextColor(Color.parseColor("#000000"));
			}
		    SyncDate.setText(info.get(position).getSyncDate());
		    Reason.setText(info.get(position).getReason());
			ExternalDate.setText(info.get(position).getExternalDate());
			ExternalRealName.setText(info.get(position).getExternalRealName());

			carnum.setText(info.get(position).getVehicleNumber());
			cartype.setText(info.get(position).getVehicleModel());

			
			return convertView;
		}

	}


         /*
         * 扫条形码
         */
		@Override
		protected void onResume() {
		super.onResume();
		Log.i("TT", Build.MODEL);
		// Registered on each resume and removed in onPause, so scanner broadcasts reach this
		// screen only while it is in the foreground.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Maximum priority puts this receiver first when the scanner sends an ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
	}

	/**
	 * ACTION and receiver are set when the activity is constructed, so onResume can use them even
	 * though they appear after it.
	 */
	private String ACTION = "com.android.scanner.userScan";
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The scanner sends the code in the scannerdata extra; a broadcast without it is
			// ignored.
			String scanResult = intent.getStringExtra("scannerdata");
			if (scanResult == null) {
				return;
			}
			// All spaces are removed, not only those at the ends, before the code becomes the
			// vehicle number filter and a new search starts.
			scanResult = scanResult.trim().replace(" ", "");
			edit_carnum.setText(scanResult.trim());
	       StartSearch();
		}
	};
}
