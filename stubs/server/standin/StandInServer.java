/*
 * Stand-in for the app's backend at http://app.server.example:17777, which can't be had: a small
 * HTTP server answering every call the app makes (InspectCall, the REST calls of the check cards,
 * stock-in and dispatch, sign-in, account mapping, the SAP/MES RFC service and the news list) from
 * the data of stubs/server/data.json, changed by the calls that change it. Anything else is 404.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final InspectCalls inspectCalls;
	private final CheckCards checkCards;
	private final StockIn stockIn;
	private final Accounts accounts;

	/** A refusal: Tag "0" with this message and, where the caller needs one, a Result. */
	static class Refused extends RuntimeException {
		final Object result;

		Refused(String message, Object result) {
			super(message);
			this.result = result;
		}
	}

	private StandInServer(int port, Store store) throws IOException {
		inspectCalls = new InspectCalls(store);
		checkCards = new CheckCards(store);
		stockIn = new StockIn(store);
		accounts = new Accounts(store);
		// The address the app's host name resolves to on this machine (stubs/hosts).
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.server.example"), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	/** Starts a server on port with the data loaded fresh from stubs/server/data.json. */
	public static StandInServer start(int port) {
		try {
			return new StandInServer(port, Store.load(Paths.get("stubs/server/data.json")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		start(17777);
		System.out.println("[standin] listening on 127.0.0.1:17777");
		Thread.currentThread().join();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		String rawQuery = ex.getRequestURI().getRawQuery();
		int status = 200;
		String note = "";
		Object reply;
		try {
			Map<String, String> query = form(rawQuery);
			String body = read(ex.getRequestBody());
			reply = route(method + " " + path.toLowerCase(), query, body);
			if (reply == null) {
				status = 404;
			} else if (reply instanceof Map) {
				note = "Tag=" + ((Map<?, ?>) reply).get("Tag");
			}
			if (path.equalsIgnoreCase("/HMP_021/api/InspectCall") || path.equalsIgnoreCase("/api/SAPCall")) {
				JsonObject j = json(body);
				note = str(j, "MethodName") + str(j, "SAPName") + " " + note;
			}
		} catch (RuntimeException e) {
			status = 500;
			reply = null;
			note = e.toString().split("\n")[0];
		}
		byte[] out = reply == null ? (status == 404 ? "Not Found" : "Server Error").getBytes(StandardCharsets.UTF_8)
				: GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				reply == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
		System.out.println("[standin] " + method + " " + path + (rawQuery == null ? "" : "?" + rawQuery)
				+ " -> " + status + " " + note);
	}

	/** The reply of a call, or null when there is no such call. */
	private Object route(String call, Map<String, String> q, String body) {
		try {
			switch (call) {
			case "POST /hmp_021/api/inspectcall":
				return inspectCalls.call(json(body));
			case "GET /hmp_021/api/getinspectexternal":
				return ok(checkCards.pending(q));
			case "GET /hmp_021/api/getinspectexternallist":
				return ok(checkCards.form(q));
			case "POST /hmp_021/api/saveinspectexternalresult":
				return checkCards.save(json(body));
			case "POST /hmp_021/api/getinspectexternalpass":
				return ok(checkCards.passed(json(body)));
			case "POST /hmp_021/api/getinspectexternalmonitor":
				return ok(checkCards.monitor(json(body)));
			case "GET /hmp_021/api/getinspectexternallog":
				return ok(checkCards.log(q));
			case "GET /hmp_021/api/getinspectexternallistlog":
				return ok(checkCards.logEntry(q));
			case "GET /hmp_021/api/getinspectexternallistpass":
				return ok(checkCards.latest(q));
			case "POST /hmp_021/api/syncsap":
				return checkCards.syncSap(json(body));
			case "POST /hmp_021/api/getstockinvehiclelist":
				return ok(stockIn.list(json(body)));
			case "POST /hmp_021/api/savewaitstockinvehicle":
				return stockIn.register(json(body));
			case "POST /hmp_021/api/requestsapstockinvehicle":
				return stockIn.post(json(body));
			case "POST /hmp_021/api/delstockinvehicle":
				return stockIn.delete(json(body));
			case "GET /hmp_021/api/getdispatchingorderlist":
				return ok(stockIn.tasks(q));
			case "POST /hmp_021/api/savejobbooking":
				return stockIn.book(json(body));
			case "GET /api/smp001_ashx/getnewslist.ashx":
				return ok(accounts.news());
			case "GET /api/getmapusername":
				return accounts.mapUserName(q);
			case "POST /api/sapcall":
				return accounts.sapCall(json(body));
			case "POST /api/login":
				Map<String, String> f = form(body);
				f.putAll(q);
				return accounts.login(f);
			default:
				return null;
			}
		} catch (Refused r) {
			return reply("0", r.getMessage(), r.result);
		}
	}

	static Map<String, Object> ok(Object result) {
		return reply("1", "", result);
	}

	static Map<String, Object> reply(String tag, String message, Object result) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("Tag", tag);
		r.put("Message", message);
		if (result != null) {
			r.put("Result", result);
		}
		return r;
	}

	/** A member as text, "" when missing or null. */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A member object, empty when missing. */
	static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private static JsonObject json(String body) {
		JsonElement e = body.trim().isEmpty() ? null : JsonParser.parseString(body);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** Decodes k=v&k=v. */
	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String p : s.split("&")) {
			int i = p.indexOf('=');
			m.put(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toString("UTF-8");
	}
}
