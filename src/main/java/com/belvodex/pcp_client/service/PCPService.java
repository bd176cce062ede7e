/*
 * Wraps two server calls: fetching dispatching orders for a date range, and saving a job booking.
 * Both calls are stamped with the logged-in user's name from LoginApplication. Each endpoint URL
 * is the app id plus "/api/" plus an action name. requestHelper sends the GET or POST and parses
 * the reply into a BaseInputEntity of the type given.
 */
package com.belvodex.pcp_client.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.belvodex.pcp_client.entity.ReportOrderEntity;
import com.belvodex.pcp_client.entity.ReportWorkEntity;

import java.util.ArrayList;

public class PCPService extends BaseService {
	private Context mContext;
	private RequestHelper requestHelper;
	/**
	 * Built when the service is constructed, so LoginApplication must already hold the app id by
	 * then.
	 */
	private String urls = LoginApplication.getInstance().getAppId() + "/api/";

	public PCPService(Context context) {
		super(context);
		mContext = context;
		requestHelper = new RequestHelper(mContext);
	}

	// 获取派工单列表
	public BaseInputEntity<ArrayList<ReportOrderEntity>> GetDispatchingOrderList(
			String Dispatching_BDate, String Dispatching_EDate) {
		// Builds a query such as "UserName=u&Dispatching_BDate=b&Dispatching_EDate=e", with the
		// dates inserted exactly as passed.
		String params = "";
		params += "UserName=";
		params += LoginApplication.getInstance().getUserinfo().get_user()
				.getUserName();
		params += "&Dispatching_BDate=" + Dispatching_BDate;
		params += "&Dispatching_EDate=" + Dispatching_EDate;
		// The anonymous TypeToken subclass keeps the full generic type, so Gson can build a list
		// of ReportOrderEntity objects.
		return requestHelper.baseGetRequest(urls + "GetDispatchingOrderList",
				params,
				new TypeToken<BaseInputEntity<ArrayList<ReportOrderEntity>>>() {
				}.getType());
	}

	// 上传报工记录
	public BaseInputEntity<String> SaveJobBooking(ReportWorkEntity reEntity) {
		// The caller's entity is changed in place, and any user name it already had is replaced.
		reEntity.setUserName(LoginApplication.getInstance().getUserinfo()
				.get_user().getUserName());
		return requestHelper.basePostRequest(reEntity, urls
				+ "SaveJobBooking", new TypeToken<BaseInputEntity<String>>() {
		}.getType());
	}
}
