/*
 * Shows inspection items as an expandable list in which each item is one group with a single
 * child. The group row shows a one-based order number, the item name, a pass or fail label with a
 * matching lamp icon, and an arrow that reflects whether the group is expanded. The child row
 * shows the standard demand, inspected value, standard description and unit of the same item.
 * setDatamsg must supply the list before the view asks for counts.
 */
package com.belvodex.hmp_021.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class DetectiondetailExpandableListViewAdapter extends
		BaseExpandableListAdapter {

	private ArrayList<Detectiondetail_PushMessage> datamsg;
	LayoutInflater mInflater;
	Context context;

	public ArrayList<Detectiondetail_PushMessage> getDatamsg() {
		return datamsg;
	}

	public void setDatamsg(ArrayList<Detectiondetail_PushMessage> datamsg) {
		this.datamsg = datamsg;
	}

	public DetectiondetailExpandableListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The only child of a group is the group's own item, so childPosition plays no part in the
		// lookup.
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
			convertView = mInflater.inflate(R.layout.detectiondetail_expandchildview,
					null);
		}
		TTLogUtil.i("MM") ;
		// 获取控件对象
		TextView tex_standard_val = (TextView) convertView
				.findViewById(R.id.standard_val);//标准要求
		TextView tex_detection_val = (TextView) convertView
				.findViewById(R.id.tex_detection_val);//检测值
		TextView tex_standard_scrp = (TextView) convertView
				.findViewById(R.id.tex_standard_scrp);
		
		// 赋值

		TextView tex_unit = (TextView) convertView.findViewById(R.id.tex_unit);
		tex_standard_val.setText(datamsg.get(groupPosition).getStandardDemand());
		tex_detection_val.setText(datamsg.get(groupPosition).getInspectValue());
		tex_standard_scrp.setText(datamsg.get(groupPosition).getStandardDesc());
		tex_unit.setText(datamsg.get(groupPosition).getUnit());

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, which is why getChild and getChildView read the item at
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
			convertView = mInflater.inflate(R.layout.detectiondetail_expandgroupview,
					null);
		}

		ImageView imgview = (ImageView) convertView
				.findViewById(R.id.img_arrow);

		// The arrow is set on every bind because a recycled group view still shows the icon from
		// its last group.
		if (isExpanded) {

			imgview.setImageResource(R.drawable.groupup);
		} else {

			imgview.setImageResource(R.drawable.groupdown);
		}
		
		TextView tex_order_number=(TextView)convertView.findViewById(R.id.tex_order_number);
		TextView tex_projectname=(TextView)convertView.findViewById(R.id.tex_projectname);
		TextView tex_hege=(TextView)convertView.findViewById(R.id.tex_hege);
		ImageView img_lamp=(ImageView)convertView.findViewById(R.id.img_lamp);
		
		// The numeric sum runs before the conversion to text, so group 0 shows "1" and group 4
		// shows "5".
		tex_order_number.setText(groupPosition+1+"");
		tex_projectname.setText(datamsg.get(groupPosition).getInspectItemName());
		// Only an InspectResult equal to "1" counts as a pass ("合格") with the right icon. Any
		// other value shows a fail ("不合格") with the cancel icon, and a null result throws.
		tex_hege.setText(datamsg.get(groupPosition).getInspectResult().equals("1")?"合格":"不合格");
		if(datamsg.get(groupPosition).getInspectResult().equals("1")){
			img_lamp.setImageResource(R.drawable.ico_right);
		}else{
			img_lamp.setImageResource(R.drawable.ico_cancel);
		}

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

}
