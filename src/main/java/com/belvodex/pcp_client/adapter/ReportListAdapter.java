/*
 * Renders each dispatch order as a row of cells built in code and lets the user submit a job
 * report for it. getView clears the recycled row, then adds a row-number badge, one cell per
 * titled key with a nonzero width, and a status cell that is either text or a report button. The
 * button starts a PCP_AsyncTask with the order's TSID and FORKLIFTNO. On success it sets STATUS to
 * "1" in the order's map, redraws the list and calls RefushMainDate.
 */
package com.belvodex.pcp_client.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.view.LazyFragment.LazyListFragment;
import com.belvodex.pcp_client.R;
import com.belvodex.pcp_client.ansy.PCP_AsyncTask;
import com.belvodex.pcp_client.entity.ReportOrderEntity;
import com.belvodex.pcp_client.entity.TableTileHelper;
import com.belvodex.pcp_client.tools.DisplayUtil;
import com.belvodex.pcp_client.tools.TextWidth;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报工列表Adapter
 *
 */
public class ReportListAdapter extends LazyListFragment.LazyListAdapter {

    public class ViewHolder {
        LinearLayout lay;
        TextView remark;
    }

    private ArrayList<String> keys;
    /**
     * Cell widths in pixels. Index 0 is the row-number column and index i + 1 belongs to keys[i],
     * so this list needs at least keys.size() + 1 entries.
     */
    private ArrayList<Integer> wight;
    private BaseActivity context;
    private int minHeight;



    public ReportListAdapter(BaseActivity context, List data, ArrayList<String> keys, ArrayList<Integer> wight) {
        super(context, data);
        this.context = context;
        this.keys = keys;
        this.wight = wight;
        minHeight = DisplayUtil.dip2px(context, 36);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem, parent, false);
            convertView.setMinimumWidth(context.getDisplayMetrics().widthPixels);
            viewHolder.lay = (LinearLayout) convertView
                    .findViewById(R.id.lay);
            viewHolder.remark = (TextView) convertView
                    .findViewById(R.id.remark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous position's cells; without clearing, cells would
        // pile up on each rebind.
        viewHolder.lay
                .removeAllViews();
        ReportOrderEntity po = (ReportOrderEntity) mData.get(position);
        HashMap<String, String> info = po.getMapsinfo();
        TextView tv=addtext(position + 1 + "", wight.get(0) + 30,
                viewHolder.lay);
        tv.setBackgroundResource(R.drawable.redcircle);
        tv.setTextColor(Color.WHITE);

        // A key without a title is skipped, and a width of 0 hides its column. For example, keys
        // [ORDERID, COUNT] with wight [40, 0, 50] draws only the COUNT cell, 50 + 70 = 120 px
        // wide.
        for (int i = 0; i < keys.size(); i++) {
            String name = TableTileHelper.getTitleHashMap().get(keys.get(i));
            if (!TTStringUtil.isNullorEmpty(name)) {
                String key = keys.get(i);
                if (wight.get(i + 1) != 0)
                    addtext(info.get(key), wight.get(i + 1) + 70,viewHolder.lay);
            }
        }

        // The status cell always has the width of "操作" at 16sp plus 100, so its column lines up
        // across rows. STATUS "1" shows "已报工", any other value shows the report button, and a
        // missing STATUS shows "未知状态".
        if(po.getMapsinfo().get("STATUS")!=null)
        {
            if(po.getMapsinfo().get("STATUS").equals("1")) {
                addtext("已报工", TextWidth.getWidth("操作", DisplayUtil.sp2px(mContext,16f))+100,
                        viewHolder.lay);
            }
            else
            {
                addbutton(position, "操作", TextWidth.getWidth("操作", DisplayUtil.sp2px(mContext,16f))+100,
                        viewHolder.lay);
            }
        }
        else
        {
            addtext("未知状态", TextWidth.getWidth("操作", DisplayUtil.sp2px(mContext,16f))+100,
                    viewHolder.lay);
        }
        viewHolder.remark.setText("");
        // Each non-empty REMARK1 to REMARK3 is appended with a trailing newline, so only REMARK2 =
        // "x" gives "备注:x\n".
        viewHolder.remark.setText("备注:"
                + (TTStringUtil.isNullorEmpty(info.get("REMARK1")) ? "" : info
                .get("REMARK1") + "\n")
                + (TTStringUtil.isNullorEmpty(info.get("REMARK2")) ? "" : info
                .get("REMARK2") + "\n")
                + (TTStringUtil.isNullorEmpty(info.get("REMARK3")) ? "" : info
                .get("REMARK3") + "\n"));
        // Text equal to the bare prefix means no remark was set, so the view is hidden.
        if (viewHolder.remark.getText().toString().equals("备注:")) {
            viewHolder.remark.setVisibility(View.GONE);
        } else {
            viewHolder.remark.setVisibility(View.VISIBLE);
        }
        // TLEVEL "1" paints the row yellow. Anything else, including null, resets it to
        // transparent so a recycled row does not keep an earlier highlight.
        String lever = info.get("TLEVEL");
        if (!TTStringUtil.isNullorEmpty(lever)) {
            if (lever.equals("1")) {
                viewHolder.lay.setBackgroundColor(Color
                        .parseColor("#FFFF00"));
            } else {
                viewHolder.lay.setBackgroundColor(Color
                        .parseColor("#00ffffff"));
            }
        } else {
            viewHolder.lay.setBackgroundColor(Color
                    .parseColor("#00ffffff"));
        }
        return convertView;
    }

