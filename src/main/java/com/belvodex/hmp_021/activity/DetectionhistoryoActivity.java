/*
 * Two-tab history screen: a ViewPager pages between a record fragment and a no-data fragment, and
 * tapping either header layout turns to its page. The page-change listener then recolors the
 * header texts and swaps the header images. The fragment list, the image list and the text list
 * share one index order, record first, so page position n styles entry n of each list. Adding a
 * tab means adding to all three lists at the same place.
 */
package com.belvodex.hmp_021.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.AllDataAdapter;
import com.belvodex.hmp_021.fragment.Fragment_nodata;
import com.belvodex.hmp_021.fragment.Fragment_recode;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;

import java.util.ArrayList;
import java.util.List;

public class DetectionhistoryoActivity extends BaseActivity implements View.OnClickListener{
	
	private ViewPager viewPager;//view的父布局
	private List<RelativeLayout> titlelayout;//父布局里的两个标题视图	
	private RelativeLayout recodevb;
	private RelativeLayout datavb;
	
	private ArrayList<Recode_PushMessage> recodemsglist;
    private ArrayList<Recode_PushMessage> datamsglist;
	
	private ImageView img1;
	private ImageView img2;
	private TextView textcode;
	private TextView textdate;
	
	//分别放置image和text
	private ArrayList<ImageView> imageTextList;
	private ArrayList<TextView> textlistcd;
	
	private ArrayList<Fragment> listfragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detectionhistory);
		
		//fragment 内容
		listfragment =new ArrayList<Fragment>();
		// Insertion order fixes the page indices: index 0 is the record fragment and index 1 the
		// no-data fragment, matching the header tap targets in onClick.
		listfragment.add(new Fragment_recode());
		listfragment.add(new Fragment_nodata());
		//images
		imageTextList =new ArrayList<ImageView>();
		img1 = (ImageView) findViewById(R.id.imageView1);
		img2 = (ImageView) findViewById(R.id.imageView2);
		imageTextList.add(img1);
		imageTextList.add(img2);
		//viewpager
		viewPager = (ViewPager) findViewById(R.id.pager1);
		AllDataAdapter dp=new AllDataAdapter(getSupportFragmentManager(), listfragment);
		viewPager.setAdapter(dp);
		// viewpagechange is set by a field initializer, so it already exists when onCreate runs
		// and can be registered here.
		viewPager.setOnPageChangeListener(viewpagechange);
		viewPager.setCurrentItem(0);
		/**
		 * 左右两边的界面切换
		 */
        titlelayout = new ArrayList<RelativeLayout>();
        recodevb =(RelativeLayout) findViewById(R.id.recode_view);
        datavb =(RelativeLayout) findViewById(R.id.data_view);
        titlelayout.add(recodevb);
        titlelayout.add(datavb);
        recodevb.setOnClickListener(this);
        datavb.setOnClickListener(this);
        //添加text列表
        textlistcd = new ArrayList<TextView>();
		textcode = (TextView) findViewById(R.id.textView1);
		textdate = (TextView) findViewById(R.id.textView2);
		textlistcd.add(textcode);
		textlistcd.add(textdate);
		ImageView returnback=(ImageView)findViewById(R.id.img_RetrunBack);
		// With no fragment back stack, onBackPressed ends in finish, so BaseActivity's close
		// animation plays.
		returnback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		//本界面左右滑动
		switch (v.getId()) {
		// Only the page is changed here; the pager's selection callback then restyles the headers,
		// so taps and swipes share one highlighting path.
		case R.id.recode_view:
			viewPager.setCurrentItem(0);
			break;
        case R.id.data_view:
            viewPager.setCurrentItem(1);
            break;
        default:
			break;
		}
	}	
	/**
    * 响应viewpager滑动事件的方法的实现类。 
    */  
     ViewPager.OnPageChangeListener viewpagechange = new ViewPager.OnPageChangeListener() {  

               // position is the selected page index. Exactly one tab gets #0057D1 text and the select
               // image; every other tab is reset to black and unselect.
               @Override
               @SuppressLint("ResourceAsColor")
               public void onPageSelected(int position) {  
                //循环所有选项卡，高亮选中项，其余重置  
                   for (int a = 0; a < imageTextList.size(); a++) { 
	                    // Example: position 1 sets entry 0 to black with the unselect image and
	                    // entry 1 to the highlight color with the select image. The loop is
	                    // bounded by the image list, so the text list must have at least as many
	                    // entries.
	                    if (a != position) {  
	                    	 textlistcd.get(a).setTextColor(Color.parseColor("#000000"));
		                	 imageTextList.get(a).setImageResource(R.drawable.unselect);
	                    } 
	                    else{
							textlistcd.get(a).setTextColor(Color.parseColor("#0057D1"));
		                     imageTextList.get(a).setImageResource(R.drawable.select);							
						}
                   }  
               }  
               
               // Scroll progress is ignored; the headers change only once a page is selected.
               @Override
               public void onPageScrolled(int arg0, float arg1, int arg2) {  
            	   
               }  

               @Override
               public void onPageScrollStateChanged(int arg0) {   
               }
		
    };

}
