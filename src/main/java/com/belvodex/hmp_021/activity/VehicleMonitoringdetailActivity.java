/*
 * Shows two pages for one inspection in a ViewPager: the inspection details and the inspection
 * progress. Each page is a fragment given the same InspectId, VehicleNumber and positionindex from
 * the intent extras. Tapping either title moves the pager, and each page change recolors the two
 * indicator views, so the indicators follow swipes as well as taps.
 */
package com.belvodex.hmp_021.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.MyFragmentPagerAdapter;
import com.belvodex.hmp_021.fragment.Fragment_VehicleMonitoring;
import com.belvodex.hmp_021.fragment.Fragment_VehicleMonitoringBydatetime;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控详情
 */
public class VehicleMonitoringdetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private TextView viewpagerone;
private TextView viewpagertwo;
	private ViewPager viewpage_vehicle_monitoring;
	private List<Fragment> fragList;
	private List<String> titleList;// 标题
	
	private Fragment_VehicleMonitoringBydatetime monitoringBydatetime;
	private Fragment_VehicleMonitoring oneMonitoring;
	
	private View detailone;
	private View detailtwo;
	private int positionindex;
	private String VehicleNumber = "";
	private String InspectId = "";
	private boolean STARTSEOCNFALG = true;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_vehicle_monitoringdetail);
	// intiGUI must run before intiDATE, because intiDATE sets the adapter on the pager that
	// intiGUI binds.
	intiGUI();
	Intent intent = getIntent();

	Bundle bundle = intent.getExtras();
	if(bundle!=null){
InspectId = bundle.getString("InspectId");
VehicleNumber = bundle.getString("VehicleNumber");
positionindex = bundle.getInt("positionindex");
		TTLogUtil.i(positionindex+"");
	}
	
	
	
	
	
TextView textcarnum =(TextView)findViewById(R.id.tex_carnum);
textcarnum.setText(VehicleNumber);


ImageView returnback = (ImageView) findViewById(R.id.img_RetrunBack);
returnback.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		onBackPressed();
	}
});

	// Fragments are created only after the extras are read, so they receive the values from the
	// intent.
	intiDATE();
}

/**
 * The page listener is attached after setCurrentItem(0), so the starting indicator colors come
 * from the layout, not from onPageSelected.
 */
private void intiDATE() {
	oneMonitoring = new Fragment_VehicleMonitoring(InspectId,VehicleNumber,positionindex);
	monitoringBydatetime = new Fragment_VehicleMonitoringBydatetime(InspectId,VehicleNumber,positionindex);
	
	titleList = new ArrayList<String>();
	fragList = new ArrayList<Fragment>();
	
	// Titles and fragments are added in the same order, so index 0 is the details page and 1 is
	// the progress page, matching onPageSelected and onClick.
	titleList.add("检验明细"); 
	titleList.add("检验进程");
	fragList.add(oneMonitoring); 
	fragList.add(monitoringBydatetime); 
	//实例化adapter  
	 MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragList,titleList); 
	//给viewpager设置适配器  
	viewpage_vehicle_monitoring.setAdapter(adapter);
	//设置viewpager 默认页为第一页        
	 viewpage_vehicle_monitoring.setCurrentItem(0);
	 //设置viewpager的滑动监听  用来设置标题栏的变色情况
	 viewpage_vehicle_monitoring.setOnPageChangeListener(this);
}

private void intiGUI() {
	viewpage_vehicle_monitoring = (ViewPager) findViewById(R.id.viewpage_vehicle_monitoring);
	detailone = findViewById(R.id.detailone);
	detailtwo = findViewById(R.id.detailtwo);
	viewpagerone =(TextView)findViewById(R.id.viewPagerone);
	viewpagertwo =(TextView)findViewById(R.id.viewPagertwo);
	viewpagerone.setOnClickListener(this);
	viewpagertwo.setOnClickListener(this);
	
}

@Override
public void onPageScrollStateChanged(int arg0) {

}

@Override
public void onPageScrolled(int arg0, float arg1, int arg2) {
	
}

@Override
public void onPageSelected(int i) {
	Log.i("currentpag",i+"");
	// The selected page's indicator gets the highlight color and the other turns white; any other
	// index changes nothing.
	switch (i) {
	case 0:
		detailone.setBackgroundColor(Color.parseColor("#0D5AC9"));
		detailtwo.setBackgroundColor(Color.parseColor("#ffffff"));	
		break;
	case 1:
		detailone.setBackgroundColor(Color.parseColor("#ffffff"));
		detailtwo.setBackgroundColor(Color.parseColor("#0D5AC9"));	
		break;

	default:
		break;
	}
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.viewPagerone:
		// Moves the pager only when another page is showing, and the move then triggers
		// onPageSelected to recolor the indicators.
		if(viewpage_vehicle_monitoring.getCurrentItem()!=0){
			viewpage_vehicle_monitoring.setCurrentItem(0);
		}
		break;
	case R.id.viewPagertwo:
		if(viewpage_vehicle_monitoring.getCurrentItem()!=1){
			viewpage_vehicle_monitoring.setCurrentItem(1);
		}
		break;

	default:
		break;
	}
}

}
