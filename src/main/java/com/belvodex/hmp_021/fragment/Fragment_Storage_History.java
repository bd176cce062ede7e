/*
 * Shows stock-in vehicle history for a date range, status, factory and optional car number, then
 * lists the returned records with their count. When the activity is created, the views are bound
 * and the factory spinner and dates are filled. The factory list comes from the application-wide
 * cache, or from a background task that fills that cache and then refills the spinner. The query
 * button checks the inputs, builds a request from the current view values and sends it on a new
 * thread. A Handler message brings the result back to the UI thread, which refreshes the list and
 * closes the wait layer.
 */
package com.belvodex.hmp_021.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.StorageActivity;
import com.belvodex.hmp_021.adapter.HistoryFragListViewAdapter;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.util.StorageHelper;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.StockInVehicle;
import com.belvodex.hmp_021.vo.entity.StockInVehicleResultItemList;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Fragment_Storage_History extends Fragment implements View.OnClickListener {
    private View view;
    private EditText edt_history_carnum;
    private Spinner sp_zhuangtai;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private Button btn_select;

    /**
     * Backing list owned by the list adapter; showInfo replaces its contents in place so the
     * adapter sees the same list object.
     */
    private List<StockInVehicleResultItemList> dataList;
    private ListView lv_history;
    private HistoryFragListViewAdapter adapter;
    /**
     * Car number as normalised in onClick, read later by GetInfo when it builds the request.
     */
    private String carNum;
    /**
     * Written by the worker thread in GetInfo and read by the handler on success; it holds the
     * last response, or null after a failed connection.
     */
    private BaseInputEntity<List<StockInVehicleResultItemList>> baseInputEntity;
    private StockInVehicle stockInVehicle;
    /**
     * Server message from the last non-null response, set by the worker thread before it posts to
     * the handler.
     */
    private String backMessage;
    /**
     * Obtained in onResume; the handler's failure branch uses it to toggle the soft keyboard.
     */
    private InputMethodManager im;

    private WaitLayer waitDialog;
    private LayoutInflater inflater;
    private TextView tv_history_count;
    private ImageButton imgbtn_history_carnum;
    private Spinner sp_factory;
    private ArrayList<FactoryEntity> factoryList;
    private List<String> list;
    private LinearLayout lnl_history_starttime;
    private LinearLayout lnl_history_endtime;

    private LinearLayout lnl_history_hiden;
    private ImageView iv_history_hiden;

    /**
     * Runs on the thread that created the fragment, so the worker thread in GetInfo reports back
     * through it; what is GETSUCCESS for tag "1", GETFAILED for any other tag, CONNECTIONEXCEPTION
     * for a null response.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A reply that comes after the screen was left has nothing to show on.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case StorageHelper.CONNECTIONEXCEPTION:
                    Toast.makeText(
                            getActivity(),
                            "网络链接异常，请稍后再试！",
                            Toast.LENGTH_LONG).show();
                    break;

                case StorageHelper.GETSUCCESS:
                    // On success, showInfo and the count both read the same response held in
                    // baseInputEntity.
                    showInfo();
                    tv_history_count.setText(baseInputEntity.getResult().size()
                            + "");
                    // The car-number filter is emptied after a successful query, so the next query
                    // runs without it unless a number is typed or scanned again.
                    edt_history_carnum.setText("");
                    Toast.makeText(getActivity(), backMessage,
                            Toast.LENGTH_LONG).show();
                    break;

                case StorageHelper.GETFAILED:
                    Toast.makeText(getActivity(), backMessage,
                            Toast.LENGTH_LONG).show();
                    im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
            // Runs after every message, including an unmatched what value, so the wait layer shown
            // by GetInfo is always dismissed.
            closeDialog();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_history_carnum:
                // The scan is started with request code 3; its result is picked up in onResume
                // through getResultCodeThree.
                StorageHelper.scanCode(getActivity(), 3);
                break;
            case R.id.btn_select:
                // A result of 1 means the start date is later than the end date, so the query is
                // refused. Equal dates, or a start before the end, fall through to the query.
                if (TTStringUtil.compareDate(
                        tv_starttime.getText().toString().trim(),
                        tv_endtime.getText().toString().trim()) == 1) {
                    Toast.makeText(getActivity(),
                            "起始日期不能大于结束日期",
                            Toast.LENGTH_LONG).show();
                } else {
                    carNum = edt_history_carnum.getText().toString().trim();
                    // checkCarNum returns the normalised number, or the marker "1" when the input
                    // is too long; that marker is shown as the over-18-character toast.
                    carNum = StorageHelper.checkCarNum(carNum);
                    if (carNum.equals("1")) {
                        Toast.makeText(getActivity(),
                                "车号超过18位",
                                Toast.LENGTH_LONG).show();
                    } else {
                        GetInfo();
                    }
                }
                break;
            case R.id.lnl_history_starttime:
                // The listener is built around the start-date view. The picker opens on the date
                // already in that view, or on today when the view is empty.
                TTDatePickerDialog listener = new TTDatePickerDialog(
                        tv_starttime);
                String time = tv_starttime.getText().toString().trim();
                Date date = null;
                if (TTStringUtil.isNullorEmpty(time)) {
                    date = new Date();
                } else {
                    date = TTStringUtil.getDateFromStr(time);
                }

                // The dialog takes year, month and day from the TTStringUtil helpers; whatever
                // month convention they use must match what DatePickerDialog expects.
                DatePickerDialog pickerDialog = new DatePickerDialog(
                        getActivity(), listener, TTStringUtil.getYear(date),
                        TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
                pickerDialog.show();
                break;
            case R.id.lnl_history_endtime:
                // Same flow as the start date, but it targets and reads the end-date view.
                TTDatePickerDialog endListener = new TTDatePickerDialog(
                        tv_endtime);
                String endTime = tv_endtime.getText().toString().trim();
                Date endDate = null;
                if (TTStringUtil.isNullorEmpty(endTime)) {
                    endDate = new Date();
                } else {
                    endDate = TTStringUtil.getDateFromStr(endTime);
                }
                DatePickerDialog endPickerDialog = new DatePickerDialog(getActivity(), endListener,
                        TTStringUtil.getYear(endDate), TTStringUtil.getMonth(endDate), TTStringUtil.getDay(endDate));
                endPickerDialog.show();
                break;
            case R.id.iv_history_hiden:
                // Toggles the extra filter area and swaps the arrow icon to match; the area starts
                // in whatever visibility the layout gives it.
                if (lnl_history_hiden.getVisibility() == View.GONE) {
                    lnl_history_hiden.setVisibility(View.VISIBLE);
                    iv_history_hiden.setImageResource(R.drawable.myheli1);
                } else {
                    lnl_history_hiden.setVisibility(View.GONE);
                    iv_history_hiden.setImageResource(R.drawable.myheli9);
                }
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        im = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        TTLogUtil.i("onResume");
        // The resume after a scan takes the activity's stored result; a non-empty value is
        // normalised and overwrites whatever is in the car-number field.
        String result = ((StorageActivity) getActivity()).getResultCodeThree();
        TTLogUtil.i("fragmentresult:" + result);
        if (!TTStringUtil.isNullorEmpty(result)) {
            ((StorageActivity) getActivity()).setResultCodeThree("");
            result = StorageHelper.checkCarNum(result);
            edt_history_carnum.setText(result);
        }
    }

    /**
     * Copies the response rows into the adapter's list and notifies it. The caller must have
     * checked that baseInputEntity is non-null.
     */
    protected void showInfo() {
        dataList.clear();
        dataList.addAll(baseInputEntity.getResult());
        adapter.notifyDataSetChanged();
    }

    private void GetInfo() {
        // isNet returns a text, not a flag; only the exact no-network text blocks the query.
        if (!StorageHelper.isNet(getActivity()).equals("当前无网络")) {
            showDialog();
            // The request is filled on the UI thread before the worker starts, so the worker uses
            // the view values as they were at click time.
            stockInVehicle = new StockInVehicle();
            stockInVehicle.setEDate(tv_endtime.getText().toString().trim());
            stockInVehicle.setSDate(tv_starttime.getText().toString().trim());
            TTLogUtil.i((String)sp_zhuangtai.getSelectedItem());
            String status = (String)sp_zhuangtai.getSelectedItem();
            // Each of the three status labels maps to a transfer state: the first to 3, the second
            // to 1, the third to 2. Any other label leaves the transfer state unset.
            if(status.equals("全部")){
            	 stockInVehicle.setTransferState("3");
            }
            else if(status.equals("收货入库")){
            	stockInVehicle.setTransferState("1");
            }
            else if(status.equals("入库失败")){
            	stockInVehicle.setTransferState("2");
            }
           
            stockInVehicle.setVehicleNumber(carNum);
            // The spinner shows factory descriptions, but the request needs codes, so the
            // description is replaced by the code of the cached factory with that description. If
            // nothing matches, or the cache is empty, the description itself is sent.
            String werksList = (String) sp_factory.getSelectedItem();
            if (MyApplication.getFactoryEntities() != null) {
                for (FactoryEntity f : MyApplication.getFactoryEntities()) {
                    if (f.getFactoryDesc().equals(werksList)) {
                        werksList = f.getFactoryCode();
                    }
                }
            }
            stockInVehicle.setWerksList(werksList);
            // The network call runs off the UI thread. Its outcome is passed back only through the
            // message what value and the two shared fields, which the handler reads after it
            // receives the message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PrecheckcardService precheckcardService = new PrecheckcardService(
                            getActivity());
                    baseInputEntity = precheckcardService
                            .RequstGetStockInVehicleList(stockInVehicle);
                    Message msg = Message.obtain();
                    // A null response means the service could not be reached. Any non-null
                    // response carries a tag, and only tag "1" counts as success.
                    if (null != baseInputEntity) {
                        if (baseInputEntity.getTag().equals("1")) {
                            msg.what = StorageHelper.GETSUCCESS;

                        } else {
                            msg.what = StorageHelper.GETFAILED;
                        }
                        backMessage = baseInputEntity.getMessage();
                    } else {
                        msg.what = StorageHelper.CONNECTIONEXCEPTION;
                    }
                    handler.sendMessage(msg);
                }
            }) {
            }.start();
        } else {
            Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG).show();
        }

    }

    private void showDialog() {
        // The wait layer is created once and reused by later queries; closeDialog tolerates the
        // case where none was ever created.
        if (waitDialog == null) {
            waitDialog = new WaitLayer(getActivity());
        }
        waitDialog.show("正在加载");
    }

    private void closeDialog() {
        if (waitDialog != null) {
            waitDialog.closeDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.fragment_storage_history, container, false);
        // Kept for findview, which passes it to the history list adapter.
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findview must run first, because initData and initTime write into the spinner and text
        // views that it looks up.
        findview();
        initData();
        initTime();
    }

    private void initData() {
        // Without a factory list the spinner is filled once the task has loaded it.
        if (MyApplication.getFactoryEntities() == null) {
            new GetFactoryAynsTask(getActivity()).execute("1");
            return;
        }
        // A new list and adapter are built on each call, so when the factory task calls this again
        // the spinner is fully replaced, not appended to.
        list = new ArrayList<>();
        for (FactoryEntity f : MyApplication.getFactoryEntities()) {
            list.add(f.getFactoryDesc());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_factory.setAdapter(adapter);
    }


    private void initTime() {
        // The end date is today, and the start date is derived from today by the
        // TTStringUtil.getDate helper, which gives the default range shown on first open.
        String currentDate = TTStringUtil.getCurrentDate();
        tv_starttime.setText(TTStringUtil.getDate(0, currentDate, 2, 2));
        tv_endtime.setText(currentDate);
    }

    private void findview() {
        edt_history_carnum = (EditText) view
                .findViewById(R.id.edt_history_carnum);
        sp_zhuangtai = (Spinner) view.findViewById(R.id.sp_zhuangtai);
        tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);
        btn_select = (Button) view.findViewById(R.id.btn_select);
        btn_select.setOnClickListener(this);
        tv_history_count = (TextView) view
                .findViewById(R.id.tv_history_count);
        // The data list and adapter are created here, once per view, and showInfo later refreshes
        // them.
        dataList = new ArrayList<>();
        lv_history = (ListView) view.findViewById(R.id.lv_history);
        adapter = new HistoryFragListViewAdapter(dataList, getActivity(),
                inflater);
        lv_history.setAdapter(adapter);
        imgbtn_history_carnum = (ImageButton) view.findViewById(R.id.imgbtn_history_carnum);
        imgbtn_history_carnum.setOnClickListener(this);
        sp_factory = (Spinner) view.findViewById(R.id.sp_factory);
        lnl_history_endtime = (LinearLayout) view.findViewById(R.id.lnl_history_endtime);
        lnl_history_endtime.setOnClickListener(this);
        lnl_history_starttime = (LinearLayout) view.findViewById(R.id.lnl_history_starttime);
        lnl_history_starttime.setOnClickListener(this);
        lnl_history_hiden = (LinearLayout) view.findViewById(R.id.lnl_history_hiden);
        iv_history_hiden = (ImageView) view.findViewById(R.id.iv_history_hiden);
        iv_history_hiden.setOnClickListener(this);
    }

    /**
     * Loads the factory list when the cache is empty; its intivd callback fills the cache and then
     * calls initData again.
     */
    public class GetFactoryAynsTask extends GetUserFactoryListaynsTask {
        public GetFactoryAynsTask(Context context) {
            super(new CommonServiceImpl(context));
        }

        @Override
        public void intivd(ResultEntity result) {
            TTLogUtil.i("begin factory");
            // A list that comes after the screen was left has nothing to show on.
            if (getActivity() == null) {
                return;
            }
            // Only a non-null result with tag "1" is used. Any other tag is silently ignored, and
            // only a null result gets the error toast.
            if (result != null) {
                if (result.getTag().equals("1")) {
                    OutputEntity outputEntity = result.getResult();
                    // Only the first output table is read. Each row becomes one FactoryEntity,
                    // taking its code and description from the FACTORY_CODE and FACTORY_DESC
                    // columns.
                    List<Map<String, String>> out = outputEntity.getOutTable()
                            .get(0);
                    ArrayList<FactoryEntity> factoryList = new ArrayList<>();
                    FactoryEntity factory;
                    for (Map<String, String> mapEntity : out) {
                        factory = new FactoryEntity();
                        factory.setFactoryCode(mapEntity
                                .get("FACTORY_CODE"));
                        factory.setFactoryDesc(mapEntity
                                .get("FACTORY_DESC"));
                        factoryList.add(factory);
                        TTLogUtil.i(factoryList.size() + "Storage");
                    }
                    // Stored application-wide, so later visits and the lookup in GetInfo reuse
                    // this list without another request.
                    MyApplication.setFactoryEntities(factoryList);
                    for (FactoryEntity f : MyApplication.getFactoryEntities()) {
                        TTLogUtil.i(f.getFactoryCode() + "工厂：" + f.getFactoryDesc());
                    }
                    // The cache is now non-null, so this call takes the branch that fills the
                    // spinner and does not start another task.
                    initData();
                }
            } else {
                Toast.makeText(getActivity(),
                        "工厂列表获取异常，请稍后再试！",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
