/*
 * Shows the inspection items of one inspection record in read-only form. onCreate reads the
 * InspectId and VehicleNumber extras, hides the footer and, when the network is available, starts
 * GetInspectDetailList on a new thread. That runnable parses the first output table into
 * Detectiondetail_PushMessage objects, stores them through MyApplication and posts Updatalist to
 * the main-thread handler, which then posts Addlistinfo. Addlistinfo reads the stored list back,
 * splits it by EditFlag into vehicle_list for the expandable list and look_list for the plain
 * list, and closes the wait dialog. Failures set showMyToastmsg and post showMsg instead.
 */
package com.belvodex.hmp_021.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.DetectiondetailExpandableListViewAdapter;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.SapServiceImpl;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VehicleDetectiondetailNocontrolActivity extends Activity{
	//视图
	private ExpandableListView expandableListView;

	
	private List<Map<String, Object>> mData;
	private List<Map<String, Object>> dataList;
private 	ListView listview;
private SimpleAdapter simp_adapter;
	
	

	
	
	/**
	 * Items whose EditFlag is "0"; they are shown in the expandable list through
	 * DetectiondetailExpandableListViewAdapter.
	 */
	private ArrayList<Detectiondetail_PushMessage> vehicle_list = new ArrayList<Detectiondetail_PushMessage>();
	/**
	 * Items with any other EditFlag. MyAdapter reads this list directly, so it must be filled
	 * before that adapter is set.
	 */
	private final ArrayList<Detectiondetail_PushMessage> look_list  = new ArrayList<Detectiondetail_PushMessage>();
	
	
	
	private int look_listposition;
	
	
	
	
	
	private String Remark;
	private String Result; //检验结果 
	private String ResultDesc; //检验结果 名称

	
	
	
	
	
	//服务层
	private CommonServiceImpl commonServiceImpl;
	private SapServiceImpl sapServiceImpl;
	//属性值
	private String InspectId ="";
	private String VehicleNumber = "";
	private String State;
	private Handler handler = new Handler();
	private String InspectDetailID = "";
	//参数
	private WaitLayer waitDialog;
	private String showMyToastmsg;
	private Button pass;
private TextView tv_temp;
/**
 * Read from the extras and only logged in this class.
 */
private int positionindex;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_vehicle_detectiondetail);
	// The footer layout is hidden in this read-only view.
	RelativeLayout rel_footer = (RelativeLayout)findViewById(R.id.rel_footer);
	rel_footer.setVisibility(View.GONE);
	
	Intent intent = getIntent();
	Bundle bundle = intent.getExtras();
	// Without extras, InspectId and VehicleNumber keep their empty-string defaults and
	// positionindex stays 0.
	if(bundle!= null){
 InspectId = bundle.getString("InspectId");
	 VehicleNumber = bundle.getString("VehicleNumber");
   positionindex = bundle.getInt("positionindex");
		TTLogUtil.i(positionindex+"");
	}
	
	TextView textcarnum =(TextView)findViewById(R.id.tex_carnum);
	textcarnum.setText(VehicleNumber);
	
	
	ImageView returnback = (ImageView)findViewById(R.id.img_RetrunBack);
	returnback.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	});
	
	
	commonServiceImpl = new CommonServiceImpl(VehicleDetectiondetailNocontrolActivity.this);
	
	// The wait dialog is created only on this branch. With no network nothing is loaded and only a
	// toast is shown.
	if(TTNetWorkUtil.isNetworkAvailable(this)){

		
		waitDialog = new WaitLayer(VehicleDetectiondetailNocontrolActivity.this,
				true, false);
		waitDialog.show("正在加载");
		TTLogUtil.i("获取车辆检测信息");
	// The service call runs off the main thread, and every UI change it leads to is posted back
	// through handler.
	new Thread(GetInspectDetailList).start();
	
	
	}else{
		TTDialogUtil.showMyToast(this, "当前无网络");
	}
	
	
	
	// Both action buttons stay clickable but only show a "not operable" toast.
	Button rejected = (Button)findViewById(R.id.btn_rejected);
	rejected.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TTDialogUtil.showMyToast(VehicleDetectiondetailNocontrolActivity.this, "不可操作");
		}
	});
	
	pass = (Button)findViewById(R.id.btn_pass);
	pass.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TTDialogUtil.showMyToast(VehicleDetectiondetailNocontrolActivity.this, "不可操作");
		}
	});
	
	
}


