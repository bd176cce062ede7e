/*
 * Wraps the gate-inspection and vehicle stock-in endpoints named in Config, turning each call into
 * one RequestHelper request. Lookup calls build a query string by hand and use baseGetRequest.
 * Save, sync and filtered-list calls instead hand an entity object to postRequest. Where the
 * response carries generic data, a TypeToken type tells the helper what to parse into; calls
 * without one return BaseInputEntity<String>. The helper is the only state the methods share.
 */
package com.belvodex.hmp_021.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.vo.entity.DelStockInVehicle;
import com.belvodex.hmp_021.vo.entity.PrecheckcardLogbyidItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardRequestparameter;
import com.belvodex.hmp_021.vo.entity.PrecheckcardSaveInspect;
import com.belvodex.hmp_021.vo.entity.Precheckcardbyid;
import com.belvodex.hmp_021.vo.entity.PrecheckcardbyidItem;
import com.belvodex.hmp_021.vo.entity.Precheckcardhistorybyid;
import com.belvodex.hmp_021.vo.entity.PrecheckcardhistorybyidItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardhistorybyidList;
import com.belvodex.hmp_021.vo.entity.Precheckcardlog;
import com.belvodex.hmp_021.vo.entity.RequestSapStockInVehicle;
import com.belvodex.hmp_021.vo.entity.SaveWaitStockInVehicle;
import com.belvodex.hmp_021.vo.entity.StockInVehicle;
import com.belvodex.hmp_021.vo.entity.StockInVehicleResultItemList;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.List;

public class PrecheckcardService extends BaseService {

	/**
	 * Built once from the same Context given to BaseService and used by every request method.
	 */
	private RequestHelper requestHelper;

	public PrecheckcardService(Context context) {
		super(context);
		this.requestHelper = new RequestHelper(context);
	}

	/**
	 * @param VehicleNumber     车牌号
	 * @param insideExport		进出状态 0 为进厂 1 为出厂
	 * @param factorycode       工厂代码
	 * @return
	 */
	public BaseInputEntity<List<Precheckcardbyid>> GetInspectExternal(String VehicleNumber,String insideExport, String factorycode) {
		// A null or empty plate number is replaced by the literal "0000", so the VehicleNumber
		// parameter is never blank.
		String s= TextUtils.isEmpty(VehicleNumber) ? "0000" :VehicleNumber;
		String params="FactoryCode="+factorycode;
		// With plate null, insideExport "1" and factory "F1", params is
		// FactoryCode=F1&VehicleNumber=0000&InsideExport=1; values are appended as given.
		params=new StringBuilder(params).append("&VehicleNumber=").append(s).append("&InsideExport=").append(insideExport).toString();
		// The anonymous TypeToken subclass keeps the generic type for parsing.
		return this.requestHelper.baseGetRequest(Config.GETINSPECTEXTERNAL, params,new TypeToken<BaseInputEntity<List<Precheckcardbyid>>>(){}.getType());
	}
	
	/**
	 * @param saveInspect
	 * @return
	 */
	public BaseInputEntity<String> SaveInspectExternalResult(PrecheckcardSaveInspect saveInspect) {
		// Posts the inspection entity; the two-argument postRequest is used wherever the response
		// data is a plain String.
		return this.requestHelper.postRequest(saveInspect,Config.SAVE_INSPECT_EXTERNAL_RESULT);
	}
	
	/**
	 * @param requestparameter
	 * @return
	 */
	public BaseInputEntity<PrecheckcardhistorybyidList> GetInspectExternalPass(PrecheckcardRequestparameter requestparameter) {
		// GetInspectExternalPass and GetInspectExternalMonitor post the same parameter type and
		// parse the same list type, differing only in the Config endpoint.
		return this.requestHelper.postRequest(requestparameter,Config.GETINSPECTEXTERNALPASS,new TypeToken<BaseInputEntity<PrecheckcardhistorybyidList>>(){}.getType());
	}
	
	/**
	 * @param requestparameter
	 * @return
	 */
	public BaseInputEntity<PrecheckcardhistorybyidList> GetInspectExternalMonitor(PrecheckcardRequestparameter requestparameter) {
		return this.requestHelper.postRequest(requestparameter,Config.GETINSPECTEXTERNALMONITOR,new TypeToken<BaseInputEntity<PrecheckcardhistorybyidList>>(){}.getType());
	}
	
