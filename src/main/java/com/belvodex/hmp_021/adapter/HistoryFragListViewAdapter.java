/*
 * Shows stock-in vehicle results as a flat list, one row per StockInVehicleResultItemList, with
 * each field prefixed by a fixed label. The list and inflater come from the caller and are held by
 * reference, and row TextViews are cached in a ViewHolder stored as each row's tag.
 */
package com.belvodex.hmp_021.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.vo.entity.StockInVehicleResultItemList;

import java.util.List;

public class HistoryFragListViewAdapter extends BaseAdapter {

	private List<StockInVehicleResultItemList> dataList;
	private Context context;
	private LayoutInflater inflater;

	public HistoryFragListViewAdapter(List<StockInVehicleResultItemList> dataList, Context context,
			LayoutInflater inflater) {
		this.dataList = dataList;
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The first bind of a row inflates it and looks up its views once; later binds of a
		// recycled row read them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fragment_history, null);
			holder = new ViewHolder();
			holder.tv_history_carnum = (TextView) convertView.findViewById(R.id.tv_item_history_carnum);
			holder.tv_history_dingdan = (TextView) convertView.findViewById(R.id.tv_item_history_dingdan);
			holder.tv_history_time = (TextView) convertView.findViewById(R.id.tv_item_history_time);
			holder.tv_history_type = (TextView) convertView.findViewById(R.id.tv_item_history_type);
			holder.tv_history_beizhu = (TextView) convertView.findViewById(R.id.tv_item_history_beizhu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StockInVehicleResultItemList result = dataList.get(position);
		holder.tv_history_carnum.setText("车号：" + result.getVEHICLENUMBER());
		holder.tv_history_dingdan.setText(" 订单号：" + result.getAUFNR());
		// One line joins the posting date and the operator's name, each with its own label.
		holder.tv_history_time.setText("提交时间：" + result.getPSTNG_DATE() + " 提交人：" + result.getOPERATE_REAL_NAME());
		holder.tv_history_type.setText("车型：" + result.getMATNR());
		holder.tv_history_beizhu.setText("备注：" + result.getSAP_RETURNEDVALUE());

		return convertView;
	}

	/**
	 * Holds the five TextViews of one inflated row so getView skips findViewById on reuse.
	 */
	public class ViewHolder {
		public TextView tv_history_carnum;
		public TextView tv_history_dingdan;
		public TextView tv_history_time;
		public TextView tv_history_type;
		public TextView tv_history_beizhu;
	}

}