/**
 * Runs on the background thread. Results reach the UI through MyApplication or the showMyToastmsg
 * field before a runnable is posted, so no view is touched here.
 */
private Runnable GetInspectDetailList = new  Runnable() {
	@Override
	public void run() {
		ResultEntity entity = commonServiceImpl.GetInspectDetailList(InspectId, "0");// 获取明细 0 
		if(entity!=null){
			// A tag of "1" marks success; any other tag posts the service message to showMsg.
			if(entity.getTag().equals("1")){ 
				OutputEntity outputEntity = entity.getResult();
				List<List<Map<String, String>>> table = outputEntity.getOutTable();
				// Only the first output table is read. Each of its rows becomes one
				// Detectiondetail_PushMessage, with the columns copied by key.
				List<Map<String, String>> out = table.get(0);
				ArrayList<Detectiondetail_PushMessage> arrayList = new ArrayList<Detectiondetail_PushMessage>();
				Iterator<Map<String, String>> iterator = out.iterator();
				while (iterator.hasNext()) {
					Map<String, String> mapentity = iterator
							.next();
					Detectiondetail_PushMessage pushmessage = new Detectiondetail_PushMessage();
					pushmessage.setInspectDetailID(mapentity // 主键ID
							.get("INSPECT_DETAIL_ID"));
					pushmessage.setInspectItemID(mapentity// 检测项目ID
							.get("INSPECT_ITEM_ID"));
					pushmessage.setInspectItemName(mapentity // 检测项目检测项目名称
							.get("INSPECT_ITEM_NAME"));
					pushmessage.setInspectValue(mapentity // 检测项目检测数值
							.get("INSPECT_VALUE"));
					pushmessage.setUnit(mapentity//单位
							.get("UNIT"));
					pushmessage.setInspectResult(mapentity // 检测项目检测结果
							.get("INSPECT_RESULT"));
					pushmessage.setStandardDemand(mapentity // 检测项目标准
							.get("STANDARD_DEMAND"));
					pushmessage.setStandardDesc(mapentity
							// 检测项目说明
							.get("STANDARD_DESC"));
					pushmessage.setOrderNumber(mapentity // 检测项目顺序
							.get("ORDER_NUMBER"));
					pushmessage.setEditFlag(mapentity //是否可编辑： 0：可编辑 1：不可编辑
							.get("EDIT_FLAG"));
					arrayList.add(pushmessage);
				}
				// The parsed list reaches the UI thread through MyApplication rather than through
				// a field of this activity, and Addlistinfo reads it back from there.
				MyApplication.setRecodeMessagevehicledetail(arrayList);
				handler.post(Updatalist);
			}else{
				// The message is stored in a field before posting, so showMsg reads whatever value
				// was written last.
				showMyToastmsg = entity.getMessage();  //获取明细失败
				handler.post(showMsg);
			}
		}else{
			// A null result from the service gets its own message and takes the same failure path.
			showMyToastmsg = "返回数据为空";
			handler.post(showMsg);
		}
	}
};


/**
 * Runs on the main thread and posts Addlistinfo, so the lists are built on a later pass of the
 * message queue. Exceptions from the post are caught and ignored.
 */
private   Runnable Updatalist = new Runnable() {
	@Override
	public void run() {
	
		try{
			
			handler.post(Addlistinfo);
		}catch(Exception e){
			
		}
		
		
	
	}
};
/**
 * Closes the wait dialog before showing the stored message, which ends the loading state on both
 * failure paths.
 */
