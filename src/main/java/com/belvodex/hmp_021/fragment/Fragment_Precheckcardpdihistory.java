/*
 * Shows a completed inspection record for one vehicle and lets the user open its log or send it to
 * the service's SyncSAP call. onCreate reads the arguments, inflates the shared layout once and
 * starts MyAsyncTask behind a wait layer. On success, the task fills the header texts, appends one
 * detection row per item, and shows the sync button when the record's sync state is "0" and
 * btn_savesapflag allows it. Tapping that button runs SaveInspectTask with the loaded record's
 * inspect result id; the task reports the outcome and hides the button again on success. The
 * view-log button opens PrecheckcardpdiviewLogActivity with the vehicle number.
 */
package com.belvodex.hmp_021.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.PrecheckcardpdiviewLogActivity;
import com.belvodex.hmp_021.customcontrol.Precheckcard_detection_item;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.PrecheckcardInspectExternalItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardhistorybyidItem;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The header title folds the vehicle details, and the two bottom buttons open the log or start the
 * sync.
 */
public class Fragment_Precheckcardpdihistory extends Fragment implements View.OnClickListener {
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
    private String VehicleNumber;
    /**
     * Kept in the arguments and restored in onCreate, but neither load nor sync sends it to the
     * service.
     */
    private String inspectID;
    private String Inspect_Info_Id="";
    private Button btn_savesap;
    /**
     * Restored from the arguments in onCreate and read only in MyAsyncTask.onPostExecute when
     * deciding whether to show the sync button.
     */
    private boolean btn_savesapflag=true;
    /**
     * Set by MyAsyncTask on success. The sync click reads its inspect result id, and the only line
     * that makes the sync button visible runs after this field is assigned.
     */
    private PrecheckcardhistorybyidItem precheckcardbyidinfo;


    /**
     * btn_savesapflag lets the caller keep the SAP button hidden even when the record is still
     * unsynced. Like the log screen, each instance built here also sets the shared static position
     * and MyApplication.positionindex_Precheckcardpd to 1. The values are also kept in the
     * arguments, from which onCreate reads them.
     */
    public Fragment_Precheckcardpdihistory(String VehicleNumber,String inspectID,boolean btn_savesapflag,String Inspect_Info_Id) {
        this.VehicleNumber = VehicleNumber;
        this.inspectID = inspectID;
        this.Inspect_Info_Id=Inspect_Info_Id;
        position = 1;
        this.btn_savesapflag=btn_savesapflag;
        MyApplication.positionindex_Precheckcardpd=1;
        Bundle args = new Bundle();
        args.putString("VehicleNumber", VehicleNumber);
        args.putString("inspectID", inspectID);
        args.putBoolean("btn_savesapflag", btn_savesapflag);
        args.putString("Inspect_Info_Id", Inspect_Info_Id);
        setArguments(args);
    }

    /** Used by the fragment manager when it rebuilds the fragment after the screen is recreated. */
    public Fragment_Precheckcardpdihistory() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys and the flag come from the arguments, which the framework keeps when it
        // rebuilds the fragment through the empty constructor.
        VehicleNumber = getArguments().getString("VehicleNumber");
        inspectID = getArguments().getString("inspectID");
        btn_savesapflag = getArguments().getBoolean("btn_savesapflag");
        Inspect_Info_Id = getArguments().getString("Inspect_Info_Id");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated once here, with attach false, and reused by every onCreateView
        // call; the viewpager only supplies layout parameters.
        mMainView = inflater.inflate(R.layout.precheckcardpdihistoryfragment, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);

        precheckcardService = new PrecheckcardService(getActivity());

        // The views must be looked up before the load task starts, because its onPostExecute
        // writes into them.
        intiGUI();
        List<PrecheckcardInspectExternalItem> externalItems = new ArrayList<>();
        MyApplication.getInstance().setExternalItems(externalItems);

