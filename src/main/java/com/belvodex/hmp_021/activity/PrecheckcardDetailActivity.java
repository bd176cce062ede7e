/*
 * Shows one inspection across two swipeable pages. It reads vehicle and inspection identifiers
 * from the launching Intent and builds a pdi fragment and an inspection record fragment from them.
 * Both fragments go into a ViewPager, and swipes and taps on the two header tabs stay in step:
 * each route paints the chosen tab white and the other grey. The record fragment is told to fetch
 * its data through intiDATE only when page 1 is first selected, and the recordsNotLoaded flag
 * guards that. onCreate must run InitTextView before InitViewPager.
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
import com.belvodex.hmp_021.fragment.Fragment_Precheckcardpdi;

import java.util.ArrayList;
import java.util.List;

public class PrecheckcardDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Holds the pages in pager order. Index 0 is the pdi fragment and index 1 is the record
     * fragment, matching the positions that onPageSelected and onClick test.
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
     * Starts true and flips once the record fragment has been told to load. It lives only on this
     * instance, so a recreated activity starts at true again and loads once more.
     */
    private boolean recordsNotLoaded = true;

    private String AUFNR = "";
    private String PRUEFLOS = "";
    private String PrecheckcardVehicle="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precheckcard_detail);

        {
            // getStringExtra returns null for any key the Intent lacks. A missing Inspect_Info_Id
            // therefore replaces the "" default with null before it is handed to the pdi fragment.
            Intent intent = getIntent();
            this.VehicleNumber = intent.getStringExtra("VehicleNumber");
            this.InspectID = intent.getStringExtra("InspectID");
            this.FactoryCode = intent.getStringExtra("FactoryCode");

            this.Inspect_Info_Id = intent.getStringExtra("Inspect_Info_Id");
        }
        // Views must be looked up first, since the page listener and onClick both use cardTab and
        // recordTab.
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
        // There is one title per fragment, and the adapter receives both lists, so they are kept
        // at the same size of two.
        List<String> titleList = new ArrayList<String>();// 页卡标题集合
        titleList.add("1");
        titleList.add("2");
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        // The identifiers go in through constructors. The pdi page gets all four values, while the
        // record page needs only the vehicle number and InspectID.
        Fragment_Precheckcardpdi precheckcardpdiFragment = new Fragment_Precheckcardpdi(VehicleNumber, InspectID, FactoryCode, Inspect_Info_Id);
        Fragment_PrecheckcardInspectionrecord precheckcardInspectionrecordFragment = new Fragment_PrecheckcardInspectionrecord(VehicleNumber, InspectID);

        fragmentList.add(precheckcardpdiFragment);
        fragmentList.add(precheckcardInspectionrecordFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList,
                titleList);
        mPager.setAdapter(adapter);
        // The page listener is attached only after this call, so selecting page 0 here never
        // reaches onPageSelected. The tabs' starting colours come from the layout, not from this
        // code.
        mPager.setCurrentItem(0);

        // The anonymous listener captures the local adapter. The records are loaded through the
        // adapter rather than through fragmentList, so the fragment reached is the one the pager
        // shows.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                    // With two fragments only positions 0 and 1 occur. For example, swiping to
                    // position 1 turns recordTab white and cardTab grey, then triggers the
                    // one-time load.
                    if (position == 0)
                    {
                        cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                        recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                    } else if (position == 1)
                    {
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
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_RetrunBack:
                // The back image does the same as the device back key.
                onBackPressed();
                break;
            case R.id.tv_guid1:
                mPager.setCurrentItem(0);
                cardTab.setBackgroundColor(Color.parseColor("#ffffff"));
                recordTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                break;
            case R.id.tv_guid2:
                // When this changes the page, ViewPager also calls onPageSelected, which sets
                // these same colours and performs the first record load. Tapping the tab already
                // shown changes nothing but the colours.
                mPager.setCurrentItem(1);
                cardTab.setBackgroundColor(Color.parseColor("#aeaeae"));
                recordTab.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }
}
