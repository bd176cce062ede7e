/*
 * Shows a historical inspection in two ViewPager pages. The first page is the pdi history fragment
 * built with true, and the second lists the inspection records. It takes the vehicle number,
 * InspectID, FactoryCode and Inspect_Info_Id from the Intent and hands them to the fragment
 * constructors. Swipes and tab taps keep the tabs coloured with the selected one white, and the
 * first visit to page 1 calls intiDATE once. InitTextView has to precede InitViewPager.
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

public class PrecheckcardDetailhistoryActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Pager order: index 0 is the history fragment and index 1 is the record fragment.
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
    private String Inspect_Info_Id="";

    private String AUFNR="";
    private String PRUEFLOS="";
    /**
     * Stays true until the record page has been loaded once in this instance; recreation brings it
     * back to true.
     */
    private boolean recordsNotLoaded = true;
    private String PrecheckcardVehicle="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precheckcard_historydetail);

        {
            Intent intent = getIntent();
            // Each getStringExtra gives null when the key is absent; for Inspect_Info_Id that null
            // replaces the "" initial value.
            this.VehicleNumber = intent.getStringExtra("VehicleNumber");
            this.InspectID = intent.getStringExtra("InspectID");
            this.FactoryCode = intent.getStringExtra("FactoryCode");

            this.Inspect_Info_Id = intent.getStringExtra("Inspect_Info_Id");

        }
        // cardTab and recordTab have to be assigned before the pager's listener can run.
        InitTextView();
        InitViewPager();
    }

    public void InitTextView()
    {
        returnback = (ImageView) findViewById(R.id.img_RetrunBack);
        returnback.setOnClickListener(this);
                cardTab = (TextView) findViewById(R.id.tv_guid1);
                recordTab = (TextView) findViewById(R.id.tv_guid2);
                cardTab.setOnClickListener(this);
                recordTab.setOnClickListener(this);
    }

    public void InitViewPager()
    {
        // Two titles, one for each fragment passed to the adapter.
        List<String> titleList = new ArrayList<String>();// 页卡标题集合
        titleList.add("1");
        titleList.add("2");
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        // True is the third argument here. PrecheckcardDetailVehicleMonitoringActivity passes
        // false to the same constructor and otherwise sets up its pages in the same way.
        Fragment_Precheckcardpdihistory_vehiclemonitor precheckcardpdiFragment = new Fragment_Precheckcardpdihistory_vehiclemonitor(VehicleNumber, InspectID,true,this.FactoryCode, this.Inspect_Info_Id);
        Fragment_PrecheckcardInspectionrecord precheckcardInspectionrecordFragment = new Fragment_PrecheckcardInspectionrecord(VehicleNumber, InspectID);

        fragmentList.add(precheckcardpdiFragment);
        fragmentList.add(precheckcardInspectionrecordFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList,
                titleList);
        mPager.setAdapter(adapter);
        // Because the listener is registered afterwards, this call does not trigger
        // onPageSelected. Initial tab colours come from the layout.
        mPager.setCurrentItem(0);

        // The anonymous listener reads the local adapter, so the load goes through the adapter's
        // instantiateItem and not through fragmentList.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 are the only ones; the selected tab gets white and the other
                // grey.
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
                // The back image does what the device back key does.
                onBackPressed();
                break;
            case R.id.tv_guid1:
                mPager.setCurrentItem(0);
                cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                break;
            case R.id.tv_guid2:
                // If the page really changes, the listener runs too, setting the same colours and
                // doing the first record load. Otherwise only the colours change.
                mPager.setCurrentItem(1);
                cardTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                recordTab.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }
}
