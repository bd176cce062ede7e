/*
 * Shows the audit steps of one inspection as a list. onCreate reads the inspection id from the
 * arguments, inflates the page once and, when the network is up, shows a wait dialog and runs
 * GetInspectDetailList on a new thread. That runnable fetches the records through
 * CommonServiceImpl and copies each row into an InspectionProcess in listprocesses. It then posts
 * back to the handler, either to Addlistinfo, which binds MyAdapter to that list, or to showMsg,
 * which shows an error toast. listprocesses and showMyToastmsg are written on the worker thread
 * and read on the handler's thread only after the post.
 */
package com.belvodex.hmp_021.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.vo.entity.InspectionProcess;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Fragment_VehicleMonitoringBydatetime extends Fragment {
    /**
     * Inflated once in onCreate, before the network result can arrive, and returned by every
     * onCreateView call.
     */
    private View mMainView;
    private ListView listview;
    private List<Map<String, Object>> dataList;
    /**
     * The request uses the value that onCreate reads from the arguments, not the one the
     * constructor sets.
     */
    private String InspectId = "";
    private CommonServiceImpl commonServiceImpl;
    private TextView prompt;
    private WaitLayer waitDialog;//等待进度条

    /**
     * Handler() binds to the looper of the thread that builds the fragment, so runnables posted
     * from the worker thread run there and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Set by the worker thread just before it posts showMsg, which reads it.
     */
    private String showMyToastmsg;

    /**
     * Both arrays are indexed by REMARK parsed as an int, so REMARK is expected to be "0" to "3";
     * for example "2" gives the third entry of each.
     */
    private String[] remarkvalue = new String[]{"待提交", "提交", "通过", "退回"};
    private String[] itemname = new String[]{" 试车员上报", " 试车员上报", " 性能检验员审核", " 性能检验员审核"};

    /**
     * InspectId goes into the arguments bundle as well as the field, so onCreate can recover it
     * after the system rebuilds the page.
     */
    public Fragment_VehicleMonitoringBydatetime(String InspectId, String VehicleNumber, int positionindex ) {
        this.InspectId = InspectId;
        Bundle args = new Bundle();
        args.putString("InspectId", InspectId);
        setArguments(args);
    }

    /**
     * The system makes the page again with this one when it restores the screen; onCreate reads
     * InspectId back from the arguments.
     */
    public Fragment_VehicleMonitoringBydatetime() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InspectId = getArguments().getString("InspectId");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Passing false only borrows the pager's layout params; the view is attached by whoever
        // adds what onCreateView returns.
        mMainView = inflater.inflate(R.layout.vehiclemonitoringbydate, (ViewGroup) getActivity().findViewById(R.id.viewpage_vehicle_monitoring), false);
        Log.i("nnnnnnnnn", "start");
        // The prompt view is looked up before the request starts, so Addlistinfo can use it.
        intiGUI();
        intiDATE();
    }

    private void intiDATE() {
        // Created before the thread starts, because GetInspectDetailList reads this field.
        commonServiceImpl = new CommonServiceImpl(getActivity());
        if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {
            waitDialog = new WaitLayer(getActivity(), true, false);
            waitDialog.show("正在加载");
            TTLogUtil.i("获取车辆检测信息");
            new Thread(GetInspectDetailList).start();
        } else {
            // With no network no request or dialog is made, and the list never gets an adapter.
            TTDialogUtil.showMyToast(getActivity(), "当前无网络");
        }
    }

    private void intiGUI() {
        prompt = (TextView) mMainView.findViewById(R.id.tex_prompt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The same view comes back on every call, so it may still belong to an earlier container;
        // Android throws when a view that already has a parent is added again.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        return mMainView;
    }

    private List<Map<String, Object>> getData() {
        return dataList;
    }

    /**
     * Reads listprocesses directly, so it shows whatever rows the worker thread added before the
     * adapter was set.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listprocesses.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as is; every field and the call button are set again below,
            // so no values from an earlier row remain.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vehiclemonitoring_detectiondetail_listview, null);
            }
            TextView operate_real_name = ((TextView) convertView.findViewById(R.id.OPERATE_REAL_NAME));
            TextView operate_date = ((TextView) convertView.findViewById(R.id.OPERATE_DATE));
            TextView operate_flag = ((TextView) convertView.findViewById(R.id.operate_flags));
            TextView remark = ((TextView) convertView.findViewById(R.id.remark));
            TextView tex_jdname = ((TextView) convertView.findViewById(R.id.tex_jdname));
            ImageView call_phone = ((ImageView) convertView.findViewById(R.id.imag_call_phone));

            operate_real_name.setText(listprocesses.get(position).getOPERATE_REAL_NAME());
            operate_date.setText(listprocesses.get(position).getOPERATE_DATE());
            operate_flag.setText("内容：" + listprocesses.get(position).getOPERATE_FLAG());

            remark.setText(remarkvalue[Integer.parseInt(listprocesses.get(position).getREMARK())]);
            tex_jdname.setText(itemname[Integer.parseInt(listprocesses.get(position).getREMARK())]);

            String mobileNum = listprocesses.get(position).getMOBILENUM();
            // A missing number, an empty one, or the literal text "null" all hide the call button,
            // also on a recycled row that showed it.
            if (mobileNum != null && !mobileNum.isEmpty() && !"null".equals(mobileNum)) {
                call_phone.setVisibility(View.VISIBLE);
            } else {
                call_phone.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so the captured position always matches the row
            // now shown; the number is dialled with ACTION_CALL through a tel: URI.
            call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("phonr_number", listprocesses.get(position).getMOBILENUM());
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + listprocesses.get(position).getMOBILENUM()));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    private List<InspectionProcess> listprocesses = new ArrayList<InspectionProcess>();

    // 获取检测流程明细信息
    private Runnable GetInspectDetailList = new Runnable() {
        @Override
        public void run() {
            // A blocking service call, which is why this runs on its own thread and not on the
            // handler's thread.
            ResultEntity result = commonServiceImpl.GetInspectAuditList(InspectId);
            if (result != null) {
                // Tag "1" means success; on any other tag the result's message is shown as a
                // toast.
                if (result.getTag().equals("1")) {
                    OutputEntity output = result.getResult();
                    // Only the first output table is read, and each map in it is one row keyed by
                    // column name.
                    List<Map<String, String>> MapList = output.getOutTable().get(0);//得到输出表
                    InspectionProcess process;
                    for (Map<String, String> m : MapList) {//把输出表逐行存到InspectionProcess对象里
                        process = new InspectionProcess();
                        process.setOPERATE_DATE(m.get("OPERATE_DATE"));
                        process.setOPERATE_FLAG(m.get("OPERATE_FLAG"));
                        process.setOPERATE_REAL_NAME(m.get("OPERATE_REAL_NAME"));
                        process.setREMARK(m.get("REMARK"));
                        process.setMOBILENUM(m.get("MOBILENUM"));
                        // Rows are appended to the list created with the fragment; nothing clears
                        // it first.
                        listprocesses.add(process);
                    }
                    // Both branches post back to the handler, and each one closes waitDialog unless
                    // the screen has been left. That dialog exists whenever this runnable runs,
                    // because the thread starts only after it is shown.
                    handler.post(Updatalist);
                } else {//返回失败，显示提示信息
                    showMyToastmsg = result.getMessage();
                    handler.post(showMsg);
                }
            } else {
                showMyToastmsg = "返回数据为空";
                handler.post(showMsg);
            }
        }
    };

    // 刷新检测列表
    private Runnable Updatalist = new Runnable() {
        @Override
        public void run() {
            try {
                // Adds one more hop on the same handler, so Addlistinfo runs on a later pass of
                // the looper.
                handler.post(Addlistinfo);
            } catch (Exception ex) {
            }
        }
    };

    // 消息提示runnable
    private Runnable showMsg = new Runnable() {
        @Override
        public void run() {
            // The user may have left the screen while the request ran.
            if (getActivity() == null) return;
            // The dialog closes before the toast, so the message is not hidden behind the wait
            // layer.
            waitDialog.closeDialog();
            TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
        }
    };

    // 将数据添加到检测列表中
    private Runnable Addlistinfo = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) return;
            // An empty result only shows the prompt; the list below still gets an adapter with
            // zero rows.
            if (listprocesses.size() <= 0) {
                prompt.setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<Map<String, Object>>();
            // The list view is found here rather than in intiGUI, on the view tree that onCreate
            // inflated.
            listview = (ListView) mMainView.findViewById(R.id.listview_vehiclemonitoring);
            getData();
            MyAdapter simpadapter = new MyAdapter(getActivity());
            listview.setAdapter(simpadapter);
            //去除listview中的下划线
            listview.setDivider(null);
            waitDialog.closeDialog();
        }
    };
}
