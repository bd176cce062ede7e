/*
 * Loads one vehicle inspection record in the background, shows its fields and one detection view
 * per inspected item, and lets the user open the saved log or submit the record. onCreate reads
 * the ids from the arguments Bundle, builds the view once, and starts MyAsyncTask. MyAsyncTask
 * fills the views and shows the submit button only if the record allows it. A tap on that button
 * runs SaveInspectTask, which calls PrecheckcardService.SyncSAP and hides the button when the
 * result tag is "1". A wait dialog covers each background task from its start until its
 * onPostExecute.
 */
package com.belvodex.hmp_021.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.PrecheckcardpdiviewLogActivity;
import com.belvodex.hmp_021.aynsTask.MytbAsyncTask;
import com.belvodex.hmp_021.customcontrol.Precheckcard_detection_item;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.PrecheckcardInspectExternalItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardhistorybyidItem;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Precheckcardpdihistory_vehiclemonitor extends Fragment implements View.OnClickListener{

	/**
	 * Inflated once in onCreate and returned by every onCreateView, so the loaded fields and item
	 * views stay in place when the pager recreates the fragment's view.
	 */
	private View mMainView;
	/**
	 * This is static, so it is shared by all instances, and every construction with values sets it
	 * to 1.
	 */
	public static int position = 0;
	private Button btn_savesap,btn_viewlog;
	/**
	 * carinfocontent is shown or hidden by taps on carinfotitle, and addviews gets one
	 * Precheckcard_detection_item per item in the loaded record.
	 */
	private LinearLayout carinfocontent,addviews,Externalpass;
	private TextView tex_WaresPlan, tex_ContractNo, tex_Customer, tex_VehicleNumber, tex_VehicleModel;
	private TextView tex_Gantry, tex_AttachedTools, tex_ValveNumber, tex_CompletionDate,Config_text,Config1_text,Config2_text,
	AuartText_tex,Aufnr_tex,Prueflos_tex,tv_Engine_no;
	
	private TextView carinfotitle,ExternalRealName,ExternalDate;
	/****传过来的车号**/
	private String VehicleNumber;
	/**
	 * Checked for non-empty before a submit and passed on to MytbAsyncTask.
	 */
	private String inspectID;
	/**工厂代码**/
	private String FactoryCode;
	/**
	 * Stays null until MyAsyncTask gets a result with tag "1", so code that runs before the load
	 * finishes must not assume it is set.
	 */
	private PrecheckcardhistorybyidItem precheckcardbyidinfo;
	/**等待进度提示框**/
	private WaitLayer waitDialog;
	/**
	 * Whether the caller allows a submit. Even when true, the button appears only if the loaded
	 * record's sync state is "0".
	 */
	private boolean btn_savesapflag=true;
	private List<PrecheckcardInspectExternalItem> externalItems;
	/**提交保存服务**/
	private PrecheckcardService precheckcardService;
	private String Inspect_Info_Id="";
	/**获得到的检测项**/
	private List<Precheckcard_detection_item> precheckcard_detection_items ;
	/**推送记录**/
	private Recode_PushMessage recode_PushMessage=new Recode_PushMessage();
	private Activity activity;
	
	 // 覆盖默认的构造函数，传递车牌号
    public Fragment_Precheckcardpdihistory_vehiclemonitor(String vehicleNumber,String inspectID,boolean btn_save,String factorycode,
    		String Inspect_Info_Id) {
         super();
         this.VehicleNumber=vehicleNumber;
         this.inspectID=inspectID;
         this.FactoryCode=factorycode;
         this.Inspect_Info_Id=Inspect_Info_Id;
         position=1;
         this.btn_savesapflag=btn_save;
         // Like position, this application-wide index is set to 1 each time the fragment is
         // constructed with values.
         MyApplication.positionindex_Precheckcardpd=1;
         // The Bundle, not the fields, is the real source of these values, because onCreate reads
         // them back from it. The system recreates the fragment with the no-argument constructor
         // and keeps its arguments, so both paths end up with the same values.
         Bundle args=new Bundle();
         args.putString("VehicleNumber", vehicleNumber);
         args.putString("inspectID", inspectID);
         args.putBoolean("btn_savesapflag", btn_save);
         args.putString("FactoryCode", factorycode);
         args.putString("Inspect_Info_Id", Inspect_Info_Id);
         setArguments(args);
    }

    // 系统重建页面时使用，参数在onCreate中从getArguments()读回
    public Fragment_Precheckcardpdihistory_vehiclemonitor() {}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These reads overwrite whatever the constructor stored, so the fields match the arguments
		// on both construction paths.
		VehicleNumber=getArguments().getString("VehicleNumber");
		inspectID=getArguments().getString("inspectID");
		btn_savesapflag=getArguments().getBoolean("btn_savesapflag");
		FactoryCode=getArguments().getString("FactoryCode");
		Inspect_Info_Id=getArguments().getString("Inspect_Info_Id");
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		// The pager is given only to supply layout params. Because attachToRoot is false, the view
		// is not added to it here and onCreateView returns it.
		mMainView = mInflater.inflate(R.layout.precheckcardpdihistoryfragment,
				(ViewGroup)getActivity().findViewById(R.id.viewpager), false);
		precheckcardService=new PrecheckcardService(getActivity());
		intiGUI();//初始化view
		// Replaces the list held by the application singleton with an empty one each time this
		// fragment is created.
		List<PrecheckcardInspectExternalItem> externalItems = new ArrayList<PrecheckcardInspectExternalItem>();
		MyApplication.getInstance().setExternalItems(externalItems);
		// Opened before the load starts and closed at the end of MyAsyncTask.onPostExecute,
		// whether or not the load succeeded.
		waitDialog = new WaitLayer(getActivity(), true, false);
		waitDialog.show("\u6b63\u5728\u52a0\u8f7d");
		// Kept for SaveInspectTask, which passes it to MytbAsyncTask, and for the item views built
		// once the record has loaded, when the fragment may have left the screen.
		activity = getActivity();
		// Must start after intiGUI, because onPostExecute writes into the views found there.
		new MyAsyncTask(VehicleNumber).execute();
		intiDATA();
		
	}
	
	/** 初始化view */
	private void intiGUI(){
		btn_viewlog=(Button)mMainView.findViewById(R.id.btn_viewlog);
		btn_viewlog.setOnClickListener(this);
		btn_savesap=(Button)mMainView.findViewById(R.id.btn_savesap);
		btn_savesap.setOnClickListener(this);
		// Hidden until MyAsyncTask sees a record that may be submitted. This keeps
		// precheckcardbyidinfo non-null whenever the button can be tapped.
		btn_savesap.setVisibility(View.GONE);
		Externalpass=(LinearLayout)mMainView.findViewById(R.id.Externalpass);
		Externalpass.setVisibility(View.VISIBLE);
		ExternalRealName=(TextView)mMainView.findViewById(R.id.ExternalRealName);
		ExternalDate=(TextView)mMainView.findViewById(R.id.ExternalDate);
		carinfotitle=(TextView)mMainView.findViewById(R.id.carinfotitle);
		carinfotitle.setOnClickListener(this);
		carinfocontent=(LinearLayout)mMainView.findViewById(R.id.carinfocontent);
		addviews=(LinearLayout)mMainView.findViewById(R.id.addviews);
		tex_WaresPlan=(TextView)mMainView.findViewById(R.id.p_WaresPlan);
		tex_ContractNo=(TextView)mMainView.findViewById(R.id.p_ContractNo);
		tex_Customer=(TextView)mMainView.findViewById(R.id.p_Customer);
		tex_VehicleNumber=(TextView)mMainView.findViewById(R.id.p_VehicleNumber);
		tex_VehicleModel=(TextView)mMainView.findViewById(R.id.p_VehicleModel);
		tex_Gantry=(TextView)mMainView.findViewById(R.id.p_Gantry);
		tex_AttachedTools=(TextView)mMainView.findViewById(R.id.p_AttachedTools);
		tex_ValveNumber=(TextView)mMainView.findViewById(R.id.p_ValveNumber);
		tex_CompletionDate=(TextView)mMainView.findViewById(R.id.p_CompletionDate);
		Config_text=(TextView)mMainView.findViewById(R.id.Config_text);
		Config1_text=(TextView)mMainView.findViewById(R.id.Config1_text);
		Config2_text=(TextView)mMainView.findViewById(R.id.Config2_text);
		AuartText_tex=(TextView)mMainView.findViewById(R.id.AuartText_text);
		Aufnr_tex=(TextView)mMainView.findViewById(R.id.Aufnr_text);
		Prueflos_tex=(TextView)mMainView.findViewById(R.id.Prueflos_text);
		tv_Engine_no=(TextView)mMainView.findViewById(R.id.tv_Engine_no);
	}
	
    private void intiDATA(){
   }
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A view can have only one parent, so if mMainView is still attached to the container from
		// an earlier onCreateView, it is taken out of that parent before it is returned again.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
		}
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfotitle:
			// Each tap flips the details block: VISIBLE becomes GONE, and GONE or INVISIBLE
			// becomes VISIBLE.
			if(carinfocontent.getVisibility()==View.VISIBLE){
				carinfocontent.setVisibility(View.GONE);
			}else{
				carinfocontent.setVisibility(View.VISIBLE);
			}
		break;
	   case R.id.btn_viewlog:
		   		Intent intent=new Intent();
		   		intent.putExtra("VehicleNumber", VehicleNumber);
		   		// Uses the record's factory code once it has loaded, and the argument value before
		   		// that.
		   		intent.putExtra("FactoryCode", precheckcardbyidinfo != null ? precheckcardbyidinfo.getFactoryCode() : FactoryCode);
		   		intent.putExtra("Inspect_Info_Id", Inspect_Info_Id);
		   		intent.setClass(getActivity(),PrecheckcardpdiviewLogActivity.class);
				startActivity(intent);
		   
		break;//跳转查看保存的数据
	   case R.id.btn_savesap:
		   // A new dialog is made for each submit. It is closed in SaveInspectTask.onPostExecute,
		   // or below when the submit cannot start.
		   waitDialog = new WaitLayer(getActivity(), true, false);
			waitDialog.show("\u6b63\u5728\u63d0\u4ea4sap");
				// Checks run in order: network first, then the three ids. Each failure closes the
				// dialog just opened and shows a short message.
				if (TTNetWorkUtil.isNetworkConnected(getActivity())) {
					if(!TTStringUtil.isNullorEmpty(inspectID) && !TTStringUtil.isNullorEmpty(VehicleNumber)
							&& !TTStringUtil.isNullorEmpty(FactoryCode)){
						// precheckcardbyidinfo is set here because the button only becomes visible
						// after a successful load.
						new SaveInspectTask(precheckcardbyidinfo.getInspect_result_id(),precheckcardbyidinfo.getPrueflos()).execute();
								
					}else {
						waitDialog.closeDialog();
						Toast.makeText(getActivity(), "\u6570\u636e\u4e0d\u5168\uff0c\u65e0\u6cd5\u540c\u6b65", 1000).show();
					}
				} else {
					waitDialog.closeDialog();
					Toast.makeText(getActivity(), "\u7f51\u7edc\u4e0d\u53ef\u7528", 1000).show();
				}
		
		break;
		}
		
	}
	
	 /**
	  * Keeps its own copy of the vehicle number, taken when the task is created. FactoryCode and
	  * Inspect_Info_Id are read from the fragment when the task runs.
	  */
	 private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<PrecheckcardhistorybyidItem>> {
	    	private String VehicleNumber;
	    	public MyAsyncTask(String vehicleNumber){
	    		this.VehicleNumber=vehicleNumber;
	    	}
	        @Override
	        protected final BaseInputEntity<PrecheckcardhistorybyidItem> doInBackground(Void... arg0) {
	        	return precheckcardService.GetInspectExternalListPass(VehicleNumber, FactoryCode,Inspect_Info_Id);
	        }

	        @Override
	        protected void onPostExecute (final BaseInputEntity<PrecheckcardhistorybyidItem> result){
	        	super.onPostExecute(result);
	        	
	        	// Only a result with tag "1" fills the screen. With a null result or any other
	        	// tag, the fields and item list stay empty, but the dialog is still closed below.
	        	if(result!=null && result.getTag().equals("1")){
	        		precheckcardbyidinfo=result.getResult();
	        		// For example, a sync state of "0" with the flag true shows the button. A
	        		// state of "1", an empty state, or the flag false leaves it hidden.
	        		if(!TextUtils.isEmpty(precheckcardbyidinfo.getSyncSapState()) && precheckcardbyidinfo.getSyncSapState().equals("0") && btn_savesapflag){
	        			btn_savesap.setVisibility(View.VISIBLE);
	        		}
	        		// From here on, submits and MytbAsyncTask use the record's factory code
	        		// instead of the one passed in the arguments.
	        		FactoryCode=precheckcardbyidinfo.getFactoryCode();
	        		tex_WaresPlan.setText(precheckcardbyidinfo.getWaresPlan());
	        		tex_ContractNo.setText(precheckcardbyidinfo.getContractNo());
	        		tex_Customer.setText(precheckcardbyidinfo.getCustomer());
	        		tex_VehicleNumber.setText(precheckcardbyidinfo.getVehicleNumber());
	        		tex_VehicleModel.setText(precheckcardbyidinfo.getVehicleModel());
	        		tex_Gantry.setText(precheckcardbyidinfo.getGantry());
	        		tex_AttachedTools.setText(precheckcardbyidinfo.getAttachedTools());
	        		tex_ValveNumber.setText(precheckcardbyidinfo.getValveNumber());
	        		tex_CompletionDate.setText(precheckcardbyidinfo.getCompletionDate());
	        		ExternalRealName.setText(precheckcardbyidinfo.getExternalRealName());
	        		ExternalDate.setText(precheckcardbyidinfo.getExternalDate());
	        		Config_text.setText(precheckcardbyidinfo.getConfig());
	        		Config1_text.setText(precheckcardbyidinfo.getConfig1());
	        		Config2_text.setText(precheckcardbyidinfo.getConfig2());
	        		AuartText_tex.setText(precheckcardbyidinfo.getAuartText());
	        		tv_Engine_no.setText(precheckcardbyidinfo.getEngine_no());
	        		Aufnr_tex.setText(precheckcardbyidinfo.getAufnr());
	        		Prueflos_tex.setText(precheckcardbyidinfo.getPrueflos());
	        		List<PrecheckcardItem> items=precheckcardbyidinfo.getItem();
	        		externalItems = new ArrayList<PrecheckcardInspectExternalItem>();
	        		// Each item view gets its index i in the list. The views are appended to
	        		// addviews without clearing it first, and this load runs once per onCreate.
	        		for(int i=0;i<items.size();i++){
	        			Precheckcard_detection_item detection_item=new Precheckcard_detection_item(activity,null,items.get(i),i,false,null);
		        		addviews.addView(detection_item);
	        		}
	        	}
	        	
	        	// Runs on every path, so the loading dialog never stays open after the load ends.
	        	waitDialog.closeDialog();

	        }
	  }
	 
	 private class SaveInspectTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {
		   
		    /**
		     * SyncSAP is given only these two values, taken from the record loaded earlier.
		     */
		    PrecheckcardhistorybyidItem item = new PrecheckcardhistorybyidItem();
		    public SaveInspectTask(String inspect_result_id, String prueflos) {
				item.setInspectResultID(inspect_result_id);
				item.setPrueflos(prueflos);
			}

			@Override
			protected final BaseInputEntity<String> doInBackground(Void... arg0) 
		    {
					// Started without waiting for its result. Only the SyncSAP result below
					// decides what the user sees.
					new MytbAsyncTask(activity,inspectID,recode_PushMessage,VehicleNumber,FactoryCode,precheckcardbyidinfo).execute();
			       return precheckcardService.SyncSAP(item);
		       
		    }
		    @Override
		    protected void onPostExecute(final BaseInputEntity<String> result) 
		    {
		    	super.onPostExecute(result);
		    	// Closed before any result handling, so it also closes when the result is null or
		    	// the screen is gone.
		    	waitDialog.closeDialog();
		    	// A screen left while the submit ran gets no feedback.
		    	if (result!=null && getActivity()!=null) {
		    		// Tags "1" and "0" show the server message in a dialog the user must confirm,
		    		// if the message is non-empty. Only "1" hides the button, so after "0" the
		    		// user can submit again. Any other tag shows the message as a long toast.
		    		if("1".equals(result.getTag())||"0".equals(result.getTag()))
		    		{
		    			if(!result.getMessage().equals(""))
		    			{
		    				
		    				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		    		    	dialog.setTitle("\u63d0\u4ea4\u7ed3\u679c");
		    		    	dialog.setMessage(result.getMessage());
		    		    	dialog.setCancelable(false);
		    		    	dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
		    		    		@Override
		    		    		public void onClick(DialogInterface dialog, int which) {
		    		    		}
		    		    		
		    		    	}).show();
		    				
		    			}
			    		// A successful sync removes the submit button, so the same record cannot
			    		// be sent twice from this screen.
			    		if(result.getTag().equals("1")){
			    			btn_savesap.setVisibility(View.GONE);
			    			
			    		}
		    		    	
		    		}else{
		    			Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
		    	}
		    }
		    }
	 }

}
