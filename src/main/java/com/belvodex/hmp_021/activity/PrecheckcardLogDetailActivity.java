/*
 * Shows one inspection log entry in two ViewPager pages: a pdi log fragment and the inspection
 * record fragment. It reuses activity_precheckcard_detail and sets its title text in code. Intent
 * extras supply the vehicle number, Inspect_result_id, InspectID, FactoryCode and Inspect_Info_Id.
 * The log page is keyed by Inspect_result_id and the record page by InspectID. Tab taps and swipes
 * keep the tab colours in step, and the record page is loaded through intiDATE on its first
 * selection.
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
import com.belvodex.hmp_021.fragment.Fragment_PrecheckcardpdiLog;

import java.util.ArrayList;
import java.util.List;

public class PrecheckcardLogDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The index order, log fragment then record fragment, is what positions 0 and 1 refer to
     * below.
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
    /**
     * Identifies the log entry and is passed to the first page in place of InspectID.
     */
    private String Inspect_result_id;
    private String Inspect_Info_Id = "";
    private String InspectID;
    private String FactoryCode;
    /**
     * Allows one record load per activity instance; a recreated activity starts at true.
     */
    private boolean recordsNotLoaded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precheckcard_detail);

        {
            // getStringExtra yields null for a missing key, so an absent Inspect_Info_Id turns the
            // "" default into null.
            Intent intent = getIntent();
            this.VehicleNumber = intent.getStringExtra("VehicleNumber");
            this.Inspect_result_id = intent.getStringExtra("Inspect_result_id");
            this.InspectID = intent.getStringExtra("InspectID");
            this.FactoryCode = intent.getStringExtra("FactoryCode");
            this.Inspect_Info_Id = intent.getStringExtra("Inspect_Info_Id");
        }

        // The layout is the same one PrecheckcardDetailActivity uses, so the title is set here to
        // mark this screen.
        TextView title = (TextView) findViewById(R.id.activitytitle);
        title.setText("车检日志");
        // Must come before InitViewPager, because the listener and onClick use cardTab and recordTab.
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

    public void InitViewPager() {
        // Two titles to match the two fragments given to the adapter.
        List<String> titleList = new ArrayList<String>();// 页卡标题集合
        titleList.add("1");
        titleList.add("2");
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        // The log page gets Inspect_result_id, while the record page on the next line gets
        // InspectID.
        Fragment_PrecheckcardpdiLog precheckcardpdiFragment = new Fragment_PrecheckcardpdiLog(VehicleNumber, Inspect_result_id, FactoryCode, Inspect_Info_Id);
        Fragment_PrecheckcardInspectionrecord precheckcardInspectionrecordFragment = new Fragment_PrecheckcardInspectionrecord(VehicleNumber, InspectID);

        fragmentList.add(precheckcardpdiFragment);
        fragmentList.add(precheckcardInspectionrecordFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList,
                titleList);
        mPager.setAdapter(adapter);
        // The listener is added after this, so selecting page 0 here does not reach
        // onPageSelected, and the starting tab colours come from the layout.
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

                // Only 0 and 1 occur. Position 1 turns recordTab white and cardTab grey, and runs
                // the one-time load.
                if (position == 0) {
                    cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                } else if (position == 1) {
                    cardTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                    recordTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    // load the inspection records only the first time their page is shown, on the
                    // fragment the pager shows (after a restore, the one the system rebuilt)
                    if (recordsNotLoaded) {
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
                // The back image behaves like the device back key.
                onBackPressed();
                break;
            case R.id.tv_guid1:
                mPager.setCurrentItem(0);
                cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                break;
            case R.id.tv_guid2:
                // A real change of page also fires onPageSelected, which repeats these colours and
                // does the first load. On the current page, only the colours are set.
                mPager.setCurrentItem(1);
                cardTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                recordTab.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }
}
