/*
 * Lets the user search pre-check card vehicle records within a chosen factory and inspection
 * scope, then open a record's detail screen. The factory list is fetched in the background into
 * the list MyApplication holds for the whole app. The chosen factory index and the scope radio
 * value are saved in the "HMP_021" preferences, so they survive restarts. A search can start from
 * the search button, a camera scan result or a hardware-scanner broadcast; each path runs
 * MyAsyncTask, whose result replaces objects and is bound through Getinfo. Detail-screen results
 * return through onActivityResult with the row position as request code, and that row is then
 * updated or removed.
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
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.Precheckcardbyid;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 预检卡-搜索界面
 */
public class PrecheckcardActivity extends BaseActivity implements OnClickListener{

	private LinearLayout addviews;

	private ImageButton imgbut_serach;
	private ImageButton imgbtn_qr;
	private ImageView showhiden_searchcondition;
	
	/**
	 * Made once when the activity is built and never changed (onDateSet uses its own local
	 * Calendar), so the date picker always opens on the date this activity was created.
	 */
	private Calendar  c2 =Calendar.getInstance();  
	private ListView precheckcardlistinfo;
	
	private PrecheckcardService precheckcardService;
	private TextView carcount;
	
	/**
	 * Rows shown in the list; Getinfo builds the adapter over this same instance, so clear(),
	 * remove() and setStatus() here show up after notifyDataSetChanged(). onActivityResult indexes
	 * it by row position.
	 */
	private List<Precheckcardbyid> objects;
	
	private PrecheckcardAdapter precheckcardAdapter;
	private WaitLayer waitDialog;
	
	private String barCode;

	private ImageView returnback;
	
	private EditText edit_carnum;
	/*和设备绑定库房*/
	private String Factorycode="";
	private SharedPreferences preferences;
	private TextView tex_factory;
	
	private LinearLayout search_condition;
	private LinearLayout check_factory;
	/**
	 * Position in MyApplication's factory list, saved under "selectfactoryindex" and used as the
	 * preselected item of the chooser dialog.
	 */
	private int selectedIndex=0; 
	private int provecarnum;
	
	private RadioButton btn_market1;
	private RadioButton btn_market2;
	private RadioButton btn_market3;
	/*内/外检标识*/
	private String InsideExport;
	private List<Button> btndfmarket=new ArrayList<Button>();

	/*列表状态图标，按状态值取下标*/
	int[] mystatusimg={
	R.drawable.status4,R.drawable.status1,R.drawable.status3
	};
	String[] statusTexts = {
            "检验未提交","待PDI检验","再次待检验"
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set after the no-title window feature request, because Android needs that request before
		// any content view is set.
		setContentView(R.layout.activity_precheckcard);
		
		precheckcardService = new PrecheckcardService(this);
		
		// Must run before Getinfo, which writes to carcount and precheckcardlistinfo found here.
		intiGUI();
		
		List<Precheckcardbyid> listitem = new ArrayList<Precheckcardbyid>();
		
		// Binds an empty list so the adapter and objects exist, and "0辆" shows, before any search
		// or scan clears them.
		Getinfo(listitem);
	}
	
