/*
 * Main menu shown after login. onCreate copies the logged-in user name and token from
 * LoginApplication into Common and GlobleAPP and keeps only the user's menu entries whose parent
 * id is HMP_021_M15. initGUI then reveals the optional tiles whose menu ids appear in that
 * filtered list, wires tile clicks to their screens, and reads the start-screen choice that
 * OthersActivity stores, which may launch another screen at once. onResume loads the factory list
 * into MyApplication when the network is up and no list is cached, and BACK asks for confirmation
 * before finishing.
 */
package com.belvodex.hmp_021.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.common.Common;
import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.LoginService;
import com.belvodex.hmp_021.util.AnimUtils;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_news.activity.NewsActivity;
import com.belvodex.hmp_tools.entity.Menu;
import com.tt.android.json.OutputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView sysSetting;
	private LinearLayout master;
	private ImageView returnBack;
	
	private LinearLayout cardetection;
	private LinearLayout detectionrecode;
	private LinearLayout monitors;
	private LinearLayout storage;
	private LinearLayout newsCenter;
	private LinearLayout zcfj;//车辆调拨
	private LinearLayout sqdj;//申请单据
	private LinearLayout jyjl;//厂内交易记录
	private LinearLayout cjjk;//厂内检验
	private LinearLayout cprk;//厂内成品
	private LinearLayout lnreport;//厂内报告
	private Handler handler=new Handler();
	public LoginService loginService;
	private TextView textViewsize;
	
	private int textViewsizevalue;
	
	private Map<String,String> menulisthidden = new HashMap<String,String>();
	private List<Menu> menulist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the platform rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobleAPP.getInstance().addActivity(this);
		
		setContentView(R.layout.master_activity);
		// Requires that login has finished: the user info and its user object are dereferenced
		// with no null check.
		Common.mapUsername = LoginApplication.getInstance().getUserinfo().get_user().getUserName();
		GlobleAPP.getInstance().setToken(LoginApplication.getInstance().getToken());
		TTLogUtil.i("mapuser:"+Common.mapUsername);
		menulist=new ArrayList<Menu>();
		// Keeps only children of HMP_021_M15. For example, with three entries of which only the
		// second has that parent id, menulist ends with one element. Each entry needs a non-null
		// parent id, because equals is called on it.
		for (int i = 0; i < LoginApplication.getInstance().getUserinfo().get_menulist().size(); i++) {
			if (LoginApplication.getInstance().getUserinfo().get_menulist().get(i).get_pmenuid().equals("HMP_021_M15")) {
				menulist.add(LoginApplication.getInstance().getUserinfo().get_menulist().get(i));
				Log.i("menu",LoginApplication.getInstance().getUserinfo().get_menulist().get(i).get_menuname());
			}
		}
		
		// initGUI reads menulist, so the filtering above has to finish first.
		initGUI();
		intiDate();

	}

	private void intiDate() {
		TTLogUtil.i("intiDate");
	}

	/**
	 * Scans all installed packages case-insensitively; an empty list, or no match, gives false.
	 */
	private boolean isAvilible(Context context, String packageName){
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for(int i=0;i<pinfo.size();i++){
			if(pinfo.get(i).packageName.equalsIgnoreCase(packageName))
				return true;
		}
		return false;
	}

	private void showFirstLoginDialog() {
		
		boolean installed = isAvilible(this, "com.belvodex.hmp_021");
		if(installed){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage(Common.MSG_PACKAGE_INGO)
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							// The DELETE action with a package: URI asks the system to show its
							// uninstall screen for that package.
							intent.setAction("android.intent.action.DELETE");  
							intent.setData(Uri.parse("package:"+"com.belvodex.hmp_021"));
							startActivity(intent);
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
	}

	/**
	 * 初始化加载界面
	 */
	private void initGUI() {
		loginService=new LoginService();
		textViewsize = (TextView) findViewById(R.id.tex_size);
		
		// The count badge starts hidden; only updatesize shows it.
		textViewsize.setVisibility(View.INVISIBLE);
		
		sysSetting = (ImageView) findViewById(R.id.sysSetting);
		master = (LinearLayout) findViewById(R.id.master);
		returnBack = (ImageView) findViewById(R.id.returnBack);
		
		cardetection = (LinearLayout) findViewById(R.id.standard);//整车检测
		cardetection.setOnClickListener(this);
		detectionrecode = (LinearLayout) findViewById(R.id.unstandard);//检测记录
		detectionrecode.setOnClickListener(this);
		monitors = (LinearLayout) findViewById(R.id.monitors);//车辆监控
		monitors.setOnClickListener(this);
		storage = (LinearLayout) findViewById(R.id.storage);//车辆入库
		storage.setOnClickListener(this);		
		newsCenter = (LinearLayout) findViewById(R.id.newsCenter);
		newsCenter.setOnClickListener(this);
		
		lnreport=(LinearLayout) findViewById(R.id.lnreport);//报告编制
		lnreport.setOnClickListener(this);
		
		zcfj=(LinearLayout)findViewById(R.id.zcfj);
		sqdj=(LinearLayout)findViewById(R.id.sqdj);
		jyjl=(LinearLayout)findViewById(R.id.jyjl);
		cjjk= (LinearLayout) findViewById(R.id.cjjk);
		cprk= (LinearLayout) findViewById(R.id.cprk);
		// Tiles keep the visibility set in the layout, and each matching menu id switches one tile
		// to visible. Example: ids M17 and M20 reveal jyjl and cprk and leave the other three as
		// laid out. Repeated ids are harmless, and a null menu id throws, because a String switch
		// dereferences its value.
		for (int i = 0; i < menulist.size(); i++) {
			switch (menulist.get(i).get_menuid()) {
			case "HMP_021_M16":
				sqdj.setVisibility(View.VISIBLE);
				break;
			case "HMP_021_M17":
				jyjl.setVisibility(View.VISIBLE);
				break;
			case "HMP_021_M18":
				cjjk.setVisibility(View.VISIBLE);
				break;
			case "HMP_021_M19":
				zcfj.setVisibility(View.VISIBLE);
				break;
			case "HMP_021_M20":
				cprk.setVisibility(View.VISIBLE);
				break;	
			default:
				break;
			}
		}
		sysSetting.setOnClickListener(this);
		returnBack.setOnClickListener(this);
		// The file name and key must match what OthersActivity writes; the main menu is the
		// default when nothing is stored.
		SharedPreferences preferences = this.getSharedPreferences(
				"my_share_preference", MODE_PRIVATE);
		int index = preferences.getInt(
		        "switchActivityIndex", SystemSettingActivity.VALUE_MASTER_ACTIVITY_INDEX);
		// Only the two alternate indices start another activity; the master index and any unknown
		// value leave this screen as the start.
		switch (index) {
		case SystemSettingActivity.VALUE_FRIST_ACTIVITY_INDEX:
			Intent spareIntent = new Intent();
			this.startActivity(spareIntent);
			break;

		case SystemSettingActivity.VALUE_SECOND_ACTIVITY_INDEX:
			Intent documentaryIntent = new Intent();
			this.startActivity(documentaryIntent);
			break;

		default:
			break;
		}
	}

	// dip和px转换
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts dp to px by multiplying by the display density and rounding through adding 0.5
		// before truncation: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px. Negative inputs round
		// toward zero instead, since the cast truncates.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 10 px at density 1.5 gives 6.67 + 0.5,
		// truncated to 7 dp.
		return (int) (pxValue / scale + 0.5f);
	}
 
	@Override
	public void onClick(View v) {
		// Tile launches go through BaseActivity's startActivityForResult override and so get its
		// slide transition. The news case adds CLEAR_TOP with SINGLE_TOP, so a NewsActivity
		// already in the task is brought forward and reused rather than recreated.
		switch (v.getId()) {
		case R.id.sysSetting:
			this.startMoreActivity();
			break;
		case R.id.standard:
			Intent detectionIntent = new Intent();
			detectionIntent.setClass(MasterActivity.this, VehicleDetectionActivity.class);
			startActivity(detectionIntent);
			break;
		case R.id.lnreport://预检卡
			Intent precheckcardIntent = new Intent();
			precheckcardIntent.setClass(MasterActivity.this, PrecheckcardActivity.class);
			startActivity(precheckcardIntent);
			break;
		case R.id.unstandard:
			Intent historyIntent = new Intent();
			historyIntent.setClass(MasterActivity.this, PrecheckcardhistoryActivity.class);
			startActivity(historyIntent);
			break;
		case R.id.monitors:
			Intent intentmonitor = new Intent();
			intentmonitor.setClass(MasterActivity.this, PrecheckcardVehicleMonitoringActivity.class);
			startActivity(intentmonitor);
			break;
		case R.id.storage:
			Intent intentsto = new Intent(MasterActivity.this, StorageActivity.class);
			startActivity(intentsto);
			break;
		case R.id.newsCenter:
			Intent intent = new Intent(this, NewsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.dialog_left_out); 
			break;
				default:
				break;
		}
	}

	/**
	 * 数据更新Runnable
	 */
	private Runnable updatesize = new Runnable() {
		@Override
		public void run() {
			// 红点里有数字则显示，无数字则不显示 
			if (textViewsizevalue > 0) {
				textViewsize.setVisibility(View.VISIBLE);
				textViewsize.setText(""+textViewsizevalue);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK is consumed and finishes only after the user confirms; other keys get the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Confirming routes through finish, which plays BaseActivity's close animation; the
			// cancel listener is empty, so the activity stays open.
			TTDialogUtil.createConfirmDialog(MasterActivity.this,R.drawable.ic_launcher,"系统退出","确认退出?","确定",new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MasterActivity.this.finish();
				}
			} , "取消",new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	ResultEntity resultEntity = null;
	@Override
	protected void onPause() {

		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	    // The null test runs before size(), so an absent cache cannot throw. The fetch repeats on
	    // every resume until a non-empty list is stored; a reply whose first table has no rows
	    // stores an empty list, so the next resume asks again.
	    if(TTNetWorkUtil.isNetworkAvailable(this) && (MyApplication.getFactoryEntities()==null||MyApplication.getFactoryEntities().size()==0) ){
			new GetUserFactoryListaynsTask(new CommonServiceImpl(this)){
				@SuppressWarnings("unchecked")
				@Override
				public void intivd(com.tt.android.json.ResultEntity result) {
					// Only a result tagged "1" is used; any other result leaves the cache
					// unchanged.
					if(result!=null&&result.getTag().equals("1")){
						OutputEntity outputEntity=result.getResult();
					    List<List<Map<String,String>>> outTables=outputEntity.getOutTable();
					    // Only the first returned table is read. Each row becomes one
					    // FactoryEntity, and a missing column leaves a null field.
					    if(outTables!=null&&outTables.size()>0){
					    	List<Map<String,String>> out=outTables.get(0);
					    	ArrayList<FactoryEntity> arrayList=new ArrayList<FactoryEntity>();
					    	for(Map<String,String> mapEntity:out){
					    		FactoryEntity factory=new FactoryEntity();
					    		factory.setFactoryCode(mapEntity.get("FACTORY_CODE"));
					    		factory.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
					    		arrayList.add(factory);
					    	}
					    	MyApplication.setFactoryEntities(arrayList);
							
					    }
					    
					}
				}
			}.execute("1");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
