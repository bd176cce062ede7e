/*
 * Shows a vehicle-monitoring inspection in two pages inside a ViewPager. The first page is the pdi
 * history fragment built with false as its flag, and the second is the inspection record fragment.
 * Identifiers arrive as Intent extras and are passed into both fragments' constructors. Tab taps
 * and swipes paint the selected tab white and the other grey, and the record page fetches its data
 * through intiDATE the first time it is selected. InitTextView must run before InitViewPager,
 * since both callbacks touch the tab views.
 */
package com.belvodex.hmp_021.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.MyFragmentPagerAdapter;
import com.belvodex.hmp_021.fragment.Fragment_PrecheckcardInspectionrecord;
import com.belvodex.hmp_021.fragment.Fragment_Precheckcardpdihistory_vehiclemonitor;

import java.util.ArrayList;
import java.util.List;

public class PrecheckcardDetailVehicleMonitoringActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Page order here is what positions 0 and 1 in onPageSelected and onClick refer to: the
     * history fragment first, the record fragment second.
     */
    private List<Fragment> fragmentList;

    private ImageView image;
    private TextView cardTab, recordTab, view3, view4;
    private int offset;
    private int bmpW;
    private int currIndex;
    private ImageView returnback;
    private ViewPager mPager;
    private String VehicleNumber;
    private String InspectID;
    private String FactoryCode;
    private String Inspect_Info_Id = "";
    /**
     * Guards the one-time record load for this instance only; a recreated activity resets it to
     * true.
     */
    private boolean recordsNotLoaded = true;

    private String AUFNR;
    private String PRUEFLOS;
    private String PrecheckcardVehicle="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precheckcard_historydetail);

        {
            Intent intent = getIntent();
            // An absent extra comes back as null, so a missing Inspect_Info_Id overwrites its ""
            // default with null.
            this.VehicleNumber = intent.getStringExtra("VehicleNumber");
            this.InspectID = intent.getStringExtra("InspectID");
            this.FactoryCode = intent.getStringExtra("FactoryCode");

            this.Inspect_Info_Id = intent.getStringExtra("Inspect_Info_Id");
        }
        // Must run before InitViewPager so cardTab and recordTab exist before any page or click
        // callback uses them.
        InitTextView();
        InitViewPager();
    }

    public void InitTextView() {
        returnback = (ImageView) findViewById(R.id.img_RetrunBack);
        returnback.setOnClickListener(this);
        cardTab = (TextView) findViewById(R.id.tv_guid1);
        recordTab = (TextView) findViewById(R.id.tv_guid2);
        cardTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
    }

    public void InitViewPager()
    {
        // The adapter receives two titles to match the two fragments it is given.
        List<String> titleList = new ArrayList<String>();// 页卡标题集合
        titleList.add("1");
        titleList.add("2");
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        // False is the third argument here. PrecheckcardDetailhistoryActivity builds this same
        // fragment with true, and that is the only difference between the two activities' onCreate
        // paths.
        Fragment_Precheckcardpdihistory_vehiclemonitor precheckcardpdiFragment = new Fragment_Precheckcardpdihistory_vehiclemonitor(VehicleNumber, InspectID,false,this.FactoryCode, this.Inspect_Info_Id);
        Fragment_PrecheckcardInspectionrecord precheckcardInspectionrecordFragment = new Fragment_PrecheckcardInspectionrecord(VehicleNumber, InspectID);

        fragmentList.add(precheckcardpdiFragment);
        fragmentList.add(precheckcardInspectionrecordFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList,
                titleList);
        mPager.setAdapter(adapter);
        // The listener is set after this line, so this selection of page 0 does not call
        // onPageSelected. The first tab colours are whatever the layout defines.
        mPager.setCurrentItem(0);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two positions exist. Selecting 0 makes cardTab white, and selecting 1 makes
                // recordTab white and may start the record load.
                if (position == 0) {
                    cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                } else if (position == 1) {
                    cardTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                    recordTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    // load the inspection records only the first time their page is shown, on the
                    // fragment the pager shows (after a restore, the one the system rebuilt)
                    if (recordsNotLoaded)
                    {
                        ((Fragment_PrecheckcardInspectionrecord) adapter.instantiateItem(mPager, 1)).intiDATE();
                        recordsNotLoaded = false;
                    }
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_RetrunBack:
                // The back image acts like the system back key.
                onBackPressed();
                break;
            case R.id.tv_guid1:
                mPager.setCurrentItem(0);
                cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                break;
            case R.id.tv_guid2:
                // A real page change here also fires onPageSelected, which repeats these colours
                // and runs the first load. On the page already shown, only the colours are set.
                mPager.setCurrentItem(1);
                cardTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                recordTab.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }
}