	/**
	 * 界面初始化
	 */
	private void intiGUI(){
		 
		// Runs asynchronously, so the lookup below uses whatever list MyApplication already held;
		// the fresh list only affects later chooser openings.
		GetFactoryList();
		preferences= getSharedPreferences("HMP_021", MODE_PRIVATE);
		carcount=(TextView)findViewById(R.id.carcount);
		
		precheckcardlistinfo = (ListView) findViewById(R.id.precheckcardlistinfo);
		
		edit_carnum = (EditText) findViewById(R.id.edit_carnum);
		imgbtn_qr = (ImageButton) findViewById(R.id.imgbtn_qr);
		imgbtn_qr.setOnClickListener(this);
		
		imgbut_serach=(ImageButton)findViewById(R.id.imgbut_serach);
		imgbut_serach.setOnClickListener(this);
		
		returnback=(ImageView)findViewById(R.id.img_RetrunBack);
		returnback.setOnClickListener(this);
		
		search_condition =(LinearLayout)findViewById(R.id.serach_condition);
		showhiden_searchcondition=(ImageView)findViewById(R.id.showhiden_searchcondition);
		showhiden_searchcondition.setOnClickListener(this);
		
		check_factory=(LinearLayout)findViewById(R.id.check_factory);
		tex_factory=(TextView)findViewById(R.id.tex_factory);
		
		// A saved index past the end of the current list falls back to 0, e.g. saved 4 with 3
		// factories gives 0.
		selectedIndex=preferences.getInt("selectfactoryindex", 0);
		
		if(MyApplication.getFactoryEntities()!=null)
		{
			if(MyApplication.getFactoryEntities().size()>0)
			{
				if(selectedIndex>=MyApplication.getFactoryEntities().size())
				selectedIndex=0;
				Factorycode=MyApplication.getFactoryEntities().get(selectedIndex).getFactoryCode();
				
				if(MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc()==null)
					tex_factory.setText(Factorycode);
				else
					tex_factory.setText(MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc());
			}
		}

		check_factory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A cached list opens the chooser at once; with no list and a network, it is
				// fetched first and the chooser opens on success; with neither, the click does
				// nothing.
				if(MyApplication.getFactoryEntities()!=null)
					ChoseFactory();
				else if(TTNetWorkUtil.isNetworkAvailable(PrecheckcardActivity.this)){
					if(MyApplication.getFactoryEntities()==null){
						final CommonServiceImpl commonServiceImpl = new CommonServiceImpl(PrecheckcardActivity.this);
						waitDialog = new WaitLayer(PrecheckcardActivity.this);
						waitDialog.show("正在加载工厂");  // 显示自定义的 loading dialog
						
						new GetUserFactoryListaynsTask(commonServiceImpl){
							@Override
							public void intivd(ResultEntity result) {
								waitDialog.closeDialog();
								// Tag "1" marks success; factories come from the first output
								// table, one row per factory keyed by FACTORY_CODE and
								// FACTORY_DESC.
								if(result != null && result.getTag().equals ("1") ){
									OutputEntity outputEntity = result.getResult();
									@SuppressWarnings({ "deprecation", "unchecked" })
									List<Map<String,String>> factoryRows = outputEntity.getOutTable().get(0);
									ArrayList<FactoryEntity> fList = new ArrayList<FactoryEntity>();
									
									for (Map<String,String> out : factoryRows) {
										FactoryEntity f = new FactoryEntity();
										f.setFactoryCode( out.get("FACTORY_CODE") );
										f.setFactoryDesc( out.get("FACTORY_DESC") );
										fList.add(f);
									}
									// Caching the list app-wide lets later clicks go straight to
									// ChoseFactory.
									MyApplication.setFactoryEntities(fList);
									ChoseFactory();
								}else{
									return;
								}
							}
						}.execute(new String[]{"1"});
					}
				}
			}
		});

		RadioGroup rg=(RadioGroup)findViewById(R.id.RadioGroup_dfm);
		btn_market1=(RadioButton)findViewById(R.id.btn_market1);
		btn_market2=(RadioButton)findViewById(R.id.btn_market2);
		btn_market3=(RadioButton)findViewById(R.id.btn_market3);
		/* 初始化内/外检标识*/
		int selected_dfowner = preferences.getInt("inoutdfmarket", 3);
		RadioButton[] dfmarkets = {btn_market1,btn_market2,btn_market3}; 
		dfmarkets[selected_dfowner-1].setChecked(true);
		
		InsideExport=  selected_dfowner + "";
		// One editor serves every radio change; commit() writes each change before the listener
		// returns.
		final Editor editor = preferences.edit();

		// 绑定监听器
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == btn_market1.getId()) {
					InsideExport = "1";
					editor.putInt("inoutdfmarket", 1);
				} else if (checkedId == btn_market2.getId()) {
					InsideExport = "2";
					editor.putInt("inoutdfmarket", 2);
				} else if (checkedId == btn_market3.getId()) {
					InsideExport = "3";
					editor.putInt("inoutdfmarket", 3);
				}
				editor.commit();
			}
		});
	}

	/**
	 * Labels each factory with its description, or a placeholder text when the description is
	 * null, and preselects selectedIndex. Choosing an item updates Factorycode, the shown name and
	 * the saved index, then closes the dialog. A null or empty list, or any exception, shows a
	 * toast instead.
	 */
	protected void ChoseFactory() {
		final Editor editorfactory = preferences.edit();
		
		try {
			if(MyApplication.getFactoryEntities()!=null)
			{
				if(MyApplication.getFactoryEntities().size()>0)
				{
					String[] Factory=new String[MyApplication.getFactoryEntities().size()];
					for(int i=0;i<MyApplication.getFactoryEntities().size();i++)
					{
						if(MyApplication.getFactoryEntities().get(i).getFactoryDesc()==null)
							Factory[i]="请联系管理员维护工厂名";
						else
							Factory[i]=MyApplication.getFactoryEntities().get(i).getFactoryDesc();
					}

					new AlertDialog.Builder(this).setTitle("选择工厂").setIcon(R.drawable.bg_factory)
					.setSingleChoiceItems(Factory, selectedIndex, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							selectedIndex=which;
							Log.i("position", which+"");
							Factorycode=MyApplication.getFactoryEntities().get(selectedIndex).getFactoryCode();
							tex_factory.setText((MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc()==null)?Factorycode:MyApplication.getFactoryEntities().get(selectedIndex).getFactoryDesc());
							editorfactory.putInt("selectfactoryindex", selectedIndex);
							editorfactory.commit();
							dialog.dismiss();
						}
					}).create().show();
				}
				else
					Toast.makeText(this, "没有工厂", Toast.LENGTH_LONG).show();
			}
			else
			Toast.makeText(this, "没有工厂", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			Toast.makeText(this, "没有工厂", Toast.LENGTH_LONG).show();
			Log.i("myerror", e.getMessage());
		}
	}

	/**
	 * Parses the reply the same way as the chooser's fetch, but shows no wait dialog and opens no
	 * chooser; an unsuccessful reply leaves the cached list unchanged.
	 */
	private void GetFactoryList(){
		
		final CommonServiceImpl commonServiceImpl = new CommonServiceImpl(this);
		
		new GetUserFactoryListaynsTask(commonServiceImpl){
					
					@Override
					public void intivd(ResultEntity result) {
						
						if(result != null && result.getTag().equals("1") ){
							OutputEntity outputEntity = result.getResult();
							@SuppressWarnings({  "unchecked" })
							List<Map<String,String>> factoryRows = outputEntity.getOutTable().get(0);
							ArrayList<FactoryEntity> fList = new ArrayList<FactoryEntity>();
							for (Map<String,String> out : factoryRows) {
								FactoryEntity f = new FactoryEntity();
								f.setFactoryCode( out.get("FACTORY_CODE") );
								f.setFactoryDesc( out.get("FACTORY_DESC") );
								fList.add(f);
							}
							MyApplication.setFactoryEntities(fList);
							}
					}
				}.execute(new String[]{"1"});
	}
	
	/**
	 * Clears the shown rows before the factory check, so old results vanish even when the search
	 * is refused. The vehicle text is uppercased, e.g. "ab12" is sent as "AB12".
	 */
	protected void getMyAsyncTask(String factoryCode) {
		objects.clear();
		precheckcardAdapter.notifyDataSetChanged();
		if(TTStringUtil.isNullorEmpty(factoryCode))
		{
			Toast.makeText(this, "没有工厂", Toast.LENGTH_LONG).show();
			return;
		}
		// MyAsyncTask.onPostExecute closes this dialog on every branch.
		waitDialog = new WaitLayer(this,true,false);
		waitDialog.show("正在加载");  // 显示自定义的 loading dialog
		new MyAsyncTask(edit_carnum.getText().toString().toUpperCase()  ,factoryCode).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			// 返回
			case R.id.img_RetrunBack:
				onBackPressed();
				break;
			case R.id.imgbtn_qr:
				// Resets count and rows before scanning; request code 1 identifies the scan when
				// its result comes back.
				carcount.setText("0辆");
				objects.clear();
				precheckcardAdapter.notifyDataSetChanged();
				scanCode(this, 1); 
				break;
			case R.id.imgbut_serach:
				StartSearch();
				break;
			case R.id.showhiden_searchcondition:
				// Toggles the search-condition panel and swaps the icon to match its new state.
				if(search_condition.getVisibility()==View.GONE)
				{
					search_condition.setVisibility(View.VISIBLE);
					showhiden_searchcondition.setImageResource(R.drawable.myheli1);
					
				}
				else
				{
					search_condition.setVisibility(View.GONE);
					showhiden_searchcondition.setImageResource(R.drawable.myheli9);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Resets the count shown, then searches only when a factory is chosen.
	 */
	private void StartSearch() {
		carcount.setText("0辆");
		if(!Factorycode.equals(""))
			this.getMyAsyncTask(Factorycode);
		else
			Toast.makeText(this, "请选择工厂",Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * Adopts the given list (a null list becomes a new empty one) and builds a new adapter over
	 * it, keeping objects and the adapter's list the same instance.
	 */
	private void Getinfo(List<Precheckcardbyid> al) {
		
		if(al!=null){
			objects=al;
		}else{
			objects=new ArrayList<Precheckcardbyid>();
		}
		carcount.setText(objects.size()+"辆");
		precheckcardAdapter = new PrecheckcardAdapter(this,R.layout.precheckcardlistinfoitem,objects);
		precheckcardlistinfo.setAdapter(precheckcardAdapter);
		precheckcardlistinfo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3){
				
				// Opens the detail when IsDerail is "1", or "0" with a status other than "0"; e.g.
				// IsDerail "0" with status "0" only shows a toast, while status "2" opens the
				// detail.
				if(objects.get(position).getIsDerail().equals("1")||(objects.get(position).getIsDerail().equals("0")&&!objects.get(position).getStatus().equals("0")))
				{
					Intent intent=new Intent();
					intent.putExtra("VehicleNumber", objects.get(position).getVehicleNumber());
					intent.putExtra("InspectID", objects.get(position).getInspectID());
					intent.putExtra("FactoryCode", Factorycode);
					intent.putExtra("Inspect_Info_Id", objects.get(position).getInspect_Info_Id());
					intent.putExtra("AUFNR", objects.get(position).getAufnr());
					intent.putExtra("PRUEFLOS", objects.get(position).getPrueflos());
					intent.putExtra("PrecheckcardVehicle", "1");
					intent.setClass(PrecheckcardActivity.this, PrecheckcardDetailActivity.class);
					// The row position is the request code, so onActivityResult can find the row
					// to update or remove.
					PrecheckcardActivity.this.startActivityForResult(intent, position);
				}
				else
				{Toast.makeText(PrecheckcardActivity.this, objects.get(position).getVehicleNumber()+"检验未提交", Toast.LENGTH_LONG).show();}
				}
				
		});
		
	}

	/**
	 * 日期生成器
	 * @param dateField EditText类型的日期
	 */
	public void creatDate(final EditText dateField){  
		    
		// Writes the picked date into the given field as text formatted with the pattern shown.
		DatePickerDialog dialog = new DatePickerDialog(this,   
		            new DatePickerDialog.OnDateSetListener() {   
		  
		                @Override  
		                public void onDateSet(DatePicker view, int year,   
		                        int monthOfYear, int dayOfMonth) {   
		                    Calendar c2 = Calendar.getInstance();
		                    c2.set(year, monthOfYear, dayOfMonth);
		                    dateField.setText(DateFormat.format("yyy-MM-dd",c2));  
		                }   
		            },c2.get(Calendar.YEAR),c2.get(Calendar.MONTH),c2.get(Calendar.DAY_OF_MONTH)); 
		    
		    dialog.show();
	    
	}
	
		/**
		 *  调用扫码
		 * @param activity
		 * @param requestCode
		 */
		private void scanCode(Activity activity, int requestCode) {
			
			 // Starting the capture screen inside try turns any launch exception into a toast
			 // instead of a crash.
			 try {
				 	Intent intent = new Intent();
					intent.setClass(activity, CaptureActivity.class);
					startActivityForResult(intent, requestCode); 
			} catch (Exception e) {
				Toast.makeText(this, "扫码失败",Toast.LENGTH_LONG).show();
			}
	}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				
				Log.i("resultCode",resultCode+"");
			
			// A scanned code fills the vehicle field but is searched only with RESULT_OK and a
			// chosen factory; the count was already reset when the scan started.
			if (data != null && data.hasExtra("barCode")) {
				
					barCode = data.getStringExtra("barCode");
					TTLogUtil.i("barCode:" + barCode + "|resultCode:" + resultCode);
					if (resultCode == RESULT_OK) {
						edit_carnum.setText(barCode);
						if(Factorycode.equals(""))
						{
							Toast.makeText(this, "没有工厂", Toast.LENGTH_LONG).show();
						}
						else
						{
						waitDialog = new WaitLayer(this,true,false);
						waitDialog.show("正在加载");  // 显示自定义的 loading dialog
						new MyAsyncTask( edit_carnum.getText().toString().toUpperCase() ,Factorycode).execute();
					}
				}
			}
			
			// Here requestCode is the row position from the item click: status "2" updates that
			// row, "3" removes it and recounts, and any other value only refreshes the list.
			if (data != null && data.hasExtra("Status")) 
			{
				String Status = data.getStringExtra("Status");
				switch (Status) 
				{
					case "2":
						objects.get(requestCode).setStatus(Status);
						Log.i("修改数据","修改数据"+requestCode);
						break;
					case "3":
						objects.remove(requestCode);
						carcount.setText(objects.size()+"辆");
						Log.i("删除数据","删除数据"+requestCode);
						break;
				}
				precheckcardAdapter.notifyDataSetChanged();
			}
		}
		
	 /**
	  * Vehicle number and factory are fixed when the task is built; InsideExport is read from the
	  * activity at the moment doInBackground runs.
	  */
	 private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<List<Precheckcardbyid> >> {
			
			String VehicleNumber="";
			String Factorycode="";
			public MyAsyncTask(String VehicleNumber,String factoryCode){
				this.VehicleNumber = VehicleNumber;
				this.Factorycode=factoryCode;
			}
			
			@Override
			protected BaseInputEntity<List<Precheckcardbyid>> doInBackground(Void... params) {
				// Runs on the background thread; the reply carries the matching vehicle list or no
				// list.
				return  precheckcardService.GetInspectExternal( VehicleNumber,InsideExport,this.Factorycode);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(BaseInputEntity<List<Precheckcardbyid>> result) {
				super.onPostExecute(result);
					// A non-empty list is rebound through Getinfo, which also updates the count;
					// an empty one shows a toast that names the vehicle number when one was
					// entered.
					if(result!=null && result.getResult()!=null){
						List<Precheckcardbyid> list = result.getResult();
							objects = list;
						if(objects != null){
							if(objects.size()!=0)
							{
								
								Getinfo(objects);
								waitDialog.closeDialog();
							}
							else
							{
								waitDialog.closeDialog();
								String info="";
								if(VehicleNumber.equals(""))
									info="未查到相关信息";
								else
									info="未查到车号为"+VehicleNumber+"的相关信息";
								Toast.makeText(PrecheckcardActivity.this, info, Toast.LENGTH_LONG).show();
							}
						}
					
					}
					else
					{
						// A failed request, or a reply without a list, leaves objects as it is and ends the wait.
						waitDialog.closeDialog();
					}
			}
	    }
	    /**
	     * 预检卡界面的中车辆信息列表适配器
	     */
	    public class PrecheckcardAdapter extends ArrayAdapter<Precheckcardbyid>{
	    	
			private List<Precheckcardbyid> info;
			
			/**
			 * Keeps a reference to the activity's list, so getView always reads the rows currently
			 * in objects.
			 */
			public PrecheckcardAdapter(Context context, int textViewResourceId,List<Precheckcardbyid> objects) {
				super(context, textViewResourceId, objects);
				info=objects;
			}
			
			@Override
			public View getView(final int position, View convertView, final ViewGroup parent){
				View itemView=convertView;
				if (convertView == null){
					itemView=LayoutInflater.from(getContext()).inflate(R.layout.precheckcardlistinfoitem, null);
				}

						((LinearLayout)itemView.findViewById(R.id.ExternalRealnameDate)).setVisibility(View.GONE);

					TextView carnum = (TextView)itemView.findViewById(R.id.carnum);
					TextView cartype = (TextView)itemView.findViewById(R.id.cartype);
					TextView carstate = (TextView)itemView.findViewById(R.id.carstates);
					ImageView statusimg=(ImageView)itemView.findViewById(R.id.statusimg);

					carnum.setText(info.get(position).getVehicleNumber());
					cartype.setText(info.get(position).getVehicleModel());
					carstate.setText(info.get(position).getStatusEx());
					// The status text must parse to 0, 1 or 2: "0" shows status4, "1" shows
					// status1, "2" shows status3.
					statusimg.setImageResource(mystatusimg[Integer.parseInt(info.get(position).getStatus())]);
					return itemView;
				}
	   }
	    @Override
	    protected void onPause() {
	    	// Pairs with the registration in onResume, so broadcasts are only handled while the
	    	// screen is in front.
	    	super.onPause();
	    	//停止接收广播
	    	if(receiver!=null)
	    	{
	    		unregisterReceiver(receiver);
	    	}
	    }
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	/**
	    	 * 查看手机硬件型号
	    	 */
			Log.i("TT", android.os.Build.MODEL);
			/**
			 * 注册广播
			 */
			IntentFilter filter = new IntentFilter();
			//ACTION为扫描头广播动作
			filter.addAction(ACTION);
			// Maximum priority puts this receiver first in line for the scanner broadcast when the
			// broadcast is delivered in order.
			filter.setPriority(Integer.MAX_VALUE);
			registerReceiver(receiver, filter);
	    }
	   
	//扫描头广播动作
	    private String ACTION = "com.android.scanner.userScan";

	  //创建广播接收者对象
	  	private BroadcastReceiver receiver = new BroadcastReceiver() {
	  		// A broadcast without "scannerdata" is ignored; otherwise spaces are stripped, e.g. "
	  		// AB 12 " becomes "AB12", and a search starts just as the search button would start
	  		// one.
	  		@Override
	  		public void onReceive(Context context, Intent intent) {
	  			//扫描头回传数据
	  			String intentdata = intent.getStringExtra("scannerdata");
	  			if (intentdata == null) {
	  				return;
	  			}
	  			intentdata = intentdata.trim();
	  			intentdata=intentdata.replace(" ", "");
	  			edit_carnum.setText(intentdata.trim());
	  			StartSearch();
	  		}
	  	};
	    
	    
}
