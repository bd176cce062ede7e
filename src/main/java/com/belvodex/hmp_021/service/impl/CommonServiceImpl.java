/*
 * Calls the remote inspection API: each public method names one remote method, fills its input map
 * and sends it to one shared endpoint, returning the ResultEntity or null. Every call declares
 * RETVAL and RETMSG as scalar outputs. The query methods also declare a "Result" table with the
 * column names they expect. The inputs are wrapped in an InputEntity and posted through
 * OtherManager.httpCall to the endpoint, with UrlHelper's default parameters appended. No state is
 * kept between calls, and any exception inside a call is printed and turns into a null return.
 */
package com.belvodex.hmp_021.service.impl;

import android.content.Context;

import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.tt.android.json.InputEntity;
import com.tt.android.json.OtherManager;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructors differ only in context, which the no-argument form leaves null; url and app are
 * initialized the same way by both.
 */
public class CommonServiceImpl implements ICommonService {
	public CommonServiceImpl() {

	}

	public CommonServiceImpl(Context context){
		this.context = context;
	}

	public Context context;
	/**
	 * Looked up once per instance; only GetUserFactoryList reads it, while SetInspectState takes
	 * the user from LoginApplication instead.
	 */
	private GlobleAPP app = GlobleAPP.getInstance();
	
	/**
	 * Evaluated once when the object is built, so a connector URL changed later in BaseApplication
	 * is not seen by an existing instance. The path is appended with no separator, so the
	 * connector URL has to end with a slash. Every method posts here and the calls differ only by
	 * the method name inside InputEntity.
	 */
	private String url = BaseApplication.getInstance().getNetWorkURL()
			.getConnectorURL()
			+ "HMP_021/api/InspectCall";

