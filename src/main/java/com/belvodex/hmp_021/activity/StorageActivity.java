/*
 * Hosts three swipeable pages (batch, quick and storage history fragments) in a ViewPager, with a
 * tab row and a sliding indicator bar. Before the pages can be built, the factory list must exist:
 * the cached list in MyApplication is used when non-empty, otherwise GetFactoryAynsTask fetches
 * it, caches it and then calls initData. The pages and tab colours stay in step through
 * onPageSelected and onClick, and onPageScrolled moves the indicator by a third of the screen
 * width per page. Barcode scan results returned to this activity are kept in three result-code
 * fields, one per request code, and are exposed through public getters.
 */
package com.belvodex.hmp_021.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.MyFragmentPagerAdapter;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.fragment.Fragment_BatchOne;
import com.belvodex.hmp_021.fragment.Fragment_Quick;
import com.belvodex.hmp_021.fragment.Fragment_Storage_History;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实物入库
 * 
 */
public class StorageActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_bacth, tv_quick, tv_history;
	private ImageView iv_tab;
	private ImageView iv_return;

	private Fragment_BatchOne batchFrag;
	private Fragment_Quick quickFrag;
	private Fragment_Storage_History historyFrag;
	private List<Fragment> fragmentList;
	private MyFragmentPagerAdapter adapter;
	private ViewPager vp_content;
	private int screenWidth;
	private int currentIndex;
	private WaitLayer wait;

	/**
	 * Filled either by the fetch task or not at all; the cached copy in MyApplication is what
	 * initFactoryName checks.
	 */
	private ArrayList<FactoryEntity> factoryList;
	/**
	 * One slot per scan request code (1, 2, 3); onActivityResult clears all three on each return,
	 * so at most one holds a value at a time.
	 */
	private String resultCodeOne;
	private String resultCodeTwo;
	private String resultCodeThree;

	public ArrayList<FactoryEntity> getFactoryList() {
		return factoryList;
	}

	public void setFactoryList(ArrayList<FactoryEntity> factoryList) {
		this.factoryList = factoryList;
	}

	public String getResultCodeTwo() {
		return resultCodeTwo;
	}

	public void setResultCodeTwo(String resultCodeTwo) {
		this.resultCodeTwo = resultCodeTwo;
	}

	public String getResultCodeThree() {
		return resultCodeThree;
	}

	public void setResultCodeThree(String resultCodeThree) {
		this.resultCodeThree = resultCodeThree;
	}

	public String getResultCodeOne() {
		return resultCodeOne;
	}

	public void setResultCodeOne(String resultCodeOne) {
		this.resultCodeOne = resultCodeOne;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clearing first means a cancelled scan, a missing barCode extra or an unknown request
		// code all leave every slot empty rather than keeping an older barcode.
		setResultCodeOne("");
		setResultCodeTwo("");
		setResultCodeThree("");
		if (resultCode == RESULT_OK && data != null) {
			if (data.hasExtra("barCode")) {
				TTLogUtil
						.i(requestCode + ":requestCode");
				// Request codes 1 to 3 choose the slot; any other code leaves all three empty.
				switch (requestCode) {
				case 1:
					setResultCodeOne(data.getStringExtra("barCode"));
					break;
				case 2:
					setResultCodeTwo(data.getStringExtra("barCode"));
					break;
				case 3:
					setResultCodeThree(data.getStringExtra("barCode"));
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initFactoryName();
	}

	private CommonServiceImpl commonServiceImpl;

	/**
	 * 绑定工厂数据
	 */
	private void initFactoryName() {
		// The pages are only built once a non-empty factory list exists; with no cache and no
		// network, initData never runs and the pager gets no adapter.
		if (MyApplication.getFactoryEntities() != null
				&& MyApplication.getFactoryEntities().size() > 0) {
			TTLogUtil.i("!null");
			initData();
		} else {
			if (TTNetWorkUtil.isNetworkAvailable(this)) {
				// The wait layer is created only on this path, which is also the only path that
				// starts the task whose callback closes it.
				wait = new WaitLayer(this);
				wait.show("正在加载");
				// The argument "1" is passed through to the fetch task as its request parameter.
				new GetFactoryAynsTask(this).execute("1");
			} else {
				Toast.makeText(this, "当前网络不可用", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 获取工厂信息方法
	 * 
	 */
	public class GetFactoryAynsTask extends GetUserFactoryListaynsTask {
		public GetFactoryAynsTask(Context ctx) {
			// A fresh CommonServiceImpl is built for the task from the given context.
			super(new CommonServiceImpl(ctx));
		}

		@Override
		public void intivd(ResultEntity result) {
			TTLogUtil.i("begin factory");
			// A tag of "1" marks success; any other tag or a null result closes the wait layer and
			// shows the error toast without building the pages.
			if (result != null && result.getTag().equals("1")) {

				OutputEntity outputEntity = result.getResult();
				// Only the first output table is read; each row map becomes one FactoryEntity,
				// taking its code and description from the FACTORY_CODE and FACTORY_DESC keys.
				List<Map<String, String>> out = outputEntity.getOutTable()
						.get(0);
				factoryList = new ArrayList<FactoryEntity>();
				FactoryEntity factory;
				for (Map<String, String> mapEntity : out) {
					factory = new FactoryEntity();
					factory.setFactoryCode(mapEntity.get("FACTORY_CODE"));
					factory.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
					factoryList.add(factory);
					TTLogUtil.i(factoryList.size() + "Storage");
				}
				// The list is cached application-wide before the pages are built, so later
				// openings of this screen take the cached path in initFactoryName.
				MyApplication.setFactoryEntities(factoryList);
				wait.closeDialog();
				initData();
			} else {
				wait.closeDialog();
				Toast.makeText(StorageActivity.this, "工厂列表获取异常，请稍后再试！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void initData() {
		batchFrag = new Fragment_BatchOne();
		quickFrag = new Fragment_Quick();
		historyFrag = new Fragment_Storage_History();
		// The list order fixes the page index: 0 batch, 1 quick, 2 history, matching the tab ids
		// handled in onClick and the colour cases in onPageSelected.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(batchFrag);
		fragmentList.add(quickFrag);
		fragmentList.add(historyFrag);
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		vp_content.setAdapter(adapter);
		vp_content.setCurrentItem(0);
		// With three pages, a limit of 3 keeps every fragment alive instead of destroying the far
		// page when the user swipes away.
		vp_content.setOffscreenPageLimit(3);

		vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// currentIndex is updated here and also read and changed by onPageScrolled to pick
				// which indicator formula applies.
				currentIndex = position;
				TTLogUtil.i(String.valueOf(position));
				// The switch uses position plus one, so page 0 maps to case 1, colouring the
				// selected tab blue and the other two gray.
				switch (currentIndex + 1) {
				case 1:
					tv_bacth.setTextColor(Color.BLUE);
					tv_quick.setTextColor(Color.GRAY);
					tv_history.setTextColor(Color.GRAY);
					break;
				case 2:
					tv_bacth.setTextColor(Color.GRAY);
					tv_quick.setTextColor(Color.BLUE);
					tv_history.setTextColor(Color.GRAY);
					break;
				case 3:
					tv_bacth.setTextColor(Color.GRAY);
					tv_quick.setTextColor(Color.GRAY);
					tv_history.setTextColor(Color.BLUE);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int arg2) {
				// The margin is offset plus currentIndex times w/3. For example, with screenWidth
				// 1080 and currentIndex 0, positionOffset 0.5 gives 0.5*360 + 0 = 180. Once
				// currentIndex is set to 1, the 1->0 branch gives -(0.5)*360 + 360 = 180, so the
				// indicator does not jump.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_tab
						.getLayoutParams();
				if (currentIndex == 0 && position == 0) {
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
					TTLogUtil.i("0->1");
					currentIndex = 1;
				} else if (currentIndex == 1 && position == 0) {
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
					TTLogUtil.i("1->0");
				} else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
					TTLogUtil.i("1->2");
				} else if (currentIndex == 2 && position == 1) {
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
					TTLogUtil.i("2->1");
				}
				// The same LayoutParams object is changed in place and set back, so the indicator
				// is laid out again at the new margin.
				iv_tab.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Needs screenWidth before any scroll callback, which is why initView calls it after
	 * setContentView has made iv_tab available.
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_tab
				.getLayoutParams();
		// The indicator is one third of the screen wide; for example, 1080 px gives 360 px, and
		// integer division truncates, so 1000 px gives 333 px.
		lp.width = screenWidth / 3;
		iv_tab.setLayoutParams(lp);
	}

	private void initView() {
		// The no-title feature has to be requested before setContentView, so it is done first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_storage);
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		tv_bacth = (TextView) findViewById(R.id.tv_batch);
		tv_quick = (TextView) findViewById(R.id.tv_quick);
		tv_history = (TextView) findViewById(R.id.tv_history);
		iv_tab = (ImageView) findViewById(R.id.iv_tab);
		iv_return = (ImageView) findViewById(R.id.img_story_RetrunBack);
		setClickEvent();
		initTabLineWidth();
	}

	private void setClickEvent() {
		tv_bacth.setOnClickListener(this);
		tv_quick.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		iv_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks set the page and the colours directly; setCurrentItem will also trigger
		// onPageSelected, which applies the same colours.
		switch (v.getId()) {
		case R.id.img_story_RetrunBack:
			this.onBackPressed();
			break;
		case R.id.tv_batch:
			vp_content.setCurrentItem(0);
			tv_bacth.setTextColor(Color.BLUE);
			tv_quick.setTextColor(Color.GRAY);
			tv_history.setTextColor(Color.GRAY);
			break;
		case R.id.tv_quick:
			vp_content.setCurrentItem(1);
			tv_bacth.setTextColor(Color.GRAY);
			tv_quick.setTextColor(Color.BLUE);
			tv_history.setTextColor(Color.GRAY);
			break;
		case R.id.tv_history:
			vp_content.setCurrentItem(2);
			tv_bacth.setTextColor(Color.GRAY);
			tv_quick.setTextColor(Color.GRAY);
			tv_history.setTextColor(Color.BLUE);
			break;
		}
	}
}