	/**
	 * @param vehicleNumber
	 * @param factoryCode
	 * @param Inspect_Info_Id
	 * @return
	 */
	public BaseInputEntity<List<Precheckcardlog>>  GetInspectExternalLog(String vehicleNumber, String factoryCode,String Inspect_Info_Id) {
		if(TextUtils.isEmpty(vehicleNumber)){
			
	    }
		String params = "";
		
		// The query is built from Inspect_Info_Id alone, so id 7 gives Inspect_Info_Id=7, and a
		// null id is appended as the text null.
		params=new StringBuilder(params).append("Inspect_Info_Id=").append(Inspect_Info_Id).toString();
		
       return this.requestHelper.baseGetRequest(Config.GETINSPECTEXTERNALLOG, params,new TypeToken<BaseInputEntity<List<Precheckcardlog>>>(){}.getType());
	}
	
	
/**
 * @param vehicleNumber 车牌号
 * @param inspect_result_id 门卫卡id
 * @param factoryCode 工厂信息
 * @param Inspect_Info_Id
 * @return
 */
	public BaseInputEntity<PrecheckcardLogbyidItem>  GetInspectExternalListLog(String vehicleNumber, String inspect_result_id, String factoryCode,String Inspect_Info_Id) {
		 // Result id 3 and info id 7 give Inspect_result_id=3&Inspect_Info_Id=7.
		 String params = "Inspect_result_id=" + inspect_result_id;
	        params = new StringBuilder(params).append("&Inspect_Info_Id=").append(Inspect_Info_Id).toString();
	       return this.requestHelper.baseGetRequest(Config.GETINSPECTEXTERNALLISTLOG, params,new TypeToken<BaseInputEntity<PrecheckcardLogbyidItem>>(){}.getType());
	}

	/**
	 * @param item
	 * @return
	 */
	public BaseInputEntity<String> SyncSAP(Precheckcardhistorybyid item) {
		// Posts one history record to the SYNCSAP endpoint and returns the server's String data.
		return this.requestHelper.postRequest(item,Config.SYNCSAP);
	}
	/**
	 * @param vehicleNumber 车牌号
	 * @param factoryCode 工厂信息
	 * @param Inspect_Info_Id
	 * @return
	 */
	public BaseInputEntity<PrecheckcardbyidItem>  GetInspectExternalList(String vehicleNumber, String factoryCode,String Inspect_Info_Id) {
		String params="FactoryCode="+factoryCode;
		// This query sends only FactoryCode and VehicleNumber, while GetInspectExternalListPass
		// below adds Inspect_Info_Id as a third parameter.
		params=new StringBuilder(params).append("&VehicleNumber=").append(vehicleNumber).toString();
	       return this.requestHelper.baseGetRequest(Config.GETINSPECTEXTERNALLIST,params,new TypeToken<BaseInputEntity<PrecheckcardbyidItem>>(){}.getType());

	}
/**
 * @param vehicleNumber 车牌号
 * @param factoryCode 工厂代码
 * @param Inspect_Info_Id
 * @return
 */
	public BaseInputEntity<PrecheckcardhistorybyidItem>  GetInspectExternalListPass(String vehicleNumber, String factoryCode,String Inspect_Info_Id) {
		String params="FactoryCode="+factoryCode;
		params=new StringBuilder(params).append("&VehicleNumber=").append(vehicleNumber).toString();
		// Each step copies params into a new StringBuilder, giving
		// FactoryCode=...&VehicleNumber=...&Inspect_Info_Id=... in that order.
		params=new StringBuilder(params).append("&Inspect_Info_Id=").append(Inspect_Info_Id).toString();
	       return this.requestHelper.baseGetRequest(Config.GETINSPECTEXTERNALLISTPASS,params,new TypeToken<BaseInputEntity<PrecheckcardhistorybyidItem>>(){}.getType());

	}
	/**
	 * 根据用户名查询用户待发车计划信息
	 * @return
	 */
	public BaseInputEntity<List<StockInVehicleResultItemList>> RequstGetStockInVehicleList(StockInVehicle stockInVehicle) {
		// Posts the stock-in filter entity and parses the reply as a list of result items.
		return this.requestHelper.postRequest(stockInVehicle,Config.GETSTOCKINVEHICLELIST,new TypeToken<BaseInputEntity<List<StockInVehicleResultItemList>> > (){}.getType());
	}

	
	/**
	 * @SaveWaitStockInVehicle 描述 车辆待入厂登记保存
	 * @param saveWaitStockInVehicle
	 * @return
	 */
	public  BaseInputEntity<List<StockInVehicleResultItemList>> SaveWaitStockInVehicle(SaveWaitStockInVehicle  saveWaitStockInVehicle) {
		// Saving posts the pending stock-in record and, like the list call, parses the reply as a
		// list of StockInVehicleResultItemList.
		return this.requestHelper.postRequest(saveWaitStockInVehicle,Config.SAVEWAITSTOCKINVEHICLE,new TypeToken<BaseInputEntity<List<StockInVehicleResultItemList>> >(){}.getType());
	}

	/**
	 * @SendRequestSapStockInVehicle 描述 向SAP发送车辆待入厂登记信息
	 * @param requestSapStockInVehicle
	 */
	public BaseInputEntity<String> SendRequestSapStockInVehicle(RequestSapStockInVehicle requestSapStockInVehicle) {
		// Sends the stock-in registration through the REQUESTSAPSTOCKINVEHICLE endpoint and
		// returns its String data.
		return this.requestHelper.postRequest(requestSapStockInVehicle,Config.REQUESTSAPSTOCKINVEHICLE);

	}

	/**
	 * @param delStockInVehicle
	 * @return
	 */
	public BaseInputEntity<String> RequestDelStockInVehicle(DelStockInVehicle delStockInVehicle) {
		// Deletion posts the DelStockInVehicle entity and returns the server's String data.
		return this.requestHelper.postRequest(delStockInVehicle,Config.DELSTOCKINVEHICLE);

	}
}
