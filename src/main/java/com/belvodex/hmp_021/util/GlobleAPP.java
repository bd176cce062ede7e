/*
 * Serves as the application object: onCreate registers it as the shared instance and then creates
 * the database and a table for each listed entity class. Screens share four selection maps keyed
 * by Integer, each created lazily by its getter and kept until its field is set back to null.
 * Activities are registered through addActivity and are all finished by exit, which then ends the
 * process. getLonLat turns the last known location from LocationUtil into a "longitude,latitude"
 * string.
 */
package com.belvodex.hmp_021.util;

import android.app.Activity;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.vo.entity.EkpoEntity;
import com.belvodex.hmp_021.vo.entity.EkpoRcEntity;
import com.belvodex.hmp_021.vo.entity.HLRecEkpoEntity;
import com.belvodex.hmp_021.vo.entity.HLRecEkpoRcEntity;
import com.belvodex.hmp_021.vo.entity.HLRsvEkpoEntity;
import com.belvodex.hmp_021.vo.entity.HLRsvEkpoRcEntity;
import com.belvodex.hmp_021.vo.entity.HLSendEkpoEntity;
import com.belvodex.hmp_021.vo.entity.HLSendEkpoRcEntity;
import com.belvodex.hmp_021.vo.entity.Wgddc;
import com.belvodex.hmp_021.vo.entity.Wgzj;
import com.belvodex.hmp_login.util.LoginApplication;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GlobleAPP extends LoginApplication {
	/**
	 * Assigned in onCreate; until then getInstance creates its own object and caches it.
	 */
	private static GlobleAPP instance;
	public static String BMAP_API_KEY = "YOUR_BAIDU_MAP_API_KEY";
	public static String SharedPreferences_URL = "SharedPreferences_URL";
	// 网络线路
	public static String NETWORKLINE = "out";

	// 用于跳转的标志
	public String chooseJump = "";
	/**
	 * Holds the activities passed to addActivity, in the order added; exit walks it to finish each
	 * one.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	// 送货单点检 已选择项列表
	public HashMap<Integer, EkpoEntity> mapWgddcSel = null;

	// 送货单点收获 已选择项列表
	public HashMap<Integer, HLSendEkpoEntity> mapHlddSel = null;

	// 回厂单点收获 已选择项列表
	public HashMap<Integer, HLRecEkpoEntity> mapHlRecddSel = null;

	/**
	 * Returns the same object as getInstance, typed as the LoginApplication base class.
	 */
	public static LoginApplication getInstance_2() {
		return getInstance();
	}

	/**
	 * The first call creates an empty map; later calls return that same map, so every screen
	 * reading it sees the others' changes.
	 */
	public HashMap<Integer, EkpoEntity> getSelWgddcMap() {
		if (mapWgddcSel == null)
			mapWgddcSel = new HashMap<Integer, EkpoEntity>();
		return mapWgddcSel;
	}

	public static GlobleAPP getInstance() {
		if (instance == null) {
			instance = new GlobleAPP();
		}
		return instance;
	}

	public HashMap<Integer, HLSendEkpoEntity> getSelHlddcMap() {
		if (mapHlddSel == null)
			mapHlddSel = new HashMap<Integer, HLSendEkpoEntity>();
		return mapHlddSel;
	}

	public HashMap<Integer, HLRecEkpoEntity> getSelHlRecddcMap() {
		if (mapHlRecddSel == null)
			mapHlRecddSel = new HashMap<Integer, HLRecEkpoEntity>();
		return mapHlRecddSel;
	}

	/**
	 * Follows the same lazy pattern as the other selection maps: null until getSelHlRsvddcMap is
	 * first called.
	 */
	public HashMap<Integer, HLRsvEkpoEntity> mapHlRsvddSel = null;

	public HashMap<Integer, HLRsvEkpoEntity> getSelHlRsvddcMap() {
		if (mapHlRsvddSel == null)
			mapHlRsvddSel = new HashMap<Integer, HLRsvEkpoEntity>();
		return mapHlRsvddSel;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// After this, getInstance returns the object Android created instead of building a new
		// one.
		instance = this;

		initDataBase();
	}

	/**
	 * A failure from CreateDataBase is only printed; a second manager on the same name and version
	 * then creates tables for ten entity classes.
	 */
	private void initDataBase() {
		try {
			TTDataBaseManager.CreateDataBase(getApplicationContext(),
					Config.dbName, Config.DB_VER);
		} catch (TTDatabaseException e) {
			e.printStackTrace();
		}

		TTDataBaseManager _DB = new TTDataBaseManager(getApplicationContext(),
				Config.dbName, Config.DB_VER);
		ArrayList<Class<?>> _dbTables = new ArrayList<Class<?>>();
		_dbTables.add(EkpoEntity.class);
		_dbTables.add(EkpoRcEntity.class);
		_dbTables.add(HLRecEkpoEntity.class);
		_dbTables.add(HLRecEkpoRcEntity.class);
		_dbTables.add(HLRsvEkpoEntity.class);
		_dbTables.add(HLRsvEkpoRcEntity.class);
		_dbTables.add(HLSendEkpoEntity.class);
		_dbTables.add(HLSendEkpoRcEntity.class);
		_dbTables.add(Wgddc.class);
		_dbTables.add(Wgzj.class);
		_DB.CreateTables(_dbTables);
	}

	// 添加Activity到容器中
	@Override
	public void addActivity(Activity activity) {
		// Finished activities are dropped here, so the list keeps only the open ones.
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing())
				it.remove();
		}
		activityList.add(activity);
	}

	// 遍历所有Activity并finish
	@Override
	public void exit() {
		// Finishes each registered activity, then System.exit(0) ends the process, so nothing
		// after a call to exit runs.
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	public String getChoose() {
		return chooseJump;
	}

	public void setChoose(String choose) {
		chooseJump = choose;
	}

	private Runnable mapLocation = new Runnable() {

		@Override
		public void run() {
			BDLocation loc = LocationUtil.getInstances().getLastKnownLocation();
			if (loc != null) {
				double lon = loc.getLongitude();
				double lat = loc.getLatitude();

				Log.e("lngLat", "lon:" + lon + "  lat" + lat);
			}
		}
	};

	/**
	 * Returns an empty string when no location is known, otherwise longitude before latitude, e.g.
	 * longitude 121.5 and latitude 31.2 give "121.5,31.2".
	 */
	public static String getLonLat() {
		String lonlat = "";
		BDLocation loc = LocationUtil.getInstances().getLastKnownLocation();
		if (loc != null) {
			double lon = loc.getLongitude();
			double lat = loc.getLatitude();
			lonlat = lon + "," + lat;
			Log.e("lngLat", "lon:" + lon + "  lat" + lat);
		}
		return lonlat;
	}
}