        waitDialog = new WaitLayer(getActivity(), true, false);
        waitDialog.show("正在加载");
        new MyAsyncTask(VehicleNumber).execute();
        intiDATA();
    }

    private void intiGUI() {
        // Unlike the log screen, the bottom bar is left in place here, so both bottom buttons get
        // listeners.
        btn_viewlog = (Button) mMainView.findViewById(R.id.btn_viewlog);
        btn_viewlog.setOnClickListener(this);
        // Visibility is left as the layout sets it; only MyAsyncTask.onPostExecute makes this
        // button visible.
        btn_savesap = (Button) mMainView.findViewById(R.id.btn_savesap);
        btn_savesap.setOnClickListener(this);
        Externalpass = (LinearLayout) mMainView.findViewById(R.id.Externalpass);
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
    }

    private void intiDATA() {

    }

    /**
     * mMainView is reused across calls. It is taken out of its old parent because a view that has
     * a parent cannot be attached again.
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
        // Each tap on the title flips carinfocontent between VISIBLE and GONE. The view-log button
        // and the sync button each start their own action, and other ids do nothing.
        switch (v.getId()) {
            case R.id.carinfotitle:
                if (carinfocontent.getVisibility() == View.VISIBLE){
                    carinfocontent.setVisibility(View.GONE);
                }else {
                    carinfocontent.setVisibility(View.VISIBLE);
                }
                break;
            // Only the vehicle number goes into the intent for the log activity.
            case R.id.btn_viewlog:
                Intent intent = new Intent();
                intent.putExtra("VehicleNumber", VehicleNumber);
                intent.setClass(getActivity(), PrecheckcardpdiviewLogActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_savesap:
                // A new wait layer replaces the field, so SaveInspectTask closes this one rather
                // than the one used while loading.
                waitDialog = new WaitLayer(getActivity(), true, false);
                waitDialog.show("正在提交sap");
                // Uses the id held in the loaded record, not the inspectID passed to the
                // constructor.
                new SaveInspectTask(precheckcardbyidinfo.getInspect_result_id()).execute();
                break;
            default:
                break;
        }

    }
    /**
     * 异步加载历史检测记录
     *
     */
    private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<PrecheckcardhistorybyidItem>> {
        /**
         * Holds the vehicle number captured when the task is built; the info id is read from the
         * outer fragment when doInBackground runs.
         */
        private String VehicleNumber;


        public MyAsyncTask(final String VehicleNumber) {
            this.VehicleNumber = VehicleNumber;
        }

        @Override
        protected BaseInputEntity<PrecheckcardhistorybyidItem> doInBackground(Void... params) {
            // The second key is the fixed string "1001", and the info id comes from the restored
            // arguments.
            return precheckcardService.GetInspectExternalListPass(VehicleNumber, "1001",Inspect_Info_Id);
        }

        @Override
        protected void onPostExecute(BaseInputEntity<PrecheckcardhistorybyidItem> result) {
            super.onPostExecute(result);
            // Nothing is filled unless a result exists and its tag is "1". In every case, the wait
            // layer is closed afterwards.
            if (result != null && result.getTag().equals("1")) {
                precheckcardbyidinfo = result.getResult();
                // The button is shown only when the sync state is non-empty, equals "0" and
                // btn_savesapflag is true. State "0" with the flag false, or state "1" with the
                // flag true, leaves its visibility as the layout set it.
                if(!TextUtils.isEmpty(precheckcardbyidinfo.getSyncSapState())&& precheckcardbyidinfo.getSyncSapState().equals("0")){
                    if(btn_savesapflag){
                        btn_savesap.setVisibility(View.VISIBLE);
                    }
                }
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
                List<PrecheckcardItem> items= precheckcardbyidinfo.getItem();
                externalItems=new ArrayList<>();
                // Each item becomes one row, and its list index is passed with it, so two items
                // give rows 0 and 1. Rows are appended to addviews without clearing it first.
                for (int i=0;i<items.size();i++){
                    Precheckcard_detection_item item = new Precheckcard_detection_item(mMainView.getContext(), null, items.get(i), i,false,null);
                    addviews.addView(item);
                }

            }
            waitDialog.closeDialog();
        }



    }
    /**
     * Sends only an inspect result id: a fresh PrecheckcardhistorybyidItem with just that field
     * set is handed to SyncSAP off the main thread.
     */
    private class SaveInspectTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {

        /**
         * Built when the task object is created, so each tap sends its own item.
         */
        PrecheckcardhistorybyidItem item = new PrecheckcardhistorybyidItem();

        public SaveInspectTask(String inspectResultId) {
            item.setInspectResultID(inspectResultId);
        }

        @Override
        protected BaseInputEntity<String> doInBackground(Void... params) {
            return precheckcardService.SyncSAP(item);
        }

        @Override
        protected void onPostExecute(BaseInputEntity<String> result) {
            super.onPostExecute(result);
            // Closed before any check, so the wait layer goes away even on a null result. A null
            // result then gives no feedback at all, nor does a screen that was left meanwhile.
            waitDialog.closeDialog();
            if (result != null && getActivity() != null) {
                // Tag "1" counts as success. A non-empty message first opens a dialog that cannot
                // be cancelled, whose OK button only closes it. After that, a toast confirms the
                // sync.
                if ("1".equals(result.getTag())) {
                    if (!result.getMessage().equals("")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("提交结果");
                        dialog.setMessage(result.getMessage());
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).show();
                    }
                    Toast.makeText(getActivity(), "提交sap成功", Toast.LENGTH_LONG).show();
                    // Hiding the button after success keeps the same record from being sent again
                    // from this screen.
                    btn_savesap.setVisibility(View.GONE);
                } else {
                    // Any other tag shows the returned message as a long toast and leaves the
                    // button visible for another try.
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
