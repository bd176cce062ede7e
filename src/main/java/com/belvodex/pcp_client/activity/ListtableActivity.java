/*
 * Shows a ListView table test screen with twenty placeholder rows. onCreate sets the layout and
 * hands a list of plain Objects to the inner adapter. The adapter ignores item contents and builds
 * each row from four fixed, centered labels. Each label's width comes from the measured text width
 * plus padding. The screen width from getDisplayMetricsWidth sets each row's minimum size.
 */
package com.belvodex.pcp_client.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.pcp_client.R;
import com.belvodex.pcp_client.tools.DisplayUtil;
import com.belvodex.pcp_client.tools.TextWidth;

import java.util.ArrayList;

public class ListtableActivity extends BaseActivity{
	private ListView list;
	private ddlistAdapter adapter;
	/**
	 * The rows show fixed labels, so getView never reads the contents of these objects.
	 */
	private ArrayList<Object> datalist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_listtable);
		this.list = (ListView)this.findViewById(R.id.list);
		this.intdate();
	}
	private void intdate(){
		datalist = new ArrayList<Object>();
		for(int i=0;i<20;i++){
			datalist.add(new Object());
		}
		adapter = new ddlistAdapter(datalist,this);
		this.list.setAdapter(adapter);
	}
	
	WindowManager manager;
	DisplayMetrics outMetrics;
	/**
	 * manager and outMetrics are created once and reused, but the metrics are refreshed on each
	 * call, so the current display size is returned.
	 */
	protected int  getDisplayMetricsWidth(){
		if(manager==null)manager=this.getWindowManager();
		if(outMetrics==null)outMetrics=new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	protected int  getDisplayMetricsHeight(){
		if(manager==null)manager=this.getWindowManager();
		if(outMetrics==null)outMetrics=new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
	
	
	
	public class ddlistAdapter extends BaseAdapter{
		ArrayList<Object> list;
		Context context;
		public ArrayList<Object> getList() {
			return list;
		}
		public ddlistAdapter(ArrayList<Object> list, Context context) {
			this.list = list;
			this.context = context;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View oldView, ViewGroup parent) {
			ViewHolder holder;
			if(oldView==null){
				holder = new ViewHolder();
				oldView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, parent, false);
				// Rows are at least as wide as the screen and one tenth of that width tall; a
				// 1080-pixel-wide display gives a 108-pixel minimum height.
				oldView.setMinimumWidth(getDisplayMetricsWidth());
				oldView.setMinimumHeight(getDisplayMetricsWidth()/10);
		        holder.lay = (LinearLayout)oldView.findViewById(R.id.lay);
		        oldView.setTag(holder);
			}else{
		        holder = (ViewHolder)oldView.getTag();
			}
			
			// A recycled row still holds its previous labels; clearing first keeps it at four,
			// instead of adding four more each time it is rebound.
			holder.lay.removeAllViews();
			// Each column's width is the label's width reported by TextWidth.getWidth at 16sp
			// converted to pixels, plus 25 pixels of padding.
			addtext("序号", TextWidth.getWidth("序号", DisplayUtil.sp2px(context, 16))+25, holder.lay);
			addtext("车号", TextWidth.getWidth("车号", DisplayUtil.sp2px(context, 16))+25, holder.lay);
			addtext("门架高度", TextWidth.getWidth("门架高度", DisplayUtil.sp2px(context, 16))+25, holder.lay);
			addtext("门架高度", TextWidth.getWidth("门架高度", DisplayUtil.sp2px(context, 16))+25, holder.lay);
			
			return oldView;
		}
		private void addbutton(String content,int width,LinearLayout lay){
		}
		private void addtext(String content,int width,LinearLayout lay){
			TextView tv=new TextView(context);
			tv.setText(content);
			tv.setWidth(width);
			// setTextSize without a unit uses sp, which matches the 16sp used when measuring the
			// width.
			tv.setTextSize(16);
			tv.setSingleLine();
			tv.setGravity(Gravity.CENTER);
			lay.addView(tv);
		}
	}
	/**
	 * Holds the row's container so that rebinding a recycled row skips findViewById.
	 */
	public class ViewHolder{
	     LinearLayout lay;
	}
}
