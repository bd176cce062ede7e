/*
 * Stand-in for the backend's InspectCall service (POST /HMP_021/api/InspectCall): the named
 * methods on the vehicle inspections, answered as the requested out tables.
 *
 * STATE of an inspection: "0" 待提交, "1" 待审核, "2" 已审核 (passed), "3" 已驳回 (rejected);
 * SYNC_SAP_STATE "0" 未同步, "1" 已同步. GetInspectList filters by these codes. The State filter
 * of SearchInspectList is the monitoring screen's: "1" 待提交, "2" 审核中, "4" 审核通过,
 * "5" 驳回, which are the stored "0", "1", "2" and "3".
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InspectCalls {
	private static final Map<String, String> SEARCH_STATE = new LinkedHashMap<>();

	static {
		SEARCH_STATE.put("1", "0");
		SEARCH_STATE.put("2", "1");
		SEARCH_STATE.put("4", "2");
		SEARCH_STATE.put("5", "3");
	}

	private final Store db;

	InspectCalls(Store db) {
		this.db = db;
	}

	Map<String, Object> call(JsonObject req) {
		String method = StandInServer.str(req, "MethodName");
		JsonObject in = StandInServer.obj(req, "InField");
		try {
			List<Map<String, String>> rows;
			String message = "";
			switch (method) {
			case "GetUserFactoryList":
				rows = factories(StandInServer.str(in, "UserName"));
				break;
			case "GetInspectList":
				rows = search(in, StandInServer.str(in, "State"));
				break;
			case "SearchInspectList":
				String state = StandInServer.str(in, "State");
				rows = search(in, SEARCH_STATE.getOrDefault(state, state));
				break;
			case "GetInspectDetailList":
				rows = db.details.get(inspection(StandInServer.str(in, "InspectId")).get("INSPECT_ID"));
				break;
			case "GetInspectAuditList":
				rows = new ArrayList<>();
				for (Map<String, String> a : db.auditRows) {
					if (a.get("INSPECT_ID").equals(StandInServer.str(in, "InspectId"))) {
						rows.add(a);
					}
				}
				break;
			case "SetInspectState":
				message = setState(in);
				rows = null;
				break;
			case "SetInspectResult":
				message = setResult(in);
				rows = null;
				break;
			case "SetInspectSap":
				message = setSap(in);
				rows = null;
				break;
			default:
				throw new StandInServer.Refused("未知的方法：" + method, null);
			}
			return answer(req, "1", message, rows, method.equals("GetInspectDetailList"));
		} catch (StandInServer.Refused r) {
			return answer(req, "0", r.getMessage(), null, false);
		}
	}

	/** The reply: RETVAL/RETMSG and one list of rows per requested out table, holding its columns. */
	private static Map<String, Object> answer(JsonObject req, String tag, String message,
			List<Map<String, String>> rows, boolean withJudge) {
		Map<String, String> outField = new LinkedHashMap<>();
		outField.put("RETVAL", tag.equals("1") ? "S" : "E");
		outField.put("RETMSG", message);
		List<List<Map<String, String>>> tables = new ArrayList<>();
		for (Map.Entry<String, JsonElement> t : StandInServer.obj(req, "OutTable").entrySet()) {
			List<Map<String, String>> table = new ArrayList<>();
			if (t.getKey().equals("Result") && rows != null && t.getValue().isJsonArray()) {
				for (Map<String, String> row : rows) {
					Map<String, String> r = new LinkedHashMap<>();
					for (JsonElement c : t.getValue().getAsJsonArray()) {
						r.put(c.getAsString(), cell(row, c.getAsString()));
					}
					if (withJudge) {
						// read by the callers though not requested
						r.put("INSPECT_JUDGE", cell(row, "INSPECT_JUDGE"));
					}
					table.add(r);
				}
			}
			tables.add(table);
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("OutField", outField);
		result.put("OutTable", tables);
		return StandInServer.reply(tag, message, result);
	}

	/** A column's value, never null; the dates the callers cut to 10 characters stay that long. */
	private static String cell(Map<String, String> row, String column) {
		String v = row.getOrDefault(column, "");
		return (column.equals("INSPECT_DATE") || column.equals("SYNC_DATE")) && v.length() < 10
				? String.format("%-19s", v) : v;
	}

	private List<Map<String, String>> factories(String userName) {
		Store.User u = db.user(userName);
		if (u == null) {
			throw new StandInServer.Refused("用户不存在：" + userName, null);
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (String code : u.Factories) {
			Map<String, String> r = new LinkedHashMap<>();
			r.put("FACTORY_CODE", code);
			r.put("FACTORY_DESC", db.factories.getOrDefault(code, ""));
			rows.add(r);
		}
		return rows;
	}

	/** Inspections by the filters of GetInspectList/SearchInspectList, newest first; "" filters nothing. */
	private List<Map<String, String>> search(JsonObject in, String state) {
		String sync = StandInServer.str(in, "SyncSapState");
		String plate = StandInServer.str(in, "VehicleNumber").trim();
		String factories = StandInServer.str(in, "FactoryCode");
		String tester = StandInServer.str(in, "TesterUserName");
		LocalDate from = Store.day(StandInServer.str(in, "InspectDateBegin"));
		LocalDate to = Store.day(StandInServer.str(in, "InspectDateEnd"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> i : db.inspections) {
			if ((state.isEmpty() || state.equals(i.get("STATE")))
					&& (sync.isEmpty() || sync.equals(i.get("SYNC_SAP_STATE")))
					&& Store.plate(plate, i.get("VEHICLE_NUMBER"))
					&& Store.oneOf(factories, i.get("FACTORY_CODE"))
					&& (tester.isEmpty() || tester.equalsIgnoreCase(i.get("TESTER_USER_NAME")))
					&& Store.inRange(i.get("INSPECT_DATE"), from, to, true)) {
				rows.add(i);
			}
		}
		rows.sort((a, b) -> b.get("INSPECT_DATE").compareTo(a.get("INSPECT_DATE")));
		return rows;
	}

	private Map<String, String> inspection(String id) {
		Map<String, String> i = Store.first(db.inspections, "INSPECT_ID", id);
		if (i == null) {
			throw new StandInServer.Refused("检验单不存在：" + id, null);
		}
		return i;
	}

	/** The review of a pending inspection: State "1" passes it, "0" rejects it. */
	private String setState(JsonObject in) {
		Map<String, String> i = inspection(StandInServer.str(in, "InspectId"));
		String state = StandInServer.str(in, "State");
		if (!state.equals("1") && !state.equals("0")) {
			throw new StandInServer.Refused("无效的审核状态：" + state, null);
		}
		if (!i.get("STATE").equals("1")) {
			throw new StandInServer.Refused("车号" + i.get("VEHICLE_NUMBER") + "不是待审核状态", null);
		}
		String userName = StandInServer.str(in, "UserName");
		String now = Store.now();
		i.put("STATE", state.equals("1") ? "2" : "3");
		i.put("INSPECTOR_USER_NAME", userName);
		i.put("INSPECTOR_REAL_NAME", StandInServer.str(in, "RealName"));
		i.put("INSPECTOR_DATE", now);
		db.addAudit(i.get("INSPECT_ID"), userName, StandInServer.str(in, "RealName"), now,
				state.equals("1") ? "2" : "3");
		return state.equals("1") ? "复检通过" : "已驳回";
	}

	/** A new judgement of one re-judgeable (EDIT_FLAG "1") check item. */
	private String setResult(JsonObject in) {
		Map<String, String> i = inspection(StandInServer.str(in, "InspectId"));
		String detailId = StandInServer.str(in, "InspectDetailID");
		Map<String, String> d = Store.first(db.details.getOrDefault(i.get("INSPECT_ID"),
				Collections.<Map<String, String>>emptyList()), "INSPECT_DETAIL_ID", detailId);
		if (d == null) {
			throw new StandInServer.Refused("检验明细不存在：" + detailId, null);
		}
		if (!d.get("EDIT_FLAG").equals("1")) {
			throw new StandInServer.Refused(d.get("INSPECT_ITEM_NAME") + "不可修改", null);
		}
		d.put("INSPECT_RESULT", StandInServer.str(in, "Result"));
		d.put("STANDARD_DEMAND", StandInServer.str(in, "ResultDesc"));
		return "已保存";
	}

	/** The outcome of sending a passed inspection to SAP. */
	private String setSap(JsonObject in) {
		Map<String, String> i = inspection(StandInServer.str(in, "InspectId"));
		if (!i.get("STATE").equals("2")) {
			throw new StandInServer.Refused("车号" + i.get("VEHICLE_NUMBER") + "未审核通过，不能同步SAP", null);
		}
		String date = Store.dateTime(StandInServer.str(in, "SyncDate"));
		i.put("SYNC_SAP_STATE", StandInServer.str(in, "SyncSapState").equals("1") ? "1" : "0");
		i.put("REASON", StandInServer.str(in, "Reason"));
		i.put("SYNC_DATE", date == null ? Store.now() : date);
		return "已保存";
	}
}