	// 获取用户下的供应商列表(供选择)
	public ResultEntity GetUserFactoryList() {
		// Stays null unless httpCall returns a value, so any exception below, including from the
		// user lookup or logging, leads to a null return.
		ResultEntity resultEntity = null;
		String methodName = "GetUserFactoryList";
		TTLogUtil.i("MMMM");
		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			// If getUserinfo() or get_user() returns null, this chain throws before any request is
			// made, and the method returns null.
			inField.put("UserName", app.getUserinfo().get_user().getUserName());

			TTLogUtil.i("用户账号 ："
					+ app.getUserinfo().get_user().getUserName() + "|"
					+ app.getUserinfo().get_user().getRealName());

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			String[] Results = { "FACTORY_CODE", "FACTORY_DESC" };
			// The response table is declared under the key "Result"; every query method in this
			// class uses that same key with its own column list.
			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			TTLogUtil.i("--------------");

			// The default parameters are appended on every call, not stored in url, so url itself
			// stays the bare endpoint.
			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

			TTLogUtil.i("--------------");
			// When httpCall returns null this line throws; the catch prints it, and null is
			// returned as it would be anyway.
			TTLogUtil.i("Tag"+resultEntity.getTag());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	/**
	 * Queries inspection records filtered by vehicle number, factory code, SAP sync state and
	 * state. It requests the full 27-column row, the widest layout here, running from INSPECT_ID
	 * through CONFIG.
	 */
	public ResultEntity GetInspectList(String VehicleNumber, String FactoryCode,
			String SyncSapState,String State) {

		ResultEntity resultEntity = null;

		String methodName = "GetInspectList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("VehicleNumber", VehicleNumber);// 车号
			inField.put("FactoryCode", FactoryCode);// 供应商
			inField.put("State", State);//检查状态
			inField.put("SyncSapState", SyncSapState);// SAP同步状态

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			String[] Results = { "INSPECT_ID", "VEHICLE_NUMBER",
					"VEHICLE_MODEL", "FACTORY_CODE", "FACTORY_DESC",
					"TESTER_REAL_NAME", "INSPECT_DATE", "STATE",
					"SYNC_SAP_STATE", "REASON", "SYNC_DATE",
					"TESTER_USER_NAME", "AUFNR", "INSPECTOR_DATE",
					"INSPECTOR_USER_NAME", "INSPECTOR_REAL_NAME",
					"EXTERNAL_DATE", "EXTERNAL_USER_NAME",
					"EXTERNAL_REAL_NAME", "STARTDATE", "ENDDATE",
					"CONTRACTNUMBER", "CUSTOMER", "MENJIA", "SHUJU", "FAPIAN",
					"CONFIG" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	// 获取验收明细列表
	public ResultEntity GetInspectDetailList(String InspectId, String Edit_Flag) {

		ResultEntity resultEntity = null;

		String methodName = "GetInspectDetailList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("InspectId", InspectId);// 验收单ID
			inField.put("Edit_Flag", Edit_Flag);// 构成

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			// Both GetInspectDetailList overloads request the same eleven columns; a change to one
			// list needs the same change in the other.
			String[] Results = { "INSPECT_DETAIL_ID", "INSPECT_ITEM_ID",
					"INSPECT_ITEM_NAME", "INSPECT_VALUE", "UNIT",
					"INSPECT_RESULT", "STANDARD_DEMAND", "STANDARD_DESC",
					"ORDER_NUMBER", "EDIT_FLAG","SPLITFLAG" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	// 获取验收明细列表
	public ResultEntity GetInspectDetailList(String InspectId) {

		ResultEntity resultEntity = null;

		String methodName = "GetInspectDetailList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("InspectId", InspectId);// 验收单ID
			// Edit_Flag is sent as an empty string rather than left out, so this overload sends
			// the same keys as the two-argument form.
			inField.put("Edit_Flag", "");// 构成

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			String[] Results = { "INSPECT_DETAIL_ID", "INSPECT_ITEM_ID",
					"INSPECT_ITEM_NAME", "INSPECT_VALUE", "UNIT",
					"INSPECT_RESULT", "STANDARD_DEMAND", "STANDARD_DESC",
					"ORDER_NUMBER", "EDIT_FLAG","SPLITFLAG" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	// 获取验收审批流程
	public ResultEntity GetInspectAuditList(String InspectId) {

		ResultEntity resultEntity = null;

		String methodName = "GetInspectAuditList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("InspectId", InspectId);// 验收单ID

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			// Read-only call keyed by InspectId alone, returning five columns per audit row.
			String[] Results = { "OPERATE_REAL_NAME", "OPERATE_DATE", "REMARK",
					"OPERATE_FLAG", "MOBILENUM" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	/**
	 * Date-range search without a State filter. It requests a 16-column row that lacks
	 * TESTER_USER_NAME, AUFNR, INSPECTOR_DATE and the eight columns from STARTDATE to CONFIG, so
	 * its rows carry 11 fewer fields than GetInspectList's.
	 */
	public ResultEntity SearchInspectList(String InspectDateBegin,
			String InspectDateEnd, String SyncSapState, String VehicleNumber,
			String FactoryCode) {
		ResultEntity resultEntity = null;

		String methodName = "SearchInspectList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("InspectDateBegin", InspectDateBegin);// 验收开始时间
			inField.put("InspectDateEnd", InspectDateEnd);// 验收结束时间
			inField.put("SyncSapState", SyncSapState);// sap同步状态
			inField.put("VehicleNumber", VehicleNumber);// 车号
			inField.put("FactoryCode", FactoryCode);// 供应商代码

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			String[] Results = { "INSPECT_ID", "VEHICLE_NUMBER",
					"VEHICLE_MODEL", "FACTORY_CODE", "FACTORY_DESC",
					"TESTER_REAL_NAME", "INSPECT_DATE", "STATE",
					"SYNC_SAP_STATE", "REASON", "SYNC_DATE",
					"INSPECTOR_USER_NAME", "INSPECTOR_REAL_NAME",
					"EXTERNAL_DATE", "EXTERNAL_USER_NAME",
					"EXTERNAL_REAL_NAME" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	/**
	 * Same remote method as the five-argument overload, with State placed before SyncSapState.
	 * Both overloads take only Strings, so a call with one argument more or fewer compiles against
	 * the other overload and shifts each later value into a different parameter.
	 */
	public ResultEntity SearchInspectList(String InspectDateBegin,
			String InspectDateEnd, String State, String SyncSapState,
			String VehicleNumber, String FactoryCode) {
		ResultEntity resultEntity = null;

		String methodName = "SearchInspectList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("InspectDateBegin", InspectDateBegin);// 验收开始时间
			inField.put("InspectDateEnd", InspectDateEnd);// 验收结束时间
			inField.put("State", State);
			inField.put("SyncSapState", SyncSapState);// sap同步状态
			inField.put("VehicleNumber", VehicleNumber);// 车号
			inField.put("FactoryCode", FactoryCode);// 供应商代码

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();
			String[] Results = { "INSPECT_ID", "VEHICLE_NUMBER",
					"VEHICLE_MODEL", "FACTORY_CODE", "FACTORY_DESC",
					"TESTER_REAL_NAME", "INSPECT_DATE", "STATE",
					"SYNC_SAP_STATE", "REASON", "SYNC_DATE",
					"TESTER_USER_NAME", "AUFNR", "INSPECTOR_DATE",
					"INSPECTOR_USER_NAME", "INSPECTOR_REAL_NAME",
					"EXTERNAL_DATE", "EXTERNAL_USER_NAME",
					"EXTERNAL_REAL_NAME", "EXTERNAL_USER_NAME",
					"EXTERNAL_REAL_NAME", "STARTDATE", "ENDDATE",
					"CONTRACTNUMBER", "CUSTOMER", "MENJIA", "SHUJU", "FAPIAN",
					"CONFIG" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	/**
	 * Sends the remote SearchInspectList method with the six-argument overload's inputs plus a
	 * TesterUserName key set to an empty string. It requests the short 16-column row.
	 */
	public ResultEntity SearchInspectListByPeople(String InspectDateBegin,
			String InspectDateEnd, String State, String SyncSapState,
			String VehicleNumber, String FactoryCode) {
		ResultEntity resultEntity = null;

		String methodName = "SearchInspectList";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("TesterUserName", "");
			inField.put("InspectDateBegin", InspectDateBegin);// 验收开始时间
			inField.put("InspectDateEnd", InspectDateEnd);// 验收结束时间
			inField.put("State", State);
			inField.put("SyncSapState", SyncSapState);// sap同步状态
			inField.put("VehicleNumber", VehicleNumber);// 车号
			inField.put("FactoryCode", FactoryCode);// 供应商代码

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			Map<String, String[]> outTable = new HashMap<String, String[]>();

			String[] Results = { "INSPECT_ID", "VEHICLE_NUMBER",
					"VEHICLE_MODEL", "FACTORY_CODE", "FACTORY_DESC",
					"TESTER_REAL_NAME", "INSPECT_DATE", "STATE",
					"SYNC_SAP_STATE", "REASON", "SYNC_DATE",
					"INSPECTOR_USER_NAME", "INSPECTOR_REAL_NAME",
					"EXTERNAL_DATE", "EXTERNAL_USER_NAME",
					"EXTERNAL_REAL_NAME" };

			outTable.put("Result", Results);

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, outTable);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	// 操作检查单
	public ResultEntity SetInspectState(String Remark, String State,
			String InspectId) {

		ResultEntity resultEntity = null;

		String methodName = "SetInspectState";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			// User and real name come from LoginApplication rather than the app field; with no
			// logged-in user this throws and null is returned before any request.
			inField.put("UserName", LoginApplication.getInstance().getUserinfo()
					.get_user().getUserName());
			inField.put("RealName", LoginApplication.getInstance().getUserinfo()
					.get_user().getRealName());
			inField.put("Remark", Remark);// 说明
			inField.put("State", State);// 状态码
			inField.put("InspectId", InspectId);// 验收ID

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			// No result table is declared; as in the other two Set methods, only the RETVAL and
			// RETMSG scalars are named for the reply.
			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, null);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resultEntity != null) {
			if (resultEntity.getTag().equals("1")) {

			}
		}
		return resultEntity;
	}

	// 操作检查单
	// InspectId(验收ID), InspectDetailID（验收明细ID）,Result(结果),ResultDesc(结果说明)
	public ResultEntity SetInspectResult(String InspectId,
			String InspectDetailID, String Result, String ResultDesc) {

		ResultEntity resultEntity = null;

		String methodName = "SetInspectResult";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("InspectId", InspectId);// 验收ID
			inField.put("InspectDetailID", InspectDetailID);// 验收明细ID
			inField.put("Result", Result);// 结果
			inField.put("ResultDesc", ResultDesc);// 结果说明

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, null);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

	// 设置是否推送SAP状态
	public ResultEntity SetInspectSap(String SyncSapState, String Reason,
			String SyncDate, String InspectId) {
		ResultEntity resultEntity = null;

		String methodName = "SetInspectSap";

		try {

			// 输入参数
			Map<String, String> inField = new HashMap<String, String>();
			// All four values go out unchanged; SyncDate is sent in whatever string format the
			// caller supplies, since no date conversion happens here.
			inField.put("SyncSapState", SyncSapState);
			inField.put("Reason", Reason);
			inField.put("SyncDate", SyncDate);
			inField.put("InspectId", InspectId);

			// 设置出参
			String[] outField = { "RETVAL", "RETMSG" };

			InputEntity inputEntity = new InputEntity(methodName, inField, null,
					outField, null);

			resultEntity = new OtherManager().httpCall(
					UrlHelper.appendDefaultParam(url), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultEntity;
	}

}