private Runnable showMsg =new Runnable() {
	
	@Override
	public void run() {
		waitDialog.closeDialog();
		TTDialogUtil.showMyToast(VehicleDetectiondetailNocontrolActivity.this, showMyToastmsg);
	}
};



/**
 * Builds both lists. For example, three stored items with EditFlag "0", "1" and "0" put two items
 * in vehicle_list and one in look_list. Items are appended without clearing either list; here the
 * load runs once, from onCreate.
 */
private  Runnable Addlistinfo =new Runnable() {
	
	@Override
	public void run() {
		//ExpandableListView：可编辑项
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView4);
		DetectiondetailExpandableListViewAdapter mAdapter = new DetectiondetailExpandableListViewAdapter(VehicleDetectiondetailNocontrolActivity.this);
		ArrayList<Detectiondetail_PushMessage> detailList = MyApplication.getRecodeMessagevehicledetail();
		for(int i = 0 ;i<detailList.size();i++){
			Detectiondetail_PushMessage pushMessage = detailList.get(i);
			// Only the exact string "0" counts as editable; any other flag value goes to the
			// read-only list.
			if(pushMessage.getEditFlag().equals("0")){
			vehicle_list.add(detailList.get(i));
			}else{
			look_list.add(detailList.get(i));
			}
			
		}
		
		
		mAdapter.setDatamsg(vehicle_list);
		expandableListView.setAdapter(mAdapter);
	
		expandableListView.setDivider(null);
		//ListView：只读项
		
		dataList = new ArrayList<Map<String, Object>>();
		listview = (ListView) findViewById(R.id.listview_detection);	
		// getData fills dataList with projectname maps taken from look_list, while MyAdapter
		// itself reads look_list rather than this data.
		mData = getData(); 
		MyAdapter simpadapter = new MyAdapter(VehicleDetectiondetailNocontrolActivity.this);
		listview.setAdapter(simpadapter);

		
		listview.setDivider(null);
		// Closing the dialog last keeps it visible until both adapters are set.
		waitDialog.closeDialog();
			
			
	}
};

/**
 * Appends one map per read-only item, keyed "projectname", to dataList, so dataList must be
 * created before this call.
 */
private List<Map<String, Object>> getData() {
	for(int i =0 ;i<look_list.size();i++){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("projectname",look_list.get(i).getInspectItemName());
		dataList.add(map);
	}
	return dataList;
}

/**
 * Adapter over look_list for the read-only rows; each row shows the order number, the item name
 * and a pass or fail label.
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	public MyAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	
	}
	@Override
	public int getCount() {//获得列表行数
		return 	  look_list.size();
	
	}

	@Override
	public Object getItem(int position) {//获得列表项
		return look_list.get(position);
	}

	@Override
	public long getItemId(int position) { //获得列表项ID
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
	// A new row is inflated only when no recycled view is given. A recycled row has all three
	// texts overwritten below.
	if (convertView == null) {
	convertView = mInflater
	.inflate(R.layout.detectiondetail_listview_nocontrol, null);
	}
	//序号
	TextView tex_order_number = (TextView) convertView
	.findViewById(R.id.tex_order_number);
	tex_order_number.setText(look_list.get(position)
	.getOrderNumber());
	//检测项目
	TextView tex_projectname = (TextView) convertView
	.findViewById(R.id.tex_projectname);
	tex_projectname.setText(look_list.get(position)
	.getInspectItemName());
	//合格情况
	TextView look_hege = (TextView) convertView
	.findViewById(R.id.tex_hege);
	String hege = look_list.get(position)
	.getInspectResult();			
	// Only an InspectResult of "1" shows as qualified; any other value shows as unqualified.
	String hege_str =   hege.equals("1") ? "合格" : "不合格";
	look_hege.setText(hege_str);

	return convertView;
	
	}
}


}
