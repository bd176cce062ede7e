/*
 * Stand-in for the backend's platform services: sign-in with its tokens, the user's accounts in
 * other systems, the SAP/MES RFC service (no SAP behind it) and the news list.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Accounts {
	private final Store db;

	Accounts(Store db) {
		this.db = db;
	}

	/** Login: a known user gets a token that later calls name him by. */
	Map<String, Object> login(Map<String, String> form) {
		String name = form.getOrDefault("username", "").trim();
		Store.User u = db.user(name);
		if (u == null) {
			throw new StandInServer.Refused("用户不存在：" + name, null);
		}
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		db.tokens.put(token, u);
		Map<String, String> user = new LinkedHashMap<>();
		user.put("UserName", u.UserName);
		user.put("RealName", u.RealName);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("Token", token);
		r.put("_user", user);
		r.put("_menulist", u.Menus);
		return StandInServer.reply("1", "", r);
	}

	/** GetMapUserName: the signed-in user's account in another system. */
	Map<String, Object> mapUserName(Map<String, String> q) {
		Store.User u = db.tokens.get(q.getOrDefault("Token", ""));
		String system = q.getOrDefault("System", "");
		if (u == null) {
			throw new StandInServer.Refused("登录已失效，请重新登录", "");
		}
		String account = u.Accounts.get(system);
		if (account == null) {
			throw new StandInServer.Refused(u.RealName + "没有" + system + "账号", "");
		}
		return StandInServer.reply("1", "", account);
	}

	/** SAPCall: an RFC by its name (MethodName or SAPName); Result and OutField are never null. */
	Map<String, Object> sapCall(JsonObject req) {
		String rfc = StandInServer.str(req, "MethodName") + StandInServer.str(req, "SAPName");
		JsonObject in = StandInServer.obj(req, "InField");
		Map<String, String> out = new LinkedHashMap<>();
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("OutField", out);
		result.put("OutTable", new ArrayList<>());
		switch (rfc) {
		case "ZMES_GETUSERINFO":
			String mesUser = StandInServer.str(in, "USERNAME");
			Map<String, String> info = db.mesUsers.get(mesUser);
			if (info == null) {
				return StandInServer.reply("0", "MES用户不存在：" + mesUser, result);
			}
			JsonElement wanted = req.get("OutField");
			if (wanted != null && wanted.isJsonArray()) {
				for (JsonElement f : wanted.getAsJsonArray()) {
					out.put(f.getAsString(), info.getOrDefault(f.getAsString(), ""));
				}
			} else {
				out.putAll(info);
			}
			return StandInServer.reply("1", "", result);
		case "ZHMP021_SET_VEHICLE_INSPECT":
			String plate = StandInServer.str(in, "VEHICLE_NUMBER");
			JsonElement head = StandInServer.obj(req, "InTable").get("TB_INSPECT_HEAD");
			if (plate.isEmpty() && head != null && head.isJsonArray() && head.getAsJsonArray().size() > 0) {
				plate = StandInServer.str(head.getAsJsonArray().get(0).getAsJsonObject(), "VEHICLE_NUMBER");
			}
			out.put("RET_VAL", "S");
			out.put("RET_MSG", "车号" + plate + "检验数据已传入SAP");
			return StandInServer.reply("1", "", result);
		default:
			out.put("RET_VAL", "E");
			out.put("RET_MSG", "未知的RFC：" + rfc);
			return StandInServer.reply("0", "未知的RFC：" + rfc, result);
		}
	}

	/** The news list, newest first. */
	List<Map<String, String>> news() {
		List<Map<String, String>> rows = new ArrayList<>(db.news);
		rows.sort((a, b) -> b.get("Date").compareTo(a.get("Date")));
		return rows;
	}
}
