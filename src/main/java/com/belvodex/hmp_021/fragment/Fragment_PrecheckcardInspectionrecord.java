/*
 * Shows the detail rows of one inspection, fetched by inspect ID, in a list inside a ViewPager
 * page. The constructors copy their identifiers into the argument bundle. onCreate reads them
 * back, inflates the page once and binds its views. intiDATE runs GetInspectDetailList on a worker
 * thread, which appends rows to listinfo. The worker then posts Updatalist, Addlistinfo or showMsg
 * to the handler to touch views. The adapter reads listinfo directly, so the list and the
 * runnables share that field. onCreate must have run before any posted runnable, since they use
 * mMainView, nomessage and the list view.
 */
package com.belvodex.hmp_021.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能说明：检测记录
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class Fragment_PrecheckcardInspectionrecord extends Fragment {
    private Button btn_detectionhistory;
    private View mMainView;
    int index = 0;
    // Defaults are empty strings, so keepArguments stores "" rather than null for the fields a
    // shorter constructor leaves unset.
    private String VehicleNumber = "";
    private String inspectID = "";
    // Bound to the looper of the thread that constructs the fragment; runnables posted here run
    // there rather than on the worker thread.
    private Handler handler = new Handler();
    private WaitLayer waitDialog;
    private MachinePerformanceAdapter machinePerformanceAdapter;
    ListView Machine_performance_test_record;
    private CommonServiceImpl commonServiceImpl;
    // Written by the worker thread just before posting showMsg, which reads it on the handler's
    // thread.
    private String showMyToastmsg;
    TextView nomessage;
    RelativeLayout rel_footer;
    private String FactoryCode = "";
    private String AUFNR = "";
    private String PRUEFLOS = "";
    private String PrecheckcardVehicle = "";

    private Recode_PushMessage recode_PushMessage = new Recode_PushMessage();
    // Filled by the worker and read by the adapter. It is never cleared here, so each completed
    // load appends to rows from earlier loads.
    private List<Detectiondetail_PushMessage> listinfo = new ArrayList<Detectiondetail_PushMessage>();


    // This form leaves FactoryCode, AUFNR, PRUEFLOS and PrecheckcardVehicle as empty strings.
    public Fragment_PrecheckcardInspectionrecord(String vehicleNumber, String inspectID) {
        this.VehicleNumber = vehicleNumber;
        this.inspectID = inspectID;
        keepArguments();
    }

    // 系统重建页面时使用
    public Fragment_PrecheckcardInspectionrecord() {}

    //预检卡 参数类型
    public Fragment_PrecheckcardInspectionrecord(String vehicleNumber, String inspectID, String FactoryCode,String AUFNR,String PRUEFLOS) {
        this.VehicleNumber = vehicleNumber;
        this.inspectID = inspectID;
        this.FactoryCode = FactoryCode;
        this.AUFNR = AUFNR;
        this.PRUEFLOS = PRUEFLOS;
        keepArguments();
    }
    //预检卡 参数类型
    public Fragment_PrecheckcardInspectionrecord(String vehicleNumber, String inspectID, String FactoryCode,String AUFNR,String PRUEFLOS,String PrecheckcardVehicle) {
        this.VehicleNumber = vehicleNumber;
        this.inspectID = inspectID;
        this.FactoryCode = FactoryCode;
        this.AUFNR = AUFNR;
        this.PRUEFLOS = PRUEFLOS;
        this.PrecheckcardVehicle = PrecheckcardVehicle;
        keepArguments();
    }

    /** Keeps the values a constructor set in the arguments, from which onCreate reads them back. */
    private void keepArguments() {
        Bundle args = new Bundle();
        // These keys must match the getString calls in onCreate; renaming one side makes onCreate
        // read null.
        args.putString("VehicleNumber", VehicleNumber);
        args.putString("inspectID", inspectID);
        args.putString("FactoryCode", FactoryCode);
        args.putString("AUFNR", AUFNR);
        args.putString("PRUEFLOS", PRUEFLOS);
        args.putString("PrecheckcardVehicle", PrecheckcardVehicle);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set by every constructor except the no-argument one, which relies on the
        // framework restoring the saved arguments.
        Bundle args = getArguments();
        VehicleNumber = args.getString("VehicleNumber");
        inspectID = args.getString("inspectID");
        FactoryCode = args.getString("FactoryCode");
        AUFNR = args.getString("AUFNR");
        PRUEFLOS = args.getString("PRUEFLOS");
        PrecheckcardVehicle = args.getString("PrecheckcardVehicle");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated once, using the activity's viewpager only for layout parameters (attachToRoot
        // false); onCreateView later returns this same view.
        mMainView = inflater.inflate(R.layout.precheckcardinspectionrecordfragment, (ViewGroup) getActivity()
                .findViewById(R.id.viewpager), false);
        // Views must be bound here, before any runnable posted by the loading thread dereferences
        // nomessage or the list view.
        intiGUI();
    }

    public void intiDATE() {
        commonServiceImpl = new CommonServiceImpl(getActivity());
        // Without a network, only a toast is shown: no wait layer is created and no thread starts.
        if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {
            waitDialog = new WaitLayer(getActivity(), true, false);
            waitDialog.show("正在加载");
            TTLogUtil.i("获取车辆检测信息");
            // The service call blocks, so it runs off the handler's thread; results come back only
            // through handler.post.
            new Thread(GetInspectDetailList).start();
        } else {
            TTDialogUtil.showMyToast(getActivity(), "当前无网络");
        }
    }

    /**
     * @Description : 获取检测明细
     */
    private Runnable GetInspectDetailList = new Runnable() {
        @Override
        public void run() {
            ResultEntity result = commonServiceImpl.GetInspectDetailList(inspectID);
            if (result != null) {
                // Tag "1" marks success; any other tag, like a null result, ends in the same "no
                // data" message.
                if (result.getTag().equals("1")) {
                    OutputEntity outputEntity = result.getResult();
                    // Only the first output table is read; its rows become
                    // Detectiondetail_PushMessage objects, one per map.
                    List<Map<String, String>> inspectDetailList = outputEntity.getOutTable().get(0);
                    ArrayList<Detectiondetail_PushMessage> Detectiondetail = new ArrayList<Detectiondetail_PushMessage>();
                    for (Map<String, String> mapEntity : inspectDetailList) {
                        Detectiondetail_PushMessage detectiondetail_PushMessage = new Detectiondetail_PushMessage();
                        detectiondetail_PushMessage.setInspectDetailID(mapEntity.get("INSPECT_DETAIL_ID"));
                        detectiondetail_PushMessage.setInspectItemID(mapEntity.get("INSPECT_ITEM_ID"));
                        detectiondetail_PushMessage.setInspectItemName(mapEntity.get("INSPECT_ITEM_NAME"));
                        detectiondetail_PushMessage.setInspectValue(mapEntity.get("INSPECT_VALUE"));
                        detectiondetail_PushMessage.setUnit(mapEntity.get("UNIT"));
                        detectiondetail_PushMessage.setInspectResult(mapEntity.get("INSPECT_RESULT"));
                        detectiondetail_PushMessage.setStandardDemand(mapEntity.get("STANDARD_DEMAND"));
                        detectiondetail_PushMessage.setStandardDesc(mapEntity.get("STANDARD_DESC"));
                        detectiondetail_PushMessage.setOrderNumber(mapEntity.get("ORDER_NUMBER"));
                        detectiondetail_PushMessage.setEditFlag(mapEntity.get("EDIT_FLAG"));
                        Detectiondetail.add(detectiondetail_PushMessage);
                    }
                    listinfo.addAll(Detectiondetail);
                    // The list refresh is posted even when the table is empty. For zero rows the
                    // queue holds Updatalist, then showMsg; Updatalist reposts Addlistinfo behind
                    // showMsg. So the toast appears first, then the empty adapter, and closeDialog
                    // is called twice.
                    handler.post(Updatalist);
                    if (inspectDetailList.size() == 0) {
                        showMyToastmsg = "未查到相关数据,请联系管理员";
                        handler.post(showMsg);
                        return;
                    }
                } else {
                    showMyToastmsg = "未查到相关数据,请联系管理员";
                    handler.post(showMsg);
                }
            } else {
                showMyToastmsg = "未查到相关数据,请联系管理员";
                handler.post(showMsg);
            }
        }
    };
    /**
     * @Description : 刷新列表
     */
    private Runnable Updatalist = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting adds one more queue hop, so Addlistinfo runs after anything already
                // queued, such as showMsg.
                handler.post(Addlistinfo);
            } catch (Exception e) {
            }
        }
    };

    /**
     * @Description : 显示提示
     */
    private Runnable showMsg = new Runnable() {
        @Override
        public void run() {
            // Shows the empty-state text, closes the wait layer opened in intiDATE and toasts the
            // message set by the worker.
            nomessage.setVisibility(View.VISIBLE);
            waitDialog.closeDialog();
            TTDialogUtil.showMyToast(mMainView.getContext(), showMyToastmsg);
        }
    };
    /**
     * @Description : 添加数据
     */
    private Runnable Addlistinfo = new Runnable() {
        @Override
        public void run() {
            if (listinfo.size() == 0) {
                nomessage.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every refresh; it holds no items of its own and takes
            // count and rows from listinfo.
            machinePerformanceAdapter = new MachinePerformanceAdapter(mMainView.getContext(), R.layout.machine_performance_test_record_listitem);
            Machine_performance_test_record.setAdapter(machinePerformanceAdapter);
            waitDialog.closeDialog();
        }
    };

    private void intiGUI() {
        Machine_performance_test_record = (ListView) mMainView.findViewById(R.id.Machine_performance_test_record);
        nomessage = (TextView) mMainView.findViewById(R.id.tv_nomessage);
        btn_detectionhistory = (Button) mMainView.findViewById(R.id.btn_detectionhistory);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 视图复用：若已挂在旧父布局上，先从父布局中移除
        ViewGroup p = (ViewGroup) mMainView.getParent();
        // A view can have only one parent; reattaching the cached view while it still sits in an
        // old container would throw IllegalStateException.
        if (p != null) {
            p.removeView(mMainView);
        }
        return mMainView;
    }

    public class MachinePerformanceAdapter extends ArrayAdapter<Detectiondetail_PushMessage> {

        public MachinePerformanceAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment's listinfo, not from ArrayAdapter's internal list,
            // which stays empty because no items are ever passed to super.
            return listinfo.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // Recycled rows are reused; a new row is inflated without a parent only when none is
            // offered.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.machine_performance_test_record_listitem, null);
            } else {
                view = convertView;
            }
            TextView positions = (TextView) view.findViewById(R.id.positions);
            // Numbering is one-based: position 0 shows "1:".
            positions.setText((position+1) + ":");
            TextView inspect_item_name = (TextView) view.findViewById(R.id.inspect_item_name);
            TextView inspect_result = (TextView) view.findViewById(R.id.inspect_result);
            TextView inspect_value = (TextView) view.findViewById(R.id.inspect_value);
            TextView unit = (TextView) view.findViewById(R.id.unit);
            TextView edit_flag = (TextView) view.findViewById(R.id.edit_flag);
            Detectiondetail_PushMessage mDetailInfo = listinfo.get(position);
            inspect_item_name.setText(mDetailInfo.getInspectItemName());
            // Only the string "1" shows 合格; any other value, such as "0" or "", shows 不合格.
            inspect_result.setText(mDetailInfo.getInspectResult().equals("1") ? "合格" : "不合格");
            inspect_value.setText(mDetailInfo.getInspectValue());
            unit.setText("单位：" + mDetailInfo.getUnit());
            // The view with id edit_flag is filled from the standard description, not from the
            // row's EditFlag value.
            edit_flag.setText(mDetailInfo.getStandardDesc());
            return view;
        }
    }

}
