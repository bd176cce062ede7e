/*
 * Binds a list of IsCheckedInfo entries to list rows, each showing a vehicle number, an AUFNR
 * value and a checkbox. getView reuses row views through a ViewHolder stored as the view's tag,
 * and the checkbox only mirrors each entry's flags value instead of keeping its own state.
 */
package com.belvodex.hmp_021.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.vo.entity.IsCheckedInfo;
import com.tt.android.util.TTLogUtil;

import java.util.List;

public class BatchFragListViewAdapter extends BaseAdapter {

	private List<IsCheckedInfo> infoList;
	private Context context;
	private LayoutInflater inflater;

	public BatchFragListViewAdapter(List<IsCheckedInfo> infoList, Context context, LayoutInflater inflater) {
		this.infoList = infoList;
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		TTLogUtil.i(infoList.size() + "0");
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an entry's id changes whenever entries before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TTLogUtil.i(infoList.size() + "3");

		ViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row gets the same
		// holder back from its tag, so setTag must stay in this branch.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_batchfrag_lv, null, false);
			holder.cb_item_batchfrag = (CheckBox) convertView.findViewById(R.id.cb_item_batchfrag);
			holder.tv_item_batchfrag_carnum = (TextView) convertView.findViewById(R.id.tv_item_batchfrag_carnum);
			holder.tv_item_batchfrag_danhao = (TextView) convertView.findViewById(R.id.tv_item_batchfrag_danhao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TTLogUtil.i("load");

		holder.tv_item_batchfrag_carnum.setText(infoList.get(position).getInfo().getVEHICLENUMBER());
		holder.tv_item_batchfrag_danhao.setText(infoList.get(position).getInfo().getAUFNR());

		// Both branches set the checkbox because a recycled row still shows the check state of the
		// entry it last displayed.
		if (infoList.get(position).getFlags()) {
			holder.cb_item_batchfrag.setChecked(true);
			TTLogUtil.i("flags change");
		} else {
			holder.cb_item_batchfrag.setChecked(false);
		}

		return convertView;
	}

	public class ViewHolder {
		public CheckBox cb_item_batchfrag;
		public TextView tv_item_batchfrag_carnum;
		public TextView tv_item_batchfrag_danhao;
	}

}
