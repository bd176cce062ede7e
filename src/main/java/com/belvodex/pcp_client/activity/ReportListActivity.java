/*
 * Shows planned dispatch orders in five date tabs of a ViewPager, each a ReportFragment driven by
 * its own RCallBack that fetches one day's order list through PCPService, derives column keys and
 * pixel widths, rebuilds the header row and refreshes the totals above the pager. onPostCreate
 * must run initView before initevent and initData, since both use the views, the fragment list and
 * the indicator offset that initView sets. onResume stamps currentdata, which labels the tabs and
 * is read by every getData call. Separately, a button sends each space-separated token of a text
 * field through chained PCP_AsyncTask calls that share the counter i.
 */
package com.belvodex.pcp_client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_daily_record.adapter.FragmentAdapter;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.view.LazyFragment.LazyListFragment;
import com.belvodex.pcp_client.R;
import com.belvodex.pcp_client.adapter.ReportListAdapter;
import com.belvodex.pcp_client.ansy.PCP_AsyncTask;
import com.belvodex.pcp_client.entity.ReportOrderEntity;
import com.belvodex.pcp_client.entity.TableTileHelper;
import com.belvodex.pcp_client.fragment.ReportFragment;
import com.belvodex.pcp_client.service.PCPService;
import com.belvodex.pcp_client.tools.DisplayUtil;
import com.belvodex.pcp_client.tools.TextWidth;
import com.belvodex.pcp_client.tools.ViewHelper;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The layout has to be set here, before initView calls findViewById on it.
		setContentView(R.layout.activity_report_list);
		initView();
		initevent();
		initData();
	}

	public void goback(View view) {
		onBackPressed();
	}

	/**
	 * One instance per page; getData fills keys and wights, and the same list objects go to the
	 * adapter and to the header built in getMyData. wights index 0 is the serial column, index i+1
	 * belongs to keys index i, and a width of 0 marks a column whose values are all empty.
	 */
	public class RCallBack extends LazyListFragment.CallBack {
		
		private LinearLayout titlelayout;
		private ArrayList<String> keys = new ArrayList<String>();
		ArrayList<Integer> wights = new ArrayList<Integer>();
		private int pagindex;

		public LinearLayout getTitlelayout() {
			return titlelayout;
		}

		public void setTitlelayout(LinearLayout titlelayout) {
			this.titlelayout = titlelayout;
		}

		public RCallBack(int pagindex) {
			this.pagindex = pagindex;
		}

		@Override
		public void getMyData(List result) {
			super.getMyData(result);

			// 如果数据是当前更新，则更新顶部信息 
			if (pagindex == viewPager.getCurrentItem()) {
				updateTopInfo(result);
			}

			// With no columns derived, as after a failed or empty load, the old header is left as
			// it is.
			if(wights==null|| wights.size()==0||keys==null||keys.size()==0){
				return;
			}
			// Clearing first stops repeated loads of the same page from stacking header cells.
			titlelayout.removeAllViews();
			titlelayout.setMinimumWidth(getDisplayMetrics().widthPixels);

			// Pads are fixed: serial column +30, data columns +70, the operation column its
			// measured text width +100, all in pixels.
			ViewHelper.addtext(ReportListActivity.this, "序号",
					wights.get(0) + 30, titlelayout);
			for (int i = 0; i < keys.size(); i++) {
				String item = TableTileHelper.getTitleHashMap().get(keys.get(i));
				// Columns with no title mapping or a zero width get no header cell.
				if (!TTStringUtil.isNullorEmpty(item)&& wights.get(i+1)!=0) {
					ViewHelper.addtext(ReportListActivity.this, item, wights.get(i+1) + 70,
							titlelayout);
				}
			}
			ViewHelper.addtext(ReportListActivity.this, "操作",
					TextWidth.getWidth("操作", DisplayUtil.sp2px(ReportListActivity.this, 16)) + 100,
					titlelayout);
		}

		@Override
		public Object getData() {
			BaseInputEntity<ArrayList<ReportOrderEntity>> reportlist = null;
			if (TTNetWorkUtil.isNetworkConnected(ReportListActivity.this)
					&& TTNetWorkUtil.isNetworkAvailable(ReportListActivity.this)) {
				PCPService pcpService = new PCPService(ReportListActivity.this);
				// This is the page's own day offset, matching the tab labels set in onResume; page
				// 4 instead passes offset 18 as the first date, so it spans from there to offset
				// 4.
				String data = TTStringUtil.getDate(0, currentdata, 2, pagindex);
				try {
					reportlist = pcpService.GetDispatchingOrderList(
							pagindex == 4? TTStringUtil.getDate(0, currentdata, 2, pagindex + 14)
							: TTStringUtil.getDate(0, currentdata, 2, pagindex),
							data);
				} catch (Exception e) {
					// reportlist stays null here, so the code below returns null after clearing
					// keys, with a toast queued.
					Message message = new Message();
					message.what = 0;
					message.obj = "网络异常";
					messagehandler.sendMessage(message);
				}

				keys.clear();
				// Any tag other than "1", a null result or an empty list leaves keys empty and
				// wights from the previous load.
				if (reportlist == null || !reportlist.getTag().equals("1")
						|| reportlist.getResult() == null
						|| reportlist.getResult().size() <= 0) {
					return reportlist;
				}

				// Column names come from the first row only; every row is read with the same keys.
				for (int i = 0; i < reportlist.getResult().get(0).getColumnName().size(); i++) {
					keys.add(reportlist.getResult().get(0).getColumnName().get(i));
				}

				//获取每个标题栏文字长度 ，然后获取每列最大长度，重设下列宽（包括标题栏）
				wights.clear();
				//先加入序列宽
				Integer serialWidth = TextWidth.getWidth("  序号   ", DisplayUtil.sp2px(ReportListActivity.this, 16));
				wights.add(serialWidth);
				
				for (int i = 0; i < keys.size(); i++) {
					wights.add(0);
					String title = TableTileHelper.getTitleHashMap().get(keys.get(i));
					if (!TTStringUtil.isNullorEmpty(title)) {
						wights.set(i+1, TextWidth.getWidth(title,
								DisplayUtil.sp2px(ReportListActivity.this, 16)));
						// Width is the widest of the title and all values; for example title 64 px
						// and values 40 and 90 px give 90. If every value is empty the width
						// becomes 0 and the column is hidden.
						boolean curindexhiden = true;
						// 列数据
						for (int j = 0; j < reportlist.getResult().size(); j++) {
							String kcstr = reportlist.getResult()
									.get(j).getMapsinfo().get(keys.get(i));
							if (!TTStringUtil.isNullorEmpty(kcstr)) {
								curindexhiden = false;
							}
							Integer w = TextWidth.getWidth(kcstr,
									DisplayUtil.sp2px(ReportListActivity.this, 16));
							if (w > wights.get(i+1)) {
								wights.set(i+1, w);
							}
						}
						if(curindexhiden){
							wights.set(i+1, 0);
						}	
					}
				}
			}else{
				Message message = new Message();
				message.what = 0;
				message.obj = "网络异常";
				messagehandler.sendMessage(message);
			}
			return reportlist;
		}

		@Override
		public LazyListFragment.LazyListAdapter initAdapter(final List resultList) {
			// The adapter shares keys and wights by reference, so it sees the widths computed in
			// getData; RefushMainDate also recomputes the top totals from the same list.
			return new ReportListAdapter(ReportListActivity.this, resultList,
					keys, wights) {
				@Override
				protected void RefushMainDate() {
					super.RefushMainDate();
					updateTopInfo(resultList);
				}
			};
		}

		@Override
		public void onItemClick(List resultList, int paramInt) {

		}

		@Override
		public void onItemLongClick(List resultList, int paramInt) {
		}
	}

	/**
	 * Tab n selects page n-1.
	 */
	private void initevent() {
		tab1.setOnClickListener(new TabListener(0));
		tab2.setOnClickListener(new TabListener(1));
		tab3.setOnClickListener(new TabListener(2));
		tab4.setOnClickListener(new TabListener(3));
		tab5.setOnClickListener(new TabListener(4));

	}
	private class TabListener implements View.OnClickListener {
		private int index = 0;

		public TabListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}
	/**
	 * Index into list for the token chain; reset by the button and advanced by each finished task.
	 */
	int i= 0 ;

	/**
	 * Created during field initialization on the main thread, so handleMessage runs on its looper;
	 * getData posts what 0 with a text to show it as a toast.
	 */
	Handler messagehandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				TTDialogUtil.showMyToast(ReportListActivity.this, msg.obj.toString());
				break;
			}
		};
	};
	String [] list;
	TextView fk ;
	Button pisub;

	/**
	 * Each task starts the next only in onPostExecute, so tokens go one at a time in order; for "a
	 * b c" tasks run for a, b and c, then the button is re-enabled and the end toast shows. The
	 * index argument picks the token to send.
	 */
	public void startAs(int index) {

		new PCP_AsyncTask(this){
			@Override
			protected void onPostExecute(BaseInputEntity<String> result) {
				i++;
				if(i < list.length){
					startAs(i);
					Log.i("FORKLIFT", list[i]);
				}else{
					pisub.setEnabled(true);
					Toast.makeText(ReportListActivity.this, "结束", Toast.LENGTH_LONG).show();
				}
			}
		}.execute("",list[index]);
	}

	private void initView() {
		fk = (TextView) findViewById(R.id.fk);
		pisub = (Button) findViewById(R.id.pisub);
		pisub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list = null;
				// Text made only of spaces splits to an empty array and nothing starts; empty text
				// yields one empty token, which is sent.
				list = fk.getText().toString().split(" ");
				i = 0;
				if(list.length!= 0) {
					// The button stays off until the chain has ended, so a second tap cannot start
					// another chain on the same counter.
					pisub.setEnabled(false);
					startAs(i);
				}
			}
		});

		tab1 = (TextView) findViewById(R.id.tab1);
		tab2 = (TextView) findViewById(R.id.tab2);
		tab3 = (TextView) findViewById(R.id.tab3);
		tab4 = (TextView) findViewById(R.id.tab4);
		tab5 = (TextView) findViewById(R.id.tab5);
		all = (TextView) findViewById(R.id.all);
		compled = (TextView) findViewById(R.id.compled);
		ncompled = (TextView) findViewById(R.id.ncompled);
		title = (TextView) findViewById(R.id.title);
		scrollImg = (ImageView) findViewById(R.id.scrollImage);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		fragments = new ArrayList<Fragment>();
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		// The indicator is one fifth of the screen wide, one tab, and 8 px high.
		offset = display.getWidth() / 5;
		scrollImg.setLayoutParams(new LinearLayout.LayoutParams(offset, 8));
	}

	private int offset;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private TextView tab1;
	private TextView tab2;
	private TextView tab3;
	private TextView tab4;
	private TextView tab5;
	private int currIndex;
	private ImageView scrollImg;

	private TextView all;
	private TextView compled;
	private TextView ncompled;

	private TextView title;
	private String currentdata;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so the tab labels and later fetches use today's date.
		currentdata = TTStringUtil.getCurrentDate();
		tab1.setText(currentdata);
		tab2.setText(TTStringUtil.getDate(0, currentdata, 2, 1));
		tab3.setText(TTStringUtil.getDate(0, currentdata, 2, 2));
		tab4.setText(TTStringUtil.getDate(0, currentdata, 2, 3));
		tab5.setText(TTStringUtil.getDate(0, currentdata, 2, 4) + "前");
	}

	private void initData() {

		ReportFragment f1 = new ReportFragment(this, 0, new RCallBack(0), false);
		ReportFragment f2 = new ReportFragment(this, 1, new RCallBack(1), false);
		ReportFragment f3 = new ReportFragment(this, 2, new RCallBack(2), false);
		ReportFragment f4 = new ReportFragment(this, 3, new RCallBack(3), false);
		ReportFragment f5 = new ReportFragment(this, 4, new RCallBack(4), false);
		fragments.clear();
		fragments.add(f1);
		fragments.add(f2);
		fragments.add(f3);
		fragments.add(f4);
		fragments.add(f5);
		viewPager.setAdapter(new FragmentAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// A limit of 5 keeps all five pages alive, so their loaded lists are kept when switching
		// tabs.
		viewPager.setOffscreenPageLimit(5);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Captures offset once; initView has set it before initData runs.
			private int one = offset;

			@Override
			public void onPageSelected(int position) {
				// Slides from the old tab's x to the new one's; with offset 216, moving from page
				// 1 to 3 goes from 216 to 648, and fillAfter keeps it there.
				Animation animation = new TranslateAnimation(currIndex * one,
						one * position, 0, 0);
				currIndex = position;
				animation.setFillAfter(true);
				animation.setDuration(150);
				scrollImg.startAnimation(animation);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 切换到点击的标签页
	 */
	@Override
	public void onClick(View v) {
		// Each tab id maps to its page, and a page already shown is not set again.
		switch (v.getId()) {
		case R.id.tab1:
			if (viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
			}

			break;
		case R.id.tab2:
			if (viewPager.getCurrentItem() != 1) {
				viewPager.setCurrentItem(1);
			}

			break;
		case R.id.tab3:
			if (viewPager.getCurrentItem() != 2) {
				viewPager.setCurrentItem(2);
			}
			break;
		case R.id.tab4:
			if (viewPager.getCurrentItem() != 3) {
				viewPager.setCurrentItem(3);
			}
			break;
		case R.id.tab5:
			if (viewPager.getCurrentItem() != 4) {
				viewPager.setCurrentItem(4);
			}
			break;
		}
	}

	/**
	 * The title comes from the first row's plan type; rows whose STATUS is "1" count as completed
	 * and the rest as not, so 10 rows with 3 completed show 10台, 3台 and 7台.
	 */
	private void updateTopInfo(List resultList) {
		List<ReportOrderEntity> results = resultList;
		int completed = 0;
		for (int i = 0; i < results.size(); i++) {
			ReportOrderEntity info = results.get(i);
			if (i == 0) {
				title.setText(info.getPlanTypeName());
			}
			if (!TTStringUtil.isNullorEmpty(info.getMapsinfo().get("STATUS"))) {
				if (info.getMapsinfo().get("STATUS").equals("1")) {
					completed++;
				}
			}
		}
		if (results != null) {
			all.setText(String.valueOf(results.size()) + "台");
			compled.setText(String.valueOf(completed) + "台");
			ncompled.setText(String.valueOf(results.size() - completed) + "台");
		}
	}

}
