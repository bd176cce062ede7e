/*
 * Shows inspection records as an expandable list in which each record is one group with exactly
 * one child. The group row has the vehicle number, model, an expand arrow and a selection
 * checkbox. The child row has the tester, date and factory, plus two buttons that open the detail
 * or history screen for that record's InspectId. Selection is kept in each record's ischecked
 * field. Row checkboxes and an outside select-all checkbox keep each other in step, and setDatamsg
 * must be called before the list draws or the select-all box changes.
 */
package com.belvodex.hmp_021.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.VehicleDetectiondetailNocontrolActivity;
import com.belvodex.hmp_021.activity.VehicleDetectionhistoryRecodeActivity;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataExpandableListViewAdapter extends BaseExpandableListAdapter {

	private ArrayList<Recode_PushMessage> datamsg;
	LayoutInflater mInflater;
	private CheckBox checkall;
	Context context;
	/**
	 * True while the select-all listener may push its state to every record; a row listener clears
	 * it while it updates the select-all box.
	 */
	private boolean opensetCheckall=true;
	private Map<String, String> checkAll = new HashMap<>();

	public DataExpandableListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public CheckBox getCheckall() {
		return checkall;
	}

	/**
	 * The listener loops over datamsg, so the data list must already be set when this box is first
	 * toggled.
	 */
	public void setCheckall(CheckBox checkall) {

		this.checkall = checkall;
		this.checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						// When a row toggle calls checkallchange, setChecked fires this listener
						// as well; the flag is false then, so unchecking one row cannot uncheck
						// every other record.
						if (opensetCheckall) {
							for (int i = 0; i < datamsg.size(); i++) {
								datamsg.get(i).ischecked = isChecked;
								notifyDataSetChanged();
							}

						}

					}
				});

	}

	public ArrayList<Recode_PushMessage> getDatamsg() {
		return datamsg;
	}

	public void setDatamsg(ArrayList<Recode_PushMessage> datamsg) {
		this.datamsg = datamsg;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has a single child, so the child's data is the group's own record and
		// childPosition is ignored.
		return datamsg.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.data_expandchildview, null);
		}

		// 获取控件对象
		TextView person = (TextView) convertView.findViewById(R.id.tex_person);
		TextView date = (TextView) convertView.findViewById(R.id.tex_date);
		TextView company = (TextView) convertView
				.findViewById(R.id.tex_company);
		TextView tex_state = (TextView) convertView
				.findViewById(R.id.tex_state);
		// 赋值
		Recode_PushMessage mseg = datamsg
				.get(groupPosition);
		person.setText(mseg.getTesterRealName());
		// Keeps the first ten characters of the inspect date and turns slashes into hyphens; a
		// date string shorter than ten characters makes substring throw.
		date.setText(mseg.getInspectDate().substring(0, 10).replace("/", "-"));
		company.setText(mseg.getFactoryDesc());

		Button btndetail = (Button) convertView.findViewById(R.id.btn_details);
		Button btn_history_recode = (Button) convertView
				.findViewById(R.id.btn_history_recode);

		btndetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, VehicleDetectiondetailNocontrolActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen receives both InspectId and VehicleNumber in a bundle, while
				// the history screen below gets only InspectId as a plain extra.
				bundle.putString("InspectId",
						datamsg.get(groupPosition)
								.getInspectId());
				bundle.putString("VehicleNumber",
						datamsg.get(groupPosition)
								.getVehicleNumber());
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}
		});

		btn_history_recode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, VehicleDetectionhistoryRecodeActivity.class);
				intent.putExtra("InspectId",
						datamsg.get(groupPosition)
								.getInspectId());
				context.startActivity(intent);
			}
		});

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, matching getChild and getChildView, which read the record at
		// groupPosition.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datamsg.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return datamsg.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.data_expandgroupview,
					null);
		}

		// 获取控件对象
		TextView codenum = (TextView) convertView.findViewById(R.id.tex_carnum);
		TextView codename = (TextView) convertView
				.findViewById(R.id.tex_carname);
		// 赋值

		Recode_PushMessage mseg = datamsg
				.get(groupPosition);
		codenum.setText(mseg.getVehicleNumber());
		codename.setText(mseg.getVehicleModel());
		ImageView imgview = (ImageView) convertView
				.findViewById(R.id.img_arrow);

		if (isExpanded) {

			imgview.setImageResource(R.drawable.groupup);
		} else {

			imgview.setImageResource(R.drawable.groupdown);
		}

		CheckBox checkBox = (CheckBox) convertView .findViewById(R.id.check_box);
		
		// 表示是否被选择
		// a recycled view still carries the previous group's listener
		checkBox.setOnCheckedChangeListener(null);
		// The state is applied while no listener is attached, so binding a row never changes
		// ischecked or the select-all box.
		checkBox.setChecked(datamsg.get(groupPosition).ischecked);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Clearing the flag before checkallchange stops the select-all listener from
				// rewriting every record; it is set back once the box has been updated.
				opensetCheckall=false;
				if (isChecked) {
					datamsg.get(groupPosition).ischecked = true;
					TTLogUtil.i(MyApplication.getSapno_checkall().size()+"llllllllllllllll");
				} else {
					datamsg.get(groupPosition).ischecked =false;
				}
				checkallchange();
				opensetCheckall=true;
			}
		});

		return convertView;
	}

	private void checkallchange() {

		boolean checkallflag = true;
		// The box ends checked only when every record's ischecked is true, and it is updated on
		// each pass through the loop. An empty list leaves the box as it was, because the loop
		// body never runs.
		for (int i = 0; i < datamsg.size(); i++) {
			if (datamsg.get(i).ischecked == false) {
				checkallflag = false;
			}
			checkall.setChecked(checkallflag);
		}
	}

	/**
	 * Returns "1" only when the application-wide map holds exactly "1" for the id, and "0" for a
	 * missing id or any other value.
	 */
	private String checkthis(String InspectId) {
		if (MyApplication.getSapno_checkall().get(InspectId) != null) {
			if (MyApplication.getSapno_checkall().get(InspectId).equals("1")) {
				return "1";

			} else {
				return "0";
			}

		}
		return "0";

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
