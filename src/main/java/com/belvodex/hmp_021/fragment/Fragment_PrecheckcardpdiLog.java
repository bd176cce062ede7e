/*
 * Shows a read-only log view of one vehicle's inspection record. The constructor stores the four
 * lookup keys in the arguments, and onCreate reads them back, inflates the layout once, looks up
 * the views and starts MyAsyncTask behind a wait layer. The task fetches the record through
 * PrecheckcardService off the main thread. When it succeeds, it fills the header text views and
 * appends one Precheckcard_detection_item row per check item to addviews. onCreateView only hands
 * back the view built in onCreate, so every view the task writes to exists before its result
 * arrives.
 */
package com.belvodex.hmp_021.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.customcontrol.Precheckcard_detection_item;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.PrecheckcardInspectExternalItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardLogbyidItem;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping the header title folds or unfolds the vehicle details.
 */
public class Fragment_PrecheckcardpdiLog extends Fragment implements View.OnClickListener {
    private PrecheckcardService precheckcardService;

    private View mMainView;

    private List<Precheckcard_detection_item> precheckcard_detection_items;
    private TextView tex_WaresPlan;
    private TextView tex_ContractNo;
    private TextView tex_Customer;
    private TextView tex_VehicleNumber;
    private TextView tex_VehicleModel;
    private TextView tex_Gantry;
    private TextView tex_AttachedTools;
    private TextView tex_ValveNumber;
    private TextView tex_CompletionDate;
    private TextView tv_Engine_no;
    private LinearLayout addviews;
    private WaitLayer waitDialog;
    //底部
    private Button btn_viewlog;
    /**
     * Set to 1 by the argument constructor; being static, the value is shared by every instance of
     * this class.
     */
    public static int position;

    private TextView Config_text;
    private List<PrecheckcardInspectExternalItem> externalItems;

    private LinearLayout Externalpass;
    private TextView ExternalRealName;
    private TextView ExternalDate;
    private TextView carinfotitle;
    private LinearLayout carinfocontent;

    private TextView Config1_text;
    private TextView Config2_text;
    private TextView Prueflos_tex;
    private TextView Aufnr_tex;
    private TextView AuartText_tex;
    /**
     * The lookup keys sent to the service; onCreate refills them from the arguments, so a fragment
     * rebuilt through the empty constructor gets the same values.
     */
    private String VehicleNumber;
    private String Inspect_result_id;
    private String FactoryCode;
    private String Inspect_Info_Id = "";

    /**
     * Holds the last record loaded by MyAsyncTask; stays null until a load succeeds.
     */
    private PrecheckcardLogbyidItem precheckcardbyidinfo;


    /**
     * Each instance built here sets the shared static position and
     * MyApplication.positionindex_Precheckcardpd to 1, so both values follow whichever fragment
     * was created last. The values are also kept in the arguments, from which onCreate reads them.
     */
    public Fragment_PrecheckcardpdiLog(String VehicleNumber,String Inspect_result_id,String FactoryCode,String Inspect_Info_Id) {
        this.VehicleNumber = VehicleNumber;
        this.Inspect_result_id = Inspect_result_id;
        this.FactoryCode = FactoryCode;
        this.Inspect_Info_Id=Inspect_Info_Id;
        position = 1;
        MyApplication.positionindex_Precheckcardpd=1;
        Bundle args = new Bundle();
        args.putString("VehicleNumber", VehicleNumber);
        args.putString("Inspect_result_id", Inspect_result_id);
        args.putString("FactoryCode", FactoryCode);
        args.putString("Inspect_Info_Id", Inspect_Info_Id);
        setArguments(args);
    }

    /** Used by the fragment manager when it rebuilds the fragment after the screen is recreated. */
    public Fragment_PrecheckcardpdiLog() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys are taken from the arguments, not from the fields set in the constructor,
        // because the framework keeps the arguments when it rebuilds the fragment with the empty
        // constructor.
        VehicleNumber = getArguments().getString("VehicleNumber");
        Inspect_result_id = getArguments().getString("Inspect_result_id");
        FactoryCode = getArguments().getString("FactoryCode");
        Inspect_Info_Id = getArguments().getString("Inspect_Info_Id");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated here rather than in onCreateView, so the load task can start at once. The
        // activity's viewpager is passed only for layout parameters; attach is false, so the view
        // has no parent yet.
        mMainView = inflater.inflate(R.layout.precheckcardpdihistoryfragment, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);

        precheckcardService = new PrecheckcardService(getActivity());

        // The views must be looked up before the task starts, because onPostExecute writes into
        // them.
        intiGUI();
        List<PrecheckcardInspectExternalItem> externalItems = new ArrayList<>();
        // Puts a fresh empty list into the application-wide external items each time this screen
        // is created.
        MyApplication.getInstance().setExternalItems(externalItems);