    /**
     * 添加报工按钮
     *
     * @param position 行号
     * @param w 最小宽度
     * @param lay 所在布局
     * @return 添加的按钮
     */
    private ImageButton addbutton(final int position, String s, int w, LinearLayout lay) {
        ImageButton button = new ImageButton(context);
        button.setMinimumWidth(w);
        button.setMinimumHeight(minHeight);
        button.setBackgroundResource(R.drawable.submitbut);
        button.setImageResource(R.drawable.confirm_btn_icon);
        lay.addView(button);

        // The row position is stored in the tag and read back on click to find the order in mData.
        button.setTag(position);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                ReportOrderEntity po = (ReportOrderEntity) mData
                        .get(position);
                final HashMap<String, String> info = po.getMapsinfo();

                // At least one of TSID and FORKLIFTNO must be non-empty; otherwise only a toast is
                // shown and nothing is sent.
                if (TTStringUtil.isNullorEmpty(info.get("TSID"))&&TTStringUtil.isNullorEmpty(info.get("FORKLIFTNO"))) {
                    TTDialogUtil.showMyToast(mContext, "派工任务错误");
                } else {
                    // Shows the wait layer before the request and closes it afterwards, passing
                    // TSID first and FORKLIFTNO second, the order doInBackground reads them.
                    new PCP_AsyncTask(
                            mContext) {
                        @Override
                        protected void onPreExecute() {
                            layer.show();
                        }

                        @Override
                        protected void onPostExecute(
                                BaseInputEntity<String> result) {
                            layer.close();
                            // Success means a non-null result with a non-null tag. STATUS then
                            // becomes "1" in the cached map, so the redraw shows "已报工" instead of
                            // the button.
                            if (result != null&&result.getTag()!=null) {
                                ((ReportOrderEntity) mData.get(position)).getMapsinfo().put(
                                        "STATUS", "1");
                                notifyDataSetChanged();
                                RefushMainDate();
                            }
                        }
                    }.execute(info.get("TSID"), info.get("FORKLIFTNO"));
                }
            }
        });
        return button;
    }


    /**
     * Called after a successful report; it does nothing here, and a subclass may override it.
     */
    protected void RefushMainDate() {
    }

    /**
     * 添加文字
     *
     * @param s 文字内容
     * @param w 宽度
     * @param lay 所在布局
     * @return 添加的文字控件
     */
    private TextView addtext(String s, int w, LinearLayout lay) {
        // Every cell gets a fixed width of w, the shared minimum height, and 18sp black
        // single-line text centred in the cell.
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setWidth(w);
        tv.setMinimumHeight(minHeight);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        lay.addView(tv);
        return tv;
    }

}
