/*
 * Binds a list of Recode_PushMessage records to an ExpandableListView in which every record is one
 * group with exactly one child. The group row shows the vehicle number and model, with a left icon
 * chosen by the state code. The child row shows tester, date, factory, sync label and state label,
 * plus two buttons. The detail button's target depends on the Check_Detail_activity string set by
 * a constructor or the setter, and for one value it defers to the overridable startActivityResult
 * hook. The list is held by reference, so callers that change it, for example through
 * getRecodemsg(), must call notifyDataSetChanged afterwards.
 */
package com.belvodex.hmp_021.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.VehicleDetectiondetailNocontrolActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionhistoryRecodeActivity;
import com.belvodex.hmp_021.activity.VehicleMonitoringdetailActivity;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter{

	LayoutInflater mInflater;
	private ArrayList<Recode_PushMessage> recodemsg;
	/**
	 * Icons indexed by state code, so state "0" uses leftstate[0] through state "3" using
	 * leftstate[3]; they are loaded once per constructor, not per row.
	 */
	private Drawable leftstate[]=new Drawable[5];
	Context context;
	/**
	 * Chooses which screen the detail button opens; it is compared with equals against three fixed
	 * names in getChildView.
	 */
	String Check_Detail_activity=null;
	Activity activity;
	/**
	 * Only this constructor keeps activity. It starts with an empty recodemsg, filled through
	 * getRecodemsg(), and leaves Check_Detail_activity null.
	 */
	public ExpandableListViewAdapter(Context context,Activity activity) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context=context;
		leftstate[0]= context.getResources().getDrawable(R.drawable.rsubmit);
		// Bounds must be set because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's existing bounds and
		// would show nothing with empty bounds.
		leftstate[0].setBounds(0, 0, leftstate[0].getMinimumWidth(), leftstate[0].getMinimumHeight()); 
		leftstate[1]= context.getResources().getDrawable(R.drawable.truck_pressed);
		leftstate[1].setBounds(0, 0, leftstate[1].getMinimumWidth(), leftstate[1].getMinimumHeight()); 
		leftstate[2]= context.getResources().getDrawable(R.drawable.hcheck);
		leftstate[2].setBounds(0, 0, leftstate[2].getMinimumWidth(), leftstate[2].getMinimumHeight()); 
		leftstate[3]= context.getResources().getDrawable(R.drawable.hback);
		leftstate[3].setBounds(0, 0, leftstate[3].getMinimumWidth(), leftstate[3].getMinimumHeight()); 
		this.activity=activity;
		this.recodemsg=new ArrayList<Recode_PushMessage>();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to datalist show up on
	 * the next refresh; activity and Check_Detail_activity stay null.
	 */
	public ExpandableListViewAdapter(Context context, ArrayList<Recode_PushMessage> datalist
			) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.recodemsg=datalist;
		leftstate[0]= context.getResources().getDrawable(R.drawable.rsubmit);
		leftstate[0].setBounds(0, 0, leftstate[0].getMinimumWidth(), leftstate[0].getMinimumHeight()); 
		leftstate[1]= context.getResources().getDrawable(R.drawable.truck_pressed);
		leftstate[1].setBounds(0, 0, leftstate[1].getMinimumWidth(), leftstate[1].getMinimumHeight()); 
		leftstate[2]= context.getResources().getDrawable(R.drawable.hcheck);
		leftstate[2].setBounds(0, 0, leftstate[2].getMinimumWidth(), leftstate[2].getMinimumHeight()); 
		leftstate[3]= context.getResources().getDrawable(R.drawable.hback);
		leftstate[3].setBounds(0, 0, leftstate[3].getMinimumWidth(), leftstate[3].getMinimumHeight()); 
	}
	/**
	 * Same as the two-argument constructor, but also fixes the detail target up front.
	 */
	public ExpandableListViewAdapter(Context context, ArrayList<Recode_PushMessage> datalist,
			String Check_Detail_activity) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.recodemsg=datalist;
		this.Check_Detail_activity=Check_Detail_activity;
		leftstate[0]= context.getResources().getDrawable(R.drawable.rsubmit);
		leftstate[0].setBounds(0, 0, leftstate[0].getMinimumWidth(), leftstate[0].getMinimumHeight()); 
		leftstate[1]= context.getResources().getDrawable(R.drawable.truck_pressed);
		leftstate[1].setBounds(0, 0, leftstate[1].getMinimumWidth(), leftstate[1].getMinimumHeight()); 
		leftstate[2]= context.getResources().getDrawable(R.drawable.hcheck);
		leftstate[2].setBounds(0, 0, leftstate[2].getMinimumWidth(), leftstate[2].getMinimumHeight()); 
		leftstate[3]= context.getResources().getDrawable(R.drawable.hback);
		leftstate[3].setBounds(0, 0, leftstate[3].getMinimumWidth(), leftstate[3].getMinimumHeight()); 
	}
	public void setCheck_Detail_activity(String check_Detail_activity) {
		Check_Detail_activity = check_Detail_activity;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's record whatever childPosition is, since each group has a single
		// child.
		return recodemsg.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses a recycled child view when given one; the views are looked up again on every bind
		// because no holder is cached.
		if(convertView==null)
		convertView = mInflater.inflate(R.layout.record_expandchildview, null);
		TTLogUtil.i("MM");
		TextView person=(TextView) convertView.findViewById(R.id.tex_person);
		TextView date=(TextView) convertView.findViewById(R.id.tex_date);
		TextView company=(TextView) convertView.findViewById(R.id.tex_company);
		TextView sapstate=(TextView) convertView.findViewById(R.id.tex_sapstate);
		TextView state=(TextView) convertView.findViewById(R.id.tex_state);
		Recode_PushMessage msg=recodemsg.get(groupPosition);
		// Only sync codes "0" and "1" set a label; any other value leaves whatever text a recycled
		// view already had.
		if(msg.getSyncSapState().equals("0")){
			sapstate.setText("未同步");
		}
		else if(msg.getSyncSapState().equals("1"))
			sapstate.setText("已同步");
		// State codes "0" to "3" map to four fixed labels, the same codes that pick the group icon
		// in getGroupView.
		if(msg.getState().equals("0")){
			state.setText("待提交");
		}else if(msg.getState().equals("1")){
			state.setText("待审核");
		}else if(msg.getState().equals("2")){
			state.setText("已审核");
		}else if(msg.getState().equals("3")){
			state.setText("已驳回");
		}
		person.setText(msg.getTesterRealName());
		// Keeps the first ten characters and swaps slashes for dashes, so a value starting
		// "yyyy/MM/dd" becomes "yyyy-MM-dd"; a string shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		date.setText(msg.getInspectDate().substring(0, 10).replace("/", "-"));
		company.setText(msg.getFactoryDesc());
		Button btndetail=(Button) convertView.findViewById(R.id.btn_details);
		Button btn_history_recode=(Button) convertView.findViewById(R.id.btn_history_recode);
		// A new listener is attached on each bind, capturing this bind's groupPosition so a
		// recycled view always acts on the record it currently shows.
		btndetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position hook runs on every detail click, before any branch below.
				intentposition(groupPosition);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// For this target only the startActivityResult hook runs and nothing is started
				// here, leaving the launch to a subclass.
				if(Check_Detail_activity.equals("Vehicle_detectiondetailActivity")){
					startActivityResult(groupPosition);
					}
				if(Check_Detail_activity.equals("Vehicle_detectiondetail_nocontrolActivity")){
					intent.setClass(context, VehicleDetectiondetailNocontrolActivity.class);
				// The started screen receives InspectId, VehicleNumber and the group index under
				// "positionindex".
				bundle.putString("InspectId", recodemsg.get(groupPosition).getInspectId());
				bundle.putString("VehicleNumber", recodemsg.get(groupPosition).getVehicleNumber());
				bundle.putInt("positionindex", groupPosition);
				intent.putExtras(bundle);
				context.startActivity(intent);
					}
				if(Check_Detail_activity.equals("Vehicle_MonitoringdetailActivity")){
					// Same extras as the no-control branch, sent to the monitoring detail screen
					// instead.
					intent.setClass(context,VehicleMonitoringdetailActivity.class);
					bundle.putString("InspectId", recodemsg.get(groupPosition).getInspectId());
					bundle.putString("VehicleNumber", recodemsg.get(groupPosition).getVehicleNumber());
					bundle.putInt("positionindex", groupPosition);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			
			}
		});
		// The history button does not depend on Check_Detail_activity and passes only the record's
		// InspectId.
		btn_history_recode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();	
				intent.setClass(context, VehicleDetectionhistoryRecodeActivity.class);
				intent.putExtra("InspectId", recodemsg.get(groupPosition).getInspectId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	// Hooks for subclasses; empty by default.
	protected void intentposition(int position) {
		
	}
	protected void startActivityResult(int position) {
		
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one, which makes every group expandable into exactly one detail row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return recodemsg.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return recodemsg.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the list positions.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView==null)
		convertView = mInflater.inflate(R.layout.record_expandgroupview, null);
		TextView codenum=(TextView) convertView.findViewById(R.id.tex_carnum);
		TextView codename=(TextView) convertView.findViewById(R.id.tex_carname);
		Recode_PushMessage msg=recodemsg.get(groupPosition);
		codenum.setText(msg.getVehicleNumber());
		codename.setText(msg.getVehicleModel());
		// Picks the icon by the same state codes as the child labels.
		if(msg.getState().equals("0")){
			codenum.setCompoundDrawables(leftstate[0], null, null, null);
		}
		else if(msg.getState().equals("1")){
			codenum.setCompoundDrawables(leftstate[1], null, null, null);
		}
		else if(msg.getState().equals("2")){
			codenum.setCompoundDrawables(leftstate[2], null, null, null);
		}
		else if(msg.getState().equals("3")){
			codenum.setCompoundDrawables(leftstate[3], null, null, null);
		}
		else
			codenum.setCompoundDrawables(null, null, null, null);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Returns the live list rather than a copy; this is how callers of the Activity constructor
	 * fill the adapter.
	 */
	public ArrayList<Recode_PushMessage> getRecodemsg() {
		return recodemsg;
	}

}
