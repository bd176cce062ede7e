/*
 * Stand-in for the backend's stock-in service (成品入库: the pending list, the goods receipt
 * posted to SAP, the history) and its production reporting service (派工任务 and 报工).
 *
 * TRANSFER_STATE: "0" 待入库, "1" 收货入库, "2" 入库失败; a list request for "3" means all.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StockIn {
	/** The columns of a dispatch task, as the reporting screen shows them. */
	private static final List<String> COLUMNS = Arrays.asList("DISPATCHID", "CREATETIME", "ORDERID",
			"FORKLIFTMODEL", "FORKLIFTNO", "MASTHEIGHT", "ACCESSORY", "VALVEBLOCK", "SALESTYPE", "COUNT",
			"JHWGDATE", "CUSTOM");
	private static final List<String> MORE = Arrays.asList("STATUS", "TSID", "REMARK1", "REMARK2",
			"REMARK3", "TLEVEL");

	private final Store db;

	StockIn(Store db) {
		this.db = db;
	}

	/** GetStockInVehicleList: records by state, factories, posting dates and vehicle number. */
	List<Map<String, String>> list(JsonObject body) {
		String state = StandInServer.str(body, "TransferState");
		LocalDate from = Store.day(StandInServer.str(body, "SDate"));
		LocalDate to = Store.day(StandInServer.str(body, "EDate"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> s : db.stockIns) {
			if ((state.isEmpty() || state.equals("3") || state.equals(s.get("TRANSFER_STATE")))
					&& Store.oneOf(StandInServer.str(body, "WerksList"), s.get("WERKS"))
					&& Store.plate(StandInServer.str(body, "VehicleNumber").trim(), s.get("VEHICLENUMBER"))
					&& Store.inRange(s.getOrDefault("PSTNG_DATE", ""), from, to, false)) {
				rows.add(row(s));
			}
		}
		return rows;
	}

	/** SaveWaitStockInVehicle: registers a vehicle of a known order; answers the pending list. */
	Map<String, Object> register(JsonObject body) {
		String plate = StandInServer.str(body, "VehicleNumber").trim().toUpperCase();
		String werks = StandInServer.str(body, "werksList");
		List<Object> none = new ArrayList<>();
		if (plate.isEmpty()) {
			throw new StandInServer.Refused("请输入车号", none);
		}
		if (pending(plate, werks) != null) {
			throw new StandInServer.Refused("车号" + plate + "已在待入库列表中", none);
		}
		Map<String, String> order = null;
		for (Map<String, String> o : db.orders) {
			if (o.get("VEHICLENUMBER").equals(plate) && Store.oneOf(werks, o.get("WERKS"))) {
				order = o;
			}
		}
		if (order == null) {
			throw new StandInServer.Refused("未找到车号" + plate + "的生产订单", none);
		}
		Store.User u = db.tokens.get(StandInServer.str(body, "Token"));
		Map<String, String> s = new LinkedHashMap<>(order);
		s.put("VEHICLE_STOCKIN_ID", Store.nextId(db.stockIns, "VEHICLE_STOCKIN_ID"));
		s.put("TRANSFER_STATE", "0");
		s.put("OPERATE_DATE", Store.now());
		s.put("OPERATE_USER_NAME", u == null ? "" : u.UserName);
		s.put("OPERATE_REAL_NAME", u == null ? "" : u.RealName);
		db.stockIns.add(s);
		JsonObject q = new JsonObject();
		q.addProperty("TransferState", "0");
		q.addProperty("WerksList", werks);
		return StandInServer.reply("1", "车号" + plate + "已加入待入库列表", list(q));
	}

	/** RequestSapStockInVehicle: posts the goods receipt of pending vehicles; Result "1" on success. */
	Map<String, Object> post(JsonObject body) {
		LocalDate date = Store.day(StandInServer.str(body, "PstngDate"));
		if (date == null) {
			throw new StandInServer.Refused("过账日期无效", "0");
		}
		List<Map<String, String>> records = new ArrayList<>();
		JsonElement list = body.get("VehicleNumberList");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				String plate = StandInServer.str(e.getAsJsonObject(), "VehicleNumber");
				Map<String, String> s = pending(plate, StandInServer.str(e.getAsJsonObject(), "WerksList"));
				if (s == null) {
					throw new StandInServer.Refused("车号" + plate + "不在待入库列表中", "0");
				}
				records.add(s);
			}
		}
		if (records.isEmpty()) {
			throw new StandInServer.Refused("没有要入库的车辆", "0");
		}
		Store.User u = db.tokens.get(StandInServer.str(body, "Token"));
		for (Map<String, String> s : records) {
			s.put("TRANSFER_STATE", "1");
			s.put("PSTNG_DATE", date.format(Store.DATE));
			s.put("SAP_RETURNEDVALUE", "收货入库成功，物料凭证" + (4900000100L + ++db.serial));
			s.put("OPERATE_DATE", Store.now());
			s.put("OPERATE_USER_NAME", u == null ? "" : u.UserName);
			s.put("OPERATE_REAL_NAME", u == null ? "" : u.RealName);
		}
		return StandInServer.reply("1", "入库成功" + records.size() + "台", "1");
	}

	/** DelStockInVehicle: removes a pending vehicle. */
	Map<String, Object> delete(JsonObject body) {
		String plate = StandInServer.str(body, "VehicleNumber");
		Map<String, String> s = pending(plate, StandInServer.str(body, "WerksList"));
		if (s == null) {
			throw new StandInServer.Refused("车号" + plate + "不在待入库列表中", "");
		}
		db.stockIns.remove(s);
		return StandInServer.reply("1", "删除成功", "");
	}

	private Map<String, String> pending(String plate, String werks) {
		for (Map<String, String> s : db.stockIns) {
			if (s.get("TRANSFER_STATE").equals("0") && s.get("VEHICLENUMBER").equalsIgnoreCase(plate.trim())
					&& Store.oneOf(werks, s.get("WERKS"))) {
				return s;
			}
		}
		return null;
	}

	private static Map<String, String> row(Map<String, String> s) {
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : new String[] {"VEHICLE_STOCKIN_ID", "AUFNR", "VEHICLENUMBER", "TRANSFER_STATE",
				"SAP_RETURNEDVALUE", "REMARK", "OPERATE_DATE", "OPERATE_USER_NAME", "OPERATE_REAL_NAME",
				"PSTNG_DATE", "MATNR", "WERKS"}) {
			r.put(k, s.getOrDefault(k, ""));
		}
		return r;
	}

	/** GetDispatchingOrderList: the user's tasks dispatched from Dispatching_BDate to Dispatching_EDate. */
	List<Object> tasks(Map<String, String> q) {
		LocalDate from = Store.day(q.getOrDefault("Dispatching_BDate", ""));
		LocalDate to = Store.day(q.getOrDefault("Dispatching_EDate", ""));
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> t : db.tasks) {
			if (t.get("UserName").equalsIgnoreCase(q.getOrDefault("UserName", ""))
					&& Store.inRange(t.get("CREATETIME"), from, to, false)) {
				Map<String, Object> e = new LinkedHashMap<>();
				e.put("ProcessCode", t.get("ProcessCode"));
				e.put("ProcessName", t.get("ProcessName"));
				e.put("PlanType", t.get("PlanType"));
				e.put("ColumnName", COLUMNS);
				List<Object> map = new ArrayList<>();
				for (List<String> keys : Arrays.asList(COLUMNS, MORE)) {
					for (String k : keys) {
						Map<String, String> kv = new LinkedHashMap<>();
						kv.put("Key", k);
						kv.put("Value", t.getOrDefault(k, ""));
						map.add(kv);
					}
				}
				e.put("MapList", map);
				rows.add(e);
			}
		}
		return rows;
	}

	/** SaveJobBooking: reports the task by TSID, or the user's open tasks of the forklift number. */
	Map<String, Object> book(JsonObject body) {
		String tsid = StandInServer.str(body, "TSID");
		String forklift = StandInServer.str(body, "ForkliftNo");
		String user = StandInServer.str(body, "UserName");
		List<String> booked = new ArrayList<>();
		for (Map<String, String> t : db.tasks) {
			if (!t.get("STATUS").equals("1") && (!tsid.isEmpty() ? t.get("TSID").equals(tsid)
					: t.get("FORKLIFTNO").equalsIgnoreCase(forklift.trim())
							&& (user.isEmpty() || t.get("UserName").equalsIgnoreCase(user)))) {
				t.put("STATUS", "1");
				booked.add(t.get("TSID"));
			}
		}
		if (booked.isEmpty()) {
			throw new StandInServer.Refused("没有待报工的派工任务：" + (tsid.isEmpty() ? forklift : tsid), "");
		}
		return StandInServer.reply("1", "报工成功", String.join(",", booked));
	}
}