        // The wait layer is shown before execute and closed at the end of onPostExecute, both
        // after a successful load and after a null result.
        waitDialog = new WaitLayer(getActivity(), true, false);
        waitDialog.show("正在加载");
        new MyAsyncTask(VehicleNumber).execute();
        intiDATA();
    }

    private void intiGUI() {
        ((RelativeLayout)mMainView.findViewById(R.id.bottonobx)).setVisibility(View.GONE);
        btn_viewlog = (Button) mMainView.findViewById(R.id.btn_viewlog);
        btn_viewlog.setOnClickListener(this);
        Externalpass = (LinearLayout) mMainView.findViewById(R.id.Externalpass);
        // This block is forced visible; onPostExecute fills it with the external inspector's name
        // and date.
        Externalpass.setVisibility(View.VISIBLE);
        ExternalRealName = (TextView) mMainView.findViewById(R.id.ExternalRealName);
        ExternalDate = (TextView) mMainView.findViewById(R.id.ExternalDate);
        carinfotitle = (TextView) mMainView.findViewById(R.id.carinfotitle);
        carinfotitle.setOnClickListener(this);
        carinfocontent = (LinearLayout) mMainView.findViewById(R.id.carinfocontent);
        addviews = (LinearLayout) mMainView.findViewById(R.id.addviews);
        tex_WaresPlan = (TextView) mMainView.findViewById(R.id.p_WaresPlan);
        tex_ContractNo = (TextView) mMainView.findViewById(R.id.p_ContractNo);
        tex_Customer = (TextView) mMainView.findViewById(R.id.p_Customer);
        tex_VehicleNumber = (TextView) mMainView.findViewById(R.id.p_VehicleNumber);
        tex_VehicleModel = (TextView) mMainView.findViewById(R.id.p_VehicleModel);
        tex_Gantry = (TextView) mMainView.findViewById(R.id.p_Gantry);
        tex_AttachedTools = (TextView) mMainView.findViewById(R.id.p_AttachedTools);
        tex_ValveNumber = (TextView) mMainView.findViewById(R.id.p_ValveNumber);
        tex_CompletionDate = (TextView) mMainView.findViewById(R.id.p_CompletionDate);
        Config_text = (TextView) mMainView.findViewById(R.id.Config_text);
        Config1_text = (TextView) mMainView.findViewById(R.id.Config1_text);
        Config2_text = (TextView) mMainView.findViewById(R.id.Config2_text);
        AuartText_tex = (TextView) mMainView.findViewById(R.id.AuartText_text);
        Aufnr_tex = (TextView) mMainView.findViewById(R.id.Aufnr_text);
        Prueflos_tex = (TextView) mMainView.findViewById(R.id.Prueflos_text);
        tv_Engine_no = (TextView) mMainView.findViewById(R.id.tv_Engine_no);
    }

    private void intiDATA() {

    }

    /**
     * mMainView is built once in onCreate and returned on every call. A view that still has a
     * parent cannot be attached again, so it is taken out of that old parent first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // Only the header title is handled: each tap flips carinfocontent between VISIBLE and
        // GONE, so two taps restore the first state. Clicks from any other view fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.carinfotitle:
                if (carinfocontent.getVisibility() == View.VISIBLE){
                    carinfocontent.setVisibility(View.GONE);
                }else {
                    carinfocontent.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
    /**
     * 异步加载历史检测记录
     *
     */
    private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<PrecheckcardLogbyidItem>> {
        /**
         * Holds the vehicle number captured when the task is built; the other three keys are read
         * from the outer fragment's fields when doInBackground runs.
         */
        private String VehicleNumber;


        public MyAsyncTask(final String VehicleNumber) {
            this.VehicleNumber = VehicleNumber;
        }

        @Override
        protected BaseInputEntity<PrecheckcardLogbyidItem> doInBackground(Void... params) {
            // Runs off the main thread; the service gets vehicle number, inspect result id,
            // factory code and info id in that order.
            return precheckcardService.GetInspectExternalListLog(VehicleNumber, Inspect_result_id, FactoryCode,Inspect_Info_Id);
        }

        @Override
        protected void onPostExecute(BaseInputEntity<PrecheckcardLogbyidItem> result) {
            super.onPostExecute(result);
            // The views are filled only when a result exists and its tag is "1". Otherwise the
            // screen keeps its empty views, and only the wait layer is closed.
            if (result != null && result.getTag().equals("1")) {
                precheckcardbyidinfo = result.getResult();
                tex_WaresPlan.setText(precheckcardbyidinfo.getWaresPlan());
                tex_ContractNo.setText(precheckcardbyidinfo.getContractNo());
                tex_Customer.setText(precheckcardbyidinfo.getCustomer());
                tex_VehicleNumber.setText(precheckcardbyidinfo.getVehicleNumber());
                tex_VehicleModel.setText(precheckcardbyidinfo.getVehicleModel());
                tex_Gantry.setText(precheckcardbyidinfo.getGantry());
                tex_AttachedTools.setText(precheckcardbyidinfo.getAttachedTools());
                tex_ValveNumber.setText(precheckcardbyidinfo.getValveNumber());
                tex_CompletionDate.setText(precheckcardbyidinfo.getCompletionDate());
                ExternalRealName.setText(precheckcardbyidinfo.getExternalRealName());
                ExternalDate.setText(precheckcardbyidinfo.getExternalDate());
                Config_text.setText(precheckcardbyidinfo.getConfig());
                Config1_text.setText(precheckcardbyidinfo.getConfig1());
                Config2_text.setText(precheckcardbyidinfo.getConfig2());
                tv_Engine_no.setText(precheckcardbyidinfo.getEngine_no());
                AuartText_tex.setText(precheckcardbyidinfo.getAuartText());
                Aufnr_tex.setText(precheckcardbyidinfo.getAufnr());
                Prueflos_tex.setText(precheckcardbyidinfo.getPrueflos());
                // Each item becomes one row, and the loop index is passed with it, so three items
                // give rows with indexes 0, 1 and 2 in list order. addviews is not cleared first,
                // so the new rows are appended after any rows already there.
                List<PrecheckcardItem> items= precheckcardbyidinfo.getItem();
                // Replaces the field with a new empty list; the loop below adds nothing to it.
                externalItems=new ArrayList<>();
                for (int i=0;i<items.size();i++){
                    Precheckcard_detection_item item = new Precheckcard_detection_item(mMainView.getContext(), null, items.get(i),i,false,null);
                    addviews.addView(item);
                }

            }
            // Sits outside the success check, so a failed load still removes the wait layer.
            waitDialog.closeDialog();
        }



    }
}
