/*
 * Stand-in for the backend's database: the data of stubs/server/data.json, with its relative
 * dates rendered from the day the server starts, kept in memory and changed by the calls.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Store {
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
	private static final Pattern DAY = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

	static class User {
		String UserName;
		String RealName;
		String Mobile;
		List<String> Factories;
		Map<String, String> Accounts;
		List<Map<String, String>> Menus;
	}

	static class CheckItem {
		String id;
		String name;
		String alias;
		String remark;
		List<List<String>> Detail;
	}

	// fields as named in data.json
	Map<String, String> factories;
	List<User> users;
	Map<String, Map<String, String>> mesUsers;
	Map<String, Map<String, String>> itemTypes;
	List<Map<String, String>> inspections;
	Map<String, List<List<String>>> inspectionItems;
	List<List<String>> audits;
	List<Map<String, String>> cards;
	List<CheckItem> checkItems;
	List<Map<String, String>> results;
	List<Map<String, String>> orders;
	List<Map<String, String>> stockIns;
	List<Map<String, String>> tasks;
	List<Map<String, String>> news;

	// made from the above at load, then kept up to date by the calls
	transient Map<String, List<Map<String, String>>> details;
	transient List<Map<String, String>> auditRows;
	/** result id -> check point id -> "1" passed / "0" failed */
	transient Map<String, Map<String, String>> resultItems;
	transient Map<String, User> tokens;
	transient int serial;

	static Store load(Path file) throws IOException {
		JsonElement tree = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		Store s = new Gson().fromJson(render(tree, LocalDate.now()), Store.class);
		s.prepare();
		return s;
	}

	/** Replaces every "today[+-n][ HH:mm[:ss]]" string of the tree by its date. */
	private static JsonElement render(JsonElement e, LocalDate today) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
				o.add(m.getKey(), render(m.getValue(), today));
			}
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				a.add(render(x, today));
			}
			return a;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = RELATIVE.matcher(e.getAsString());
			if (m.matches()) {
				LocalDate d = today.plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
				if (m.group(2) == null) {
					return new JsonPrimitive(d.format(DATE));
				}
				return new JsonPrimitive(d.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
						m.group(4) == null ? 0 : Integer.parseInt(m.group(4))).format(DATE_TIME));
			}
		}
		return e;
	}

	private void prepare() {
		for (Map<String, String> i : inspections) {
			i.put("FACTORY_DESC", factories.getOrDefault(i.get("FACTORY_CODE"), ""));
			if (!i.containsKey("AUFNR")) {
				Map<String, String> o = first(orders, "VEHICLENUMBER", i.get("VEHICLE_NUMBER"));
				Map<String, String> c = first(cards, "InspectID", i.get("INSPECT_ID"));
				i.put("AUFNR", o != null ? o.get("AUFNR") : c != null ? c.get("Aufnr") : "");
			}
			realNames(i);
		}
		details = new HashMap<>();
		for (Map.Entry<String, List<List<String>>> e : inspectionItems.entrySet()) {
			List<Map<String, String>> rows = new ArrayList<>();
			for (List<String> it : e.getValue()) {
				Map<String, String> r = new LinkedHashMap<>(itemTypes.get(it.get(0)));
				r.put("INSPECT_DETAIL_ID", e.getKey() + "-" + (rows.size() + 1));
				r.put("INSPECT_ITEM_ID", it.get(0));
				r.put("INSPECT_VALUE", it.get(1));
				r.put("INSPECT_RESULT", it.get(2));
				r.put("ORDER_NUMBER", String.valueOf(rows.size() + 1));
				rows.add(r);
			}
			details.put(e.getKey(), rows);
		}
		auditRows = new ArrayList<>();
		for (List<String> a : audits) {
			User u = user(a.get(1));
			addAudit(a.get(0), a.get(1), u == null ? "" : u.RealName, a.get(2), a.get(3));
		}
		resultItems = new HashMap<>();
		for (Map<String, String> r : results) {
			Map<String, String> items = new HashMap<>();
			List<String> failed = Arrays.asList(String.valueOf(r.remove("Failed")).split(","));
			for (CheckItem ci : checkItems) {
				for (List<String> d : ci.Detail) {
					items.put(d.get(0), failed.contains(d.get(0)) ? "0" : "1");
				}
			}
			resultItems.put(r.get("Inspect_result_id"), items);
			realNames(r);
		}
		for (Map<String, String> s : stockIns) {
			realNames(s);
		}
		tokens = new HashMap<>();
	}

	/** Adds the real name of every "..USER_NAME"/"..UserName" field that names a known user. */
	void realNames(Map<String, String> row) {
		for (String k : new ArrayList<>(row.keySet())) {
			if (k.endsWith("USER_NAME") || k.endsWith("UserName")) {
				User u = user(row.get(k));
				String real = k.endsWith("USER_NAME") ? k.replace("USER_NAME", "REAL_NAME")
						: k.replace("UserName", "RealName");
				row.put(real, u == null ? "" : u.RealName);
			}
		}
	}

	/** An audit row; its REMARK repeats the flag as the step index (0 待提交 1 提交 2 通过 3 退回). */
	void addAudit(String inspectId, String userName, String realName, String date, String flag) {
		User u = user(userName);
		Map<String, String> r = new LinkedHashMap<>();
		r.put("INSPECT_ID", inspectId);
		r.put("OPERATE_USER_NAME", userName);
		r.put("OPERATE_REAL_NAME", realName);
		r.put("OPERATE_DATE", date);
		r.put("REMARK", flag);
		r.put("OPERATE_FLAG", flag);
		r.put("MOBILENUM", u == null ? "" : u.Mobile);
		auditRows.add(r);
	}

	User user(String userName) {
		for (User u : users) {
			if (u.UserName.equalsIgnoreCase(userName == null ? "" : userName)) {
				return u;
			}
		}
		return null;
	}

	static Map<String, String> first(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> r : rows) {
			if (r.getOrDefault(key, "").equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** The next number after the largest numeric value of key among rows. */
	static String nextId(List<Map<String, String>> rows, String key) {
		long max = 0;
		for (Map<String, String> r : rows) {
			max = Math.max(max, Long.parseLong(r.get(key)));
		}
		return String.valueOf(max + 1);
	}

	static String now() {
		return LocalDateTime.now().format(DATE_TIME);
	}

	/** The day of a date written like 2024-05-01, 1970-1-1 or 2024/05/01 12:00:00; null if none. */
	static LocalDate day(String s) {
		Matcher m = DAY.matcher(s == null ? "" : s);
		try {
			return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3))) : null;
		} catch (DateTimeException e) {
			return null;
		}
	}

	/** A date-time as yyyy/MM/dd HH:mm:ss, or null when s holds none. */
	static String dateTime(String s) {
		Matcher m = DAY.matcher(s == null ? "" : s);
		try {
			if (m.find()) {
				return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
						Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
						m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
						m.group(6) == null ? 0 : Integer.parseInt(m.group(6))).format(DATE_TIME);
			}
		} catch (DateTimeException e) {
			// not a date
		}
		return null;
	}

	/** Whether the day of value lies in [from, to] (to exclusive when toExclusive); null bounds are open. */
	static boolean inRange(String value, LocalDate from, LocalDate to, boolean toExclusive) {
		if (from == null && to == null) {
			return true;
		}
		LocalDate d = day(value);
		return d != null && (from == null || !d.isBefore(from))
				&& (to == null || (toExclusive ? d.isBefore(to) : !d.isAfter(to)));
	}

	/** "" matches everything; else a case-insensitive part of the vehicle number. */
	static boolean plate(String filter, String plate) {
		return filter.isEmpty() || plate.toUpperCase().contains(filter.toUpperCase());
	}

	/** "" matches everything; else one of the comma-separated codes. */
	static boolean oneOf(String list, String value) {
		if (list.isEmpty()) {
			return true;
		}
		for (String c : list.split(",")) {
			if (c.trim().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
