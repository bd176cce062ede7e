/*
 * Sends the ZHMP021_SET_VEHICLE_INSPECT SAP call through the RequestHelper inherited from
 * BaseService. Before the call, it asks CommonService for the mapped MES user name.
 */
package com.belvodex.hmp_021.service.impl;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.service.CommonService;
import com.tt.android.util.TTLogUtil;

import java.util.List;
import java.util.Map;

public class SapServiceImpl extends BaseService {
	public Context context;
	public static SapServiceImpl sapServiceImpl;

	public SapServiceImpl(Context context) {
		super(context);
	}

	/**
	 * The first call's Context builds the shared instance; later calls return that instance and
	 * ignore their argument.
	 */
	public static SapServiceImpl getInstance(Context context) {
		if (sapServiceImpl == null) {
			sapServiceImpl = new SapServiceImpl(context);
		}
		return sapServiceImpl;
	}

	/**
	 * (ZHMP021_SET_VEHICLE_INSPECT 登记保存车辆待入厂登记信息（Table） 描述 )
	 * 
	 * @param inField
	 * @param inTable
	 * @return
	 */
	public BaseInputEntity<SAPOutputEntity> ZHMP021_Set_Vehicle_Inspect(
			Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable) {
		BaseInputEntity<String> vmsEntitry = new CommonService(getContext())
				.getMapUserName("MES");
		// A tag other than "1" is only logged, and the SAP call below is still made.
		if (!"1".equals(vmsEntitry.getTag())) {
			TTLogUtil.i("vmsEntitry.getMessage():" + vmsEntitry.getMessage());
		}
		BaseInputEntity<SAPOutputEntity> returnbaseInputEntity = null;
		SAPInputEntity sapInputEntity = new SAPInputEntity();
		String SAPName = "ZHMP021_SET_VEHICLE_INSPECT";
		sapInputEntity.setSAPName(SAPName);
		try {
			// The caller's fields and tables are passed through as given; only RET_VAL and RET_MSG
			// are requested back.
			String[] outField = { "RET_VAL", "RET_MSG" };
			TTLogUtil.i("sap同步内部");
			sapInputEntity.setInField(inField);
			sapInputEntity.setInTable(inTable);
			sapInputEntity.setOutField(outField);
			returnbaseInputEntity = this.getRequestHelper().sapRequest(
					sapInputEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when building or sending the request throws.
		return returnbaseInputEntity;
	}

}
