/*
 * Pushes one vehicle inspection to SAP in the background and shows SAP's refusal as a toast.
 * starttbsap first calls getRecode_PushMessage, which searches inspection records by vehicle
 * number and factory code and fills the recode_PushMessage field, then loads the detail items for
 * inspectID. Only when both lookups succeed does it build a TB_INSPECT_HEAD table with one row and
 * a TB_INSPECT_DETAIL table with one row per item, and send them through SapServiceImpl. getdata
 * and gettime turn date-time strings into the digit-only date and time values that the head row
 * carries.
 */
package com.belvodex.hmp_021.aynsTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.SapServiceImpl;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_021.vo.entity.Precheckcardbyid;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytbAsyncTask extends AsyncTask<Void, Void, String> {

    private Activity activity;
    /**
     * Identifies the inspection whose detail items are loaded; the head row's VEHICLE_INSPECT_ID
     * comes instead from the record found by the search.
     */
    private String inspectID;
    /**
     * This is always the new instance created in the constructor; getRecode_PushMessage fills it
     * and starttbsap then reads it to build the head row.
     */
    private Recode_PushMessage recode_PushMessage;
    /**
     * Supplies AUFNR and PRUEFLOS; getRecode_PushMessage dereferences it once a matching record is
     * found, so it must be non-null by then.
     */
    private Precheckcardbyid precheckcardbyidinfo;
    /**
     * VehicleNumber and FactoryCode are the only non-empty filters that getRecode_PushMessage
     * passes to the inspection search.
     */
    private String VehicleNumber;
    private String FactoryCode;

    public MytbAsyncTask(Activity activity, String inspectID, Recode_PushMessage recode_PushMessage, String VehicleNumber, String FactoryCode,Precheckcardbyid precheckcardbyidinfo) {
        this.activity = activity;
        this.inspectID = inspectID;
        this.recode_PushMessage = new Recode_PushMessage();
        this.VehicleNumber = VehicleNumber;
        this.FactoryCode = FactoryCode;
        this.precheckcardbyidinfo = precheckcardbyidinfo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        TTLogUtil.i("开始同步车辆信息到SAP----------------");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        TTLogUtil.i("结束同步车辆信息到SAP--------------");
        // Anything but "OK" is SAP's message for a refused inspection.
        if (!"OK".equals(result)) {
            TTDialogUtil.showMyToast(activity, result);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // "OK" unless SAP answered the inspection with an error, whose message is returned.
        return starttbsap();
    }


    /**
     * Returns "OK" even when nothing was sent: when no record matches, the detail query fails, the
     * SAP reply is missing or failed, or RET_VAL is anything other than "E".
     */
    private String starttbsap() {

        TTLogUtil.i("SAP同步数据开始");

        CommonServiceImpl commonServiceImpl = new CommonServiceImpl(activity);
        ArrayList<Detectiondetail_PushMessage> arrayListdetail = new ArrayList<>();
        // Set only after both the record and the detail list have loaded; it gates the whole SAP
        // call.
        Boolean Tag = false;
        if (getRecode_PushMessage()) {

            // Details are loaded for the constructor's inspectID, not for the INSPECT_ID of the
            // record just found.
            ResultEntity entity = commonServiceImpl.GetInspectDetailList(inspectID, "1");

            if ((entity != null) && (entity.getTag().equals("1"))) {

                OutputEntity outputEntity = entity.getResult();
                List<List<Map<String, String>>> outTables = outputEntity.getOutTable();
                // Only the first output table is read, and each of its rows becomes one
                // Detectiondetail_PushMessage; an empty table still sets Tag, so a head is sent
                // with no details.
                List<Map<String, String>> out = outTables.get(0);

                for (Map<String, String> mapEntity : out) {
                    Detectiondetail_PushMessage pushMessage = new Detectiondetail_PushMessage();

                    pushMessage.setInspectDetailID(mapEntity.get("INSPECT_DETAIL_ID"));

                    pushMessage.setInspectItemID(mapEntity.get("INSPECT_ITEM_ID"));

                    pushMessage.setInspectItemName(mapEntity.get("INSPECT_ITEM_NAME"));

                    pushMessage.setInspectValue(mapEntity.get("INSPECT_VALUE"));

                    pushMessage.setUnit(mapEntity.get("UNIT"));

                    pushMessage.setInspectResult(mapEntity.get("INSPECT_RESULT"));

                    pushMessage.setStandardDemand(mapEntity.get("STANDARD_DEMAND"));

                    pushMessage.setStandardDesc(mapEntity.get("STANDARD_DESC"));

                    pushMessage.setOrderNumber(mapEntity.get("ORDER_NUMBER"));

                    pushMessage.setEditFlag(mapEntity.get("EDIT_FLAG"));

                    pushMessage.setCombine_Flag(mapEntity.get("SPLITFLAG"));

                    pushMessage.setInspect_Judge(mapEntity.get("INSPECT_JUDGE"));

                    arrayListdetail.add(pushMessage);
                }

                Tag = true;

            }
        }
        // This pattern zero-pads every field, so getdata and gettime of the current time yield
        // plain digits; for example, the time part 08:07:09 becomes 080709.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        if (Tag) {
            Map<String, List<Map<String, String>>> inTable = new HashMap<>();

            List<Map<String, String>> headTable = new ArrayList<Map<String, String>>();
            List<Map<String, String>> detailTable = new ArrayList<Map<String, String>>();

            Map<String, String> headRow = new HashMap<String, String>();
            headRow.put("VEHICLE_INSPECT_ID", recode_PushMessage.getInspectId());
            headRow.put("VEHICLE_NUMBER", recode_PushMessage.getVehicleNumber());
            headRow.put("AUFNR", recode_PushMessage.getAUFNR());
            headRow.put("VEHICLE_MODEL", recode_PushMessage.getVehicleModel());
            headRow.put("FACTORY_CODE", recode_PushMessage.getFactoryCode());
            // INSPECT_DATE and INSPECT_TIME are stamped with the moment of sync, not with the
            // record's own inspection date.
            headRow.put("INSPECT_DATE", getdata(df.format(new Date())));
            headRow.put("INSPECT_TIME", gettime(df.format(new Date())));
            headRow.put("TESTER_USER_NAME", recode_PushMessage.getINSPECTOR_USER_NAME());
            headRow.put("TESTER_REAL_NAME", recode_PushMessage.getINSPECTOR_REAL_NAME());
            headRow.put("FACTORY_DESC", recode_PushMessage.getFactoryDesc());
            // CREATE_DATE and CREATE_TIME come from the inspector's date and are left out of the
            // row entirely when that date is null or empty.
            if (!TTStringUtil.isNullorEmpty(recode_PushMessage.getINSPECTOR_DATE())) {
                headRow.put("CREATE_DATE", getdata(recode_PushMessage.getINSPECTOR_DATE()));
                headRow.put("CREATE_TIME", gettime(recode_PushMessage.getINSPECTOR_DATE()));
            }
            // The approver is the user logged in on this device, read from GlobleAPP.
            headRow.put("APPROVALER_USER_NAME", GlobleAPP.getInstance().getUserinfo().get_user().getUserName());
            headRow.put("APPROVALER_REAL_NAME", GlobleAPP.getInstance().getUserinfo().get_user().getRealName());

            // The test-driver columns are added only when the record had a tester user name; the
            // real name is sent along with it without its own check.
            if (!TTStringUtil.isNullorEmpty(recode_PushMessage.getTEST_DRIVER_USER_NAME())) {
                headRow.put("TEST_DRIVER_USER_NAME", recode_PushMessage.getTEST_DRIVER_USER_NAME());//检查员
                headRow.put("TEST_DRIVER_REAL_NAME", recode_PushMessage.getTEST_DRIVER_REAL_NAME());
            }
            headRow.put("PRUEFLOS", recode_PushMessage.getPRUEFLOS());

            headTable.add(headRow);

            // One detail row per loaded item, each tied back to the head row by the record's
            // inspect id.
            for (int i = 0; i < arrayListdetail.size(); i++) {
                Map<String, String> detailRow = new HashMap<String, String>();
                detailRow.put("INSPECT_DETAIL_ID", arrayListdetail.get(i).getInspectDetailID());
                detailRow.put("VEHICLE_INSPECT_ID", recode_PushMessage.getInspectId());
                detailRow.put("INSPECT_ITEM_ID", arrayListdetail.get(i).getInspectItemID());//检查项ID
                detailRow.put("INSPECT_ITEM_NAME", arrayListdetail.get(i).getInspectItemName());//检查项名称
                detailRow.put("UNIT", arrayListdetail.get(i).getUnit());//单位
                detailRow.put("STANDARD_DEMAND", arrayListdetail.get(i).getStandardDemand());//标准需求
                detailRow.put("INSPECT_RESULT", arrayListdetail.get(i).getInspectResult());//检查结果
                detailRow.put("STANDARD_DESC", arrayListdetail.get(i).getStandardDesc());//标准描述
                detailRow.put("ORDER_NUMBER", arrayListdetail.get(i).getOrderNumber());
                detailRow.put("INSPECT_VALUE", arrayListdetail.get(i).getInspectValue());//检查值
                detailRow.put("COMBINE_FLAG", arrayListdetail.get(i).getCombine_Flag());
                detailRow.put("INSPECT_JUDGE", arrayListdetail.get(i).getInspect_Judge());
                detailTable.add(detailRow);
            }
            // SAP receives the two tables under these names, and the keys in each row serve as its
            // column names.
            inTable.put("TB_INSPECT_HEAD", headTable);
            inTable.put("TB_INSPECT_DETAIL", detailTable);

            SapServiceImpl sapServiceImpl = SapServiceImpl.getInstance(activity);
            // This blocking SAP call runs on the AsyncTask worker thread, so the UI thread is not
            // held while waiting.
            BaseInputEntity<SAPOutputEntity> sapReply = sapServiceImpl.ZHMP021_Set_Vehicle_Inspect(null, inTable);
            // A null reply or a tag other than "1" skips the RET_VAL check, and the task reports
            // "OK".
            if ((sapReply != null) && (sapReply.getTag().equals("1"))) {
                String flag = sapReply.getResult().getOutField().get("RET_VAL");
                String message = sapReply.getResult().getOutField().get("RET_MSG");
                // RET_VAL "S" falls through to "OK"; only "E" turns RET_MSG into the result that
                // onPostExecute shows.
                if (flag.equals("S")) {

                } else if (flag.equals("E")) {
                    return message;
                }
            }

        }
        return "OK";
    }

    /***
     * 查询车辆检查记录，取第一条填充推送信息
     ***/

    private Boolean getRecode_PushMessage() {


        // Becomes true only when the search returned a non-empty first table whose first row has
        // at least one column.
        Boolean flag = false;

        CommonServiceImpl commonServiceImpl = new CommonServiceImpl(activity);

        // The first four filters are passed as empty strings, so only vehicle number and factory
        // code narrow the search.
        ResultEntity entity = commonServiceImpl.SearchInspectList("", "", "", "", VehicleNumber, FactoryCode);
        if ((entity != null) && (entity.getTag().equals("1"))) {
            OutputEntity outputEntity = entity.getResult();
            List<List<Map<String, String>>> outTables = outputEntity.getOutTable();
            if ((outTables.size() > 0) && (outTables.get(0).size() > 0) && (outTables.get(0).get(0).size() > 0)) {
                List<Map<String, String>> out = outTables.get(0);
                // The break makes only the first row count, however many records match.
                for (Map<String, String> mapEntity : out) {
                    recode_PushMessage.setInspectId(mapEntity.get("INSPECT_ID"));
                    recode_PushMessage.setVehicleNumber(mapEntity.get("VEHICLE_NUMBER"));
                    recode_PushMessage.setVehicleModel(mapEntity.get("VEHICLE_MODEL"));
                    recode_PushMessage.setFactoryCode(mapEntity.get("FACTORY_CODE"));
                    recode_PushMessage.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
                    recode_PushMessage.setTesterRealName(mapEntity.get("TESTER_REAL_NAME"));
                    recode_PushMessage.setInspectDate(mapEntity.get("INSPECT_DATE"));
                    recode_PushMessage.setState(mapEntity.get("STATE"));
                    recode_PushMessage.setSyncSapState(mapEntity.get("SYNC_SAP_STATE"));
                    recode_PushMessage.setReason(mapEntity.get("REASON"));
                    recode_PushMessage.setSyncDate(mapEntity.get("SYNC_DATE"));
                    // The test-driver fields are copied from the record's tester columns.
                    recode_PushMessage.setTEST_DRIVER_REAL_NAME(mapEntity.get("TESTER_REAL_NAME")); //检查人名字
                    recode_PushMessage.setTEST_DRIVER_USER_NAME(mapEntity.get("TESTER_USER_NAME"));// 检查人账号
                    // These approver fields come from LoginApplication, whereas starttbsap writes
                    // the head row's approver from GlobleAPP.
                    recode_PushMessage.setAPPROVALER_REAL_NAME(LoginApplication.getInstance().getUserinfo().get_user().getRealName());
                    recode_PushMessage.setAPPROVALER_USER_NAME(LoginApplication.getInstance().getUserinfo().get_user().getUserName());
                    // AUFNR and PRUEFLOS come from the precheck card passed to the constructor,
                    // not from the search row.
                    recode_PushMessage.setAUFNR(precheckcardbyidinfo.getAufnr());

                    recode_PushMessage.setPRUEFLOS(precheckcardbyidinfo.getPrueflos());

                    recode_PushMessage.setINSPECTOR_DATE(mapEntity.get("INSPECTOR_DATE"));

                    recode_PushMessage.setINSPECTOR_REAL_NAME(mapEntity.get("INSPECTOR_REAL_NAME"));

                    recode_PushMessage.setINSPECTOR_USER_NAME(mapEntity.get("INSPECTOR_USER_NAME"));

                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /*****
     * 分割日期
     ******/
    private String gettime(String time) {
        // Takes only the piece after the first space, turns / and - into :, zero-pads
        // single-character pieces and joins them with no separator; for example, "9:5:30" gives
        // "090530". Input with no space returns an empty string.
        TTLogUtil.i(time);
        String[] mytime = time.split(" ");
        if (mytime.length > 1) {
            mytime[1] = mytime[1].replace(" ", "").replace("/", ":").replace("-", ":");
            String[] mytimes = mytime[1].split(":");
            mytime[1] = "";
            for (int i = 0; i < mytimes.length; i++) {
                // Pieces longer than one character are kept as they are and are not trimmed to two
                // digits.
                if (mytimes[i].length() == 1) {

                    mytimes[i] = "0" + mytimes[i];
                }
                mytime[1] = mytime[1] + mytimes[i];
            }

            return mytime[1];
        } else {
            return "";
        }
    }

    /**
     * Takes only the piece before the first space, turns :, - and the long dash into /, zero-pads
     * single-character pieces and joins them; for example, month 3 and day 7 become 03 and 07
     * after the year digits. A date given without a time part has no space and returns an empty
     * string.
     */
    private String getdata(String data) {
        TTLogUtil.i(data);
        String[] mydata = data.split(" ");
        if (mydata.length > 1) {
            mydata[0] = mydata[0].replace(" ", "").replace(":", "/").replace("-", "/").replace("—", "/");
            String[] mydatasplit = mydata[0].split("/");
            mydata[0] = "";
            for (int i = 0; i < mydatasplit.length; i++) {
                if (mydatasplit[i].length() == 1) {

                    mydatasplit[i] = "0" + mydatasplit[i];
                }
                mydata[0] = mydata[0] + mydatasplit[i];
            }

            return mydata[0];
        } else {
            return "";
        }
    }
}
