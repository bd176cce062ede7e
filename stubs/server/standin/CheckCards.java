/*
 * Stand-in for the backend's check card (预检卡/PDI) service: the cards waiting for their PDI
 * check, the check points, the stored results with their SAP state, the pass history and the
 * monitor list.
 *
 * Card Status: "0" 检验未提交, "1" 待PDI检验, "2" 再次待检验 (the last result failed), "3" 检验完成.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the check card requests over the shared Store: the lookups read db.cards, db.results and
 * db.resultItems, save appends a result and moves its card's Status, and syncSap flags a passed
 * result as synced. Every reply row comes from row, which copies a card's fields and overlays one
 * result's fields, while items expands db.checkItems into the check point tree with each point's
 * stored value. A result counts as passed when none of its stored point values is "0", and last
 * takes a card's newest result by its position in db.results. The paged lists are cut PAGE rows at
 * a time from a 1-based PIndex.
 */
class CheckCards {
	private static final String[] STATUS_TEXT = {"检验未提交", "待PDI检验", "再次待检验", "检验完成"};
	/** Rows per page of the paged lists. */
	static final int PAGE = 10;

	private final Store db;

	CheckCards(Store db) {
		this.db = db;
	}

	/** GetInspectExternal: the factory's cards still to be checked. */
	List<Object> pending(Map<String, String> q) {
		String plate = plateFilter(q.getOrDefault("VehicleNumber", ""));
		String inside = q.getOrDefault("InsideExport", "");
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> c : db.cards) {
			// Completed cards ("3") are skipped, and the InsideExport filter applies only when it
			// is "1" or "2"; any other value, including a missing one, lets every card through.
			if (!c.get("Status").equals("3") && Store.oneOf(q.getOrDefault("FactoryCode", ""), c.get("FactoryCode"))
					&& Store.plate(plate, c.get("VehicleNumber"))
					&& (!inside.equals("1") && !inside.equals("2") || inside.equals(c.get("InsideExport")))) {
				rows.add(row(c, null));
			}
		}
		return rows;
	}

	/** GetInspectExternalList: a card with its check points, as they stood after its last check. */
	Map<String, Object> form(Map<String, String> q) {
		// An empty id makes card look the card up by vehicle number and factory.
		Map<String, String> c = card("", q.getOrDefault("VehicleNumber", ""), q.getOrDefault("FactoryCode", ""));
		Map<String, String> last = last(c);
		Map<String, Object> r = row(c, null);
		// The default "1" marks every point as passed on a card that has no result yet, and also
		// any point missing from its last result; logEntry and latest pass "" instead.
		r.put("Item", items(last == null ? null : db.resultItems.get(last.get("Inspect_result_id")), "1"));
		return r;
	}

	/** SaveInspectExternalResult: stores a result; the card is done ("3") or waits again ("2"). */
	Map<String, Object> save(JsonObject body) {
		Map<String, String> c;
		try {
			c = card(StandInServer.str(body, "Inspect_Info_Id"), StandInServer.str(body, "VehicleNumber"),
					StandInServer.str(body, "FactoryCode"));
		} catch (StandInServer.Refused r) {
			// Rethrown with "" as the second value in place of the null that card gives.
			throw new StandInServer.Refused(r.getMessage(), "");
		}
		if (c.get("Status").equals("3")) {
			throw new StandInServer.Refused("车号" + c.get("VehicleNumber") + "已检验完成", "3");
		}
		Map<String, String> sent = new HashMap<>();
		JsonElement list = body.get("ItemList");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				sent.put(StandInServer.str(e.getAsJsonObject(), "InspectExternalItemID"),
						StandInServer.str(e.getAsJsonObject(), "InspectResult"));
			}
		}
		// Refused with the card's current Status when ItemList is missing, not an array or empty.
		if (sent.isEmpty()) {
			throw new StandInServer.Refused("没有检验项", c.get("Status"));
		}
		Map<String, String> items = new HashMap<>();
		int failed = 0;
		// Every defined check point is scored, not only the points sent, and a point passes only
		// when it was sent as "1". For example, with points A, B and C defined and {A:"1", B:"0"}
		// sent, items becomes A=1, B=0, C=0, failed is 2, the card moves to "2" and the message
		// reads 保存成功，2项不合格.
		for (Store.CheckItem ci : db.checkItems) {
			for (List<String> d : ci.Detail) {
				String v = "1".equals(sent.get(d.get(0))) ? "1" : "0";
				items.put(d.get(0), v);
				failed += v.equals("1") ? 0 : 1;
			}
		}
		String token = StandInServer.str(body, "token");
		// The token is read from "token", then from "Token". An unknown token does not refuse the
		// save; it leaves the user fields empty.
		Store.User u = db.tokens.get(token.isEmpty() ? StandInServer.str(body, "Token") : token);
		Map<String, String> r = new LinkedHashMap<>();
		r.put("Inspect_result_id", Store.nextId(db.results, "Inspect_result_id"));
		r.put("Inspect_Info_Id", c.get("Inspect_Info_Id"));
		r.put("ExternalUserName", u == null ? "" : u.UserName);
		r.put("ExternalRealName", u == null ? "" : u.RealName);
		r.put("ExternalDate", Store.now());
		// A new result always starts unsynced, so syncSap can send it once.
		r.put("SyncSapState", "0");
		r.put("Reason", "");
		r.put("SyncDate", "");
		db.results.add(r);
		db.resultItems.put(r.get("Inspect_result_id"), items);
		c.put("Status", failed == 0 ? "3" : "2");
		return StandInServer.reply("1", failed == 0 ? "保存成功，检验全部合格" : "保存成功，" + failed + "项不合格",
				c.get("Status"));
	}

	/** GetInspectExternalPass: passed results checked in [sDATE, eDATE], newest first, paged. */
	Map<String, Object> passed(JsonObject body) {
		LocalDate from = Store.day(StandInServer.str(body, "sDATE"));
		LocalDate to = Store.day(StandInServer.str(body, "eDATE"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> r : db.results) {
			Map<String, String> c = Store.first(db.cards, "Inspect_Info_Id", r.get("Inspect_Info_Id"));
			if (passed(r) && matches(c, body) && Store.inRange(r.get("ExternalDate"), from, to, false)) {
				rows.add(row(c, r));
			}
		}
		// The order comes from comparing the ExternalDate strings in descending order.
		rows.sort((a, b) -> ((String) b.get("ExternalDate")).compareTo((String) a.get("ExternalDate")));
		return page(rows, StandInServer.str(body, "PIndex"));
	}

	/** GetInspectExternalMonitor: the cards completed in [sDATE, eDATE] with their last result, paged. */
	Map<String, Object> monitor(JsonObject body) {
		LocalDate from = Store.day(StandInServer.str(body, "sDATE"));
		LocalDate to = Store.day(StandInServer.str(body, "eDATE"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> c : db.cards) {
			// Cards are filtered by CompletionDate and left in db.cards order, without sorting.
			if (matches(c, body) && Store.inRange(c.get("CompletionDate"), from, to, false)) {
				rows.add(row(c, last(c)));
			}
		}
		return page(rows, StandInServer.str(body, "PIndex"));
	}

	/** GetInspectExternalLog: every result of a card, newest first. */
	List<Object> log(Map<String, String> q) {
		List<Object> rows = new ArrayList<>();
		Map<String, String> c = Store.first(db.cards, "Inspect_Info_Id", q.getOrDefault("Inspect_Info_Id", ""));
		// An unknown id gives a null card, so results returns an empty list and the log is empty.
		for (Map<String, String> r : results(c)) {
			rows.add(row(c, r));
		}
		return rows;
	}

	/** GetInspectExternalListLog: one result with its check points. */
	Map<String, Object> logEntry(Map<String, String> q) {
		String id = q.getOrDefault("Inspect_result_id", "");
		Map<String, String> r = Store.first(db.results, "Inspect_result_id", id);
		if (r == null) {
			throw new StandInServer.Refused("未找到检验记录：" + id, null);
		}
		Map<String, Object> row = row(Store.first(db.cards, "Inspect_Info_Id", r.get("Inspect_Info_Id")), r);
		row.put("Item", items(db.resultItems.get(id), ""));
		return row;
	}

	/** GetInspectExternalListPass: a card with its last result and that result's check points. */
	Map<String, Object> latest(Map<String, String> q) {
		Map<String, String> c = card(q.getOrDefault("Inspect_Info_Id", ""), q.getOrDefault("VehicleNumber", ""),
				q.getOrDefault("FactoryCode", ""));
		Map<String, String> last = last(c);
		Map<String, Object> row = row(c, last);
		row.put("Item", items(last == null ? null : db.resultItems.get(last.get("Inspect_result_id")), ""));
		return row;
	}

	/** SyncSAP: sends a passed result to SAP (here: marks it synced). */
	Map<String, Object> syncSap(JsonObject body) {
		String id = StandInServer.str(body, "InspectResultID");
		Map<String, String> r = Store.first(db.results, "Inspect_result_id",
				id.isEmpty() ? StandInServer.str(body, "Inspect_result_id") : id);
		if (r == null) {
			throw new StandInServer.Refused("未找到检验记录：" + id, "");
		}
		// The checks run in order: the result must have passed and must not already be synced.
		// Only then is it stamped with "1", the time and 同步成功.
		if (!passed(r)) {
			throw new StandInServer.Refused("检验未全部合格，不能同步SAP", "");
		}
		if (r.get("SyncSapState").equals("1")) {
			throw new StandInServer.Refused("该检验结果已同步SAP", "");
		}
		r.put("SyncSapState", "1");
		r.put("SyncDate", Store.now());
		r.put("Reason", "同步成功");
		String lot = StandInServer.str(body, "Prueflos");
		return StandInServer.reply("1", "同步SAP成功" + (lot.isEmpty() ? "" : "，检验批" + lot), "1");
	}

	/** The card by its id, else by vehicle number (and factory); refused when there is none. */
	private Map<String, String> card(String id, String plate, String factory) {
		for (Map<String, String> c : db.cards) {
			// A non-empty id other than the literal "null" matches on Inspect_Info_Id alone.
			// Otherwise the trimmed plate is compared without case, together with the factory, and
			// the first matching card wins.
			if (!id.isEmpty() && !id.equals("null") ? c.get("Inspect_Info_Id").equals(id)
					: c.get("VehicleNumber").equalsIgnoreCase(plate.trim()) && Store.oneOf(factory, c.get("FactoryCode"))) {
				return c;
			}
		}
		throw new StandInServer.Refused("未找到车号" + plate + "的预检卡", null);
	}

	/** Factory and vehicle number filters of the paged lists ("0000" = any vehicle). */
	private static boolean matches(Map<String, String> c, JsonObject body) {
		return Store.oneOf(StandInServer.str(body, "FactoryCode"), c.get("FactoryCode"))
				&& Store.plate(plateFilter(StandInServer.str(body, "VehicleNumber")), c.get("VehicleNumber"));
	}

	private static String plateFilter(String plate) {
		// Trims the plate, and turns the wildcard "0000" into "", the value pending and matches
		// pass on to Store.plate.
		return plate.trim().equals("0000") ? "" : plate.trim();
	}

	private List<Map<String, String>> results(Map<String, String> c) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> r : db.results) {
			if (c != null && r.get("Inspect_Info_Id").equals(c.get("Inspect_Info_Id"))) {
				// Inserting at index 0 reverses the order of db.results. Because save appends new
				// results, the newest result comes first and last can take index 0. A null card
				// gives an empty list.
				rows.add(0, r);
			}
		}
		return rows;
	}

	private Map<String, String> last(Map<String, String> c) {
		List<Map<String, String>> rows = results(c);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private boolean passed(Map<String, String> r) {
		// The result passes when no point stored for it is "0".
		return !db.resultItems.get(r.get("Inspect_result_id")).containsValue("0");
	}

	/** A card's fields, with a result's fields when there is one (else an unsynced blank). */
	private static Map<String, Object> row(Map<String, String> c, Map<String, String> r) {
		// The copy keeps the stored card unchanged when result fields and extra keys are put on
		// the row.
		Map<String, Object> row = new LinkedHashMap<>(c);
		// Status "0" to "3" indexes STATUS_TEXT, so "2" shows 再次待检验.
		row.put("StatusEx", STATUS_TEXT[Integer.parseInt(c.get("Status"))]);
		String id = r == null ? "" : r.get("Inspect_result_id");
		// The same id goes under both key spellings; it is "" when there is no result.
		row.put("InspectResultID", id);
		row.put("Inspect_result_id", id);
		for (String k : new String[] {"ExternalDate", "ExternalUserName", "ExternalRealName", "Reason", "SyncDate"}) {
			row.put(k, r == null ? "" : r.get(k));
		}
		row.put("SyncSapState", r == null ? "0" : r.get("SyncSapState"));
		return row;
	}

	/** The check points, each result from results, or dflt where it has none. */
	private List<Object> items(Map<String, String> results, String dflt) {
		List<Object> items = new ArrayList<>();
		for (Store.CheckItem ci : db.checkItems) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("Inspect_external_id", ci.id);
			item.put("Inspect_external_name", ci.name);
			item.put("Inspect_external_alias", ci.alias);
			item.put("Inspect_external_remark", ci.remark);
			List<Object> detail = new ArrayList<>();
			for (List<String> d : ci.Detail) {
				Map<String, String> p = new LinkedHashMap<>();
				p.put("Inspect_external_item_id", d.get(0));
				p.put("Inspect_external_item_name", d.get(1));
				p.put("Inspect_external_item_alias", "");
				p.put("Inspect_external_item_remark", "");
				// A point missing from results, or every point when results is null, gets dflt.
				p.put("Inspect_result", results == null ? dflt : results.getOrDefault(d.get(0), dflt));
				detail.add(p);
			}
			item.put("Detail", detail);
			items.add(item);
		}
		return items;
	}

	private static Map<String, Object> page(List<Map<String, Object>> rows, String pIndex) {
		int p;
		try {
			// PIndex values below 1 become page 1, and so does text that is not a number.
			p = Math.max(1, Integer.parseInt(pIndex.trim()));
		} catch (NumberFormatException e) {
			p = 1;
		}
		Map<String, Object> r = new LinkedHashMap<>();
		// Both bounds are clamped to the row count. With 23 rows, page 2 gives rows 10 to 19, page
		// 3 gives rows 20 to 22, and page 4 gives an empty list. The list is a subList view of
		// rows.
		r.put("List", rows.subList(Math.min(rows.size(), (p - 1) * PAGE), Math.min(rows.size(), p * PAGE)));
		return r;
	}
}
