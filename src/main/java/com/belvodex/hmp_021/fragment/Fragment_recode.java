/*
 * Shows a filtered list of synchronised inspection records. onCreate inflates the layout once,
 * sets a default range from one month back to today, and joins every assigned factory code. It
 * then runs SearchInspectList on a new thread, which calls the service and stores the rows in
 * MyApplication. Through the handler it then posts either updateView, which binds the stored rows
 * to the ExpandableListView, or showMsg, which shows a toast. The search button reruns the same
 * runnable with the entered plate, dates and factory, and the QR button fills the plate field from
 * CaptureActivity's result.
 */
package com.belvodex.hmp_021.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.DetectionhistoryoActivity;
import com.belvodex.hmp_021.adapter.ExpandableListViewAdapter;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * [同步记录区域]
 */
@SuppressLint("NewApi")
public class Fragment_recode extends Fragment {
    /**
     * Result of the latest query; written and read only inside SearchInspectList on the worker
     * thread.
     */
    private ResultEntity entity;
    //查询
    private String code = "";
    /**
     * Keeps the full comma-joined factory list so a search can return to "all factories" after one
     * factory was selected.
     */
    private String codesum = "";
    /**
     * End date actually sent to the service: one day after the date shown in the end field, so
     * records from the shown end day are included.
     */
    private String dateend;
    private String dateendShown;
    private String datestart;
    private ExpandableListView expandableListView = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * runnables posted from the query thread run there and may touch views.
     */
    private Handler handler = new Handler();
    private View mMainView;
    //	车牌号
    private String VehicleNumber = "";
    //弹出消息
    private String showMyToastmsg;
    //	服务
    private CommonServiceImpl commonServiceImpl;
    /**
     * Replaced by each new search; updateView and showMsg both close whichever dialog this field
     * holds when they run.
     */
    private WaitLayer waitDialog;
    private DetectionhistoryoActivity activity;
    private EditText edit_carnum;
    private ImageButton imgbtn_qr;
    private ImageButton Buttonsearch;
    //	查询同步记录
    private Runnable SearchInspectList = new Runnable() {
        @Override
        public void run() {
            // Blocking service call, which is why this runs off the UI thread.
            entity = commonServiceImpl
                    .SearchInspectList(datestart, dateend, "1",
                            VehicleNumber, code);
            if (entity != null) {
                // Only the tag "1" is treated as success; any other tag shows the service's
                // message instead.
                if (entity.getTag().equals("1")) {
                    OutputEntity outputEntity = entity.getResult();
                    @SuppressWarnings("unchecked")
                    List<List<Map<String, String>>> outTable = outputEntity
                            .getOutTable();
                    // Only the first result table is read; each map in it is one record keyed by
                    // column name.
                    List<Map<String, String>> out = outTable.get(0);
                    ArrayList<Recode_PushMessage> arrayList = new ArrayList<Recode_PushMessage>();
                    for (Map<String, String> map : out) {
                        Recode_PushMessage pushMessage = new Recode_PushMessage();
                        pushMessage.setInspectId(map.get("INSPECT_ID"));
                        pushMessage.setVehicleNumber(map.get("VEHICLE_NUMBER"));
                        pushMessage.setVehicleModel(map.get("VEHICLE_MODEL"));
                        pushMessage.setFactoryCode(map.get("FACTORY_CODE"));
                        pushMessage.setFactoryDesc(map.get("FACTORY_DESC"));
                        pushMessage.setTesterRealName(map.get("TESTER_REAL_NAME"));
                        // Keeps the first ten characters and turns slashes into dashes, so a value
                        // shaped like "yyyy/MM/dd hh:mm" becomes "yyyy-MM-dd"; the value must be
                        // non-null and at least ten characters long.
                        pushMessage.setInspectDate(map.get("INSPECT_DATE")
                                .substring(0, 10).replace("/", "-"));
                        pushMessage.setState(map.get("STATE"));
                        pushMessage.setSyncSapState(map.get("SYNC_SAP_STATE"));
                        pushMessage.setReason(map.get("REASON"));
                        pushMessage.setSyncDate(map.get("SYNC_DATE")
                                .substring(0, 10).replace("/", "-"));
                        arrayList.add(pushMessage);
                    }
                    // Stored globally rather than passed along; updateView reads it back from
                    // MyApplication on the handler thread.
                    MyApplication.setRecodeMessage(arrayList);
                    // View updates must happen on the handler's thread, not this worker thread.
                    handler.post(updateView);
                } else {
                    showMyToastmsg = entity.getMessage();
                    handler.post(showMsg);
                }
            } else {
                // A null result also reaches showMsg, so the wait dialog is closed on this path
                // too.
                showMyToastmsg = "数据为空";
                handler.post(showMsg);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here, not in onCreateView, so the same view and its listeners are
        // reused each time the fragment's view is recreated; pager1 only supplies layout
        // parameters because attachToRoot is false.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.synchronous_record,
                (ViewGroup) getActivity().findViewById(R.id.pager1), false);
        // 初始化控件
        intiGUI();
        //服务
        commonServiceImpl = new CommonServiceImpl(getActivity());
        //查询请求
        TTLogUtil.i("============开始===已同步记录=========");
        //查询日期
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        c.setTime(date);
        c1.setTime(date);
        // The end field shows today (dateendShown), but the query sends tomorrow (dateend) so that
        // today's records are included. The start is one month back from today.
        dateendShown = sdf.format(c.getTime());
        // Calendar clamps the day when the previous month is shorter, e.g. a 31st moves to the
        // 30th of a 30-day month.
        c.add(Calendar.MONTH, -1);
        c1.add(Calendar.DATE, 1);
        datestart = sdf.format(c.getTime());
        dateend = sdf.format(c1.getTime());
        //查询参数
        ArrayList<FactoryEntity> factories = MyApplication
                .getFactoryEntities();
        // No query is started unless at least one factory is assigned; each failure case shows its
        // own toast.
        if (factories != null) {
            if (factories.size() > 0) {
                // Codes are joined with commas, e.g. factories with codes A, B and C give "A,B,C".
                code = factories.get(0).getFactoryCode();
                for (int i = 1; i < factories.size(); i++) {
                    code = code + "," + factories.get(i).getFactoryCode();
                }
                codesum = code;
                //判断网络
                if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {
                    //显示加载
                    waitDialog = new WaitLayer(getActivity(), true, false);
                    waitDialog.show("正在加载");
                    //开始
                    TTLogUtil.i("加载已同步记录");
                    // First load runs as soon as the fragment is created, before its view is
                    // shown.
                    new Thread(SearchInspectList).start();
                } else {
                    TTDialogUtil.showMyToast(getActivity(), "当前无网络");
                }
            } else {
                TTDialogUtil.showMyToast(getActivity(), "没有分配工厂");
            }
        } else {
            TTDialogUtil.showMyToast(getActivity(), "没有工厂信息");
        }
        //车牌
        edit_carnum = (EditText) mMainView.findViewById(R.id.edit_carnum);
        imgbtn_qr = (ImageButton) mMainView.findViewById(R.id.imgbtn_qr);
        imgbtn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用方法,启动扫描二维码
                scanCode(activity, 1);
            }
        });
        //查询
        Buttonsearch = (ImageButton) mMainView.findViewById(R.id.imgbut_serach);
        Buttonsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //控件
                EditText edit_carnum = (EditText) mMainView.findViewById(R.id.edit_carnum);
                EditText edit_datastart = (EditText) mMainView.findViewById(R.id.edit_datastart);
                EditText edit_dataend = (EditText) mMainView.findViewById(R.id.edit_dataend);
                Spinner spinnercode = (Spinner) mMainView.findViewById(R.id.spiner_company);
                //车牌
                VehicleNumber = edit_carnum.getText().toString();
                //开始时间
                datestart = edit_datastart.getText().toString();
                // If the end field does not parse, dateend keeps its previous value and the search
                // still runs.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf1.parse(edit_dataend.getText().toString());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // Same one-day shift as in the initial range, applied to the date the user
                    // entered.
                    c.add(Calendar.DATE, 1);
                    dateend = sdf.format(c.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //工厂
                int position = spinnercode.getSelectedItemPosition();
                // Spinner row 0 is the "所有厂" entry added in onCreateView, so factory rows are
                // shifted by one: position 2 maps to factories.get(1).
                if (position < 1) {
                    code = codesum;
                } else {
                    // Relies on the spinner rows following the order of the factory list captured
                    // in onCreate.
                    code = factories.get(position - 1).getFactoryCode();
                }
                //判断网络
                if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {
                    //显示加载
                    waitDialog = new WaitLayer(getActivity(), true, false);
                    waitDialog.show("正在加载");
                    //开始
                    TTLogUtil.i("加载已同步记录");
                    // Each click starts a new thread that shares the same fields with any query
                    // still running.
                    new Thread(SearchInspectList).start();
                } else {
                    TTDialogUtil.showMyToast(getActivity(), "当前无网络");
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void intiGUI() {
        activity = (DetectionhistoryoActivity) getActivity();
    }

    /**
     * 调用扫描二维码
     *
     * @param activity
     * @param requestCode
     */
    private void scanCode(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, CaptureActivity.class);
            // The fragment's own startActivityForResult is used, so the scan result is delivered
            // to this fragment's onActivityResult.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "扫码失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Kept between results, so a returned intent without the "barCode" extra leaves the previous
     * code in place.
     */
    private String barCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.hasExtra("barCode")) { // 扫描二维码
            barCode = data.getStringExtra("barCode");
        }
        TTLogUtil.i("barCode:" + barCode + "|resultCode:" + resultCode);
        // The plate field is written only when the scan returns RESULT_OK; cancelled scans leave
        // it unchanged.
        if (resultCode == Activity.RESULT_OK) { // 调用摄像头访问二维码
            edit_carnum.setText(barCode);
        }
    }

    //listview初始化
    private void intiExpandableListView() {
        // Reads the list that SearchInspectList stored just before posting updateView.
        ArrayList<Recode_PushMessage> rmsg = MyApplication.getRecodeMessage();
        //变量加载出来
        expandableListView = (ExpandableListView) mMainView.findViewById(R.id.expandableListView1);
        // A new adapter is built on every result, which replaces the previous list contents.
        ExpandableListViewAdapter myExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), rmsg, "Vehicle_detectiondetail_nocontrolActivity");
        expandableListView.setAdapter(myExpandableListViewAdapter);
        //间隔
        expandableListView.setDivider(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                TTLogUtil.i("ok---ok");
                // Returning false lets the list perform its default expand or collapse on a group
                // click.
                return false;
            }
        });
        //关闭加载
        waitDialog.closeDialog();
    }

    //更新进度
    private Runnable updateView = new Runnable() {
        // Runs on the handler thread; any exception thrown while binding the list is caught here.
        public void run() {
            try {
                //listview
                intiExpandableListView();
            } catch (Exception e) {
            }
        }
    };
    //弹出消息
    private Runnable showMsg = new Runnable() {
        // Shared by the failure and empty-result paths; the toast text is whatever the worker
        // stored in showMyToastmsg before posting.
        public void run() {
            //关闭对话框
            waitDialog.closeDialog();
            //提示
            TTDialogUtil.showMyToast(getActivity(), showMyToastmsg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so the reused view's previous parent is emptied before
        // the view is returned again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            //删除所有子视图
            parent.removeAllViewsInLayout();
        }
        //数据
        ArrayList<String> data_list = new ArrayList<String>();
        ArrayAdapter<String> arr_adapter;
        ArrayList<FactoryEntity> factorylist = MyApplication
                .getFactoryEntities();
        // Index 0 is the "all factories" choice that the search handler maps to codesum.
        data_list.add("所有厂");
        if (factorylist != null) {
            // 适配器
            for (int i = 0; i < factorylist.size(); i++) {
                data_list.add(factorylist.get(i).getFactoryDesc());
            }
        }
        //下拉选择
        Spinner spinnerone = (Spinner) mMainView.findViewById(R.id.spiner_company);
        arr_adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_recodeitem, data_list);
        spinnerone.setAdapter(arr_adapter);
        final EditText dstart = (EditText) mMainView
                .findViewById(R.id.edit_datastart);
        final EditText dend = (EditText) mMainView
                .findViewById(R.id.edit_dataend);
        // Both calendars start at the current time; after a pick they keep the chosen date, so the
        // next picker opens on it.
        final Calendar startCalendar = Calendar.getInstance();
        final Calendar endCalendar = Calendar.getInstance();
        // Shows the initial range from onCreate; the end field shows today, not the shifted query
        // end.
        dstart.setText(datestart);
        dend.setText(dateendShown);
        dstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // If the chosen start is after the date in the end field, it is
                                // moved back to the end date; e.g. picking the 15th with the end
                                // on the 10th gives the 10th.
                                startCalendar.set(year, monthOfYear, dayOfMonth);
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                    // If the end field does not parse, no clamping happens and the
                                    // chosen start is shown as picked.
                                    Date date = sdf1.parse(dend.getText().toString());
                                    Calendar c1 = Calendar.getInstance();
                                    c1.setTime(date);
                                    if (startCalendar.after(c1)) {
                                        startCalendar.set(c1.get(c1.YEAR), c1.get(c1.MONTH), c1.get(c1.DATE));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                dstart.setText(DateFormat.format("yyy-MM-dd",
                                        startCalendar));//最后将日期显示在textview中
                            }
                        }, startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        dend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Mirrors the start picker: an end chosen before the start field's
                                // date is moved up to that date.
                                endCalendar.set(year, monthOfYear, dayOfMonth);
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = sdf1.parse(dstart.getText().toString());
                                    Calendar c1 = Calendar.getInstance();
                                    c1.setTime(date);
                                    if (endCalendar.before(c1)) {
                                        endCalendar.set(c1.get(c1.YEAR), c1.get(c1.MONTH), c1.get(c1.DATE));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                dend.setText(DateFormat.format("yyy-MM-dd",
                                        endCalendar));//最后将日期显示在textview中
                            }
                        }, endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Returns the view built in onCreate rather than inflating a new one.
        return mMainView;
    }

}
