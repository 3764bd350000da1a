// Stand-in for the SDK's backend server (the game's platform server, which is not rebuilt here): an
// in-process HTTP server on 127.0.0.1 with a port chosen at start, keeping its state in memory. It
// answers under the base URL http://127.0.0.1:<port>/api/; each area of the SDK has a desk that
// registers its paths here. It prints one line for each request it answers.
package com.welvaren.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkBackend {

	/** Answers the requests of one path. */
	public interface Desk {
		Answer answer(Request request) throws Exception;
	}

	/** Answers the requests of one path for the user that the request's oauth_token names. */
	public interface UserDesk {
		Answer answer(Request request, String uid) throws Exception;
	}

	/** A request as the desks see it: path without the base, and the query and form values. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params;
		public final String cookie;

		Request(String method, String path, Map<String, String> params, String cookie) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.cookie = cookie;
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	/** A desk's answer: the body, and what the printed line says of it. */
	public static class Answer {
		public final String body;
		public final String note;
		public final String type;

		public Answer(String body, String note) {
			this(body, note, "application/json; charset=utf-8");
		}

		public Answer(String body, String note, String type) {
			this.body = body;
			this.note = note;
			this.type = type;
		}
	}

	/** One record of an uploaded log: its type (the key it came under), its values and the common fields. */
	public static class LogRecord {
		public final String type;
		public final JSONObject values;
		public final JSONObject common;

		LogRecord(String type, JSONObject values, JSONObject common) {
			this.type = type;
			this.values = values;
			this.common = common;
		}
	}

	/** An order or charge a pay desk recorded: who made it, on which path, with which values. */
	public static class Order {
		public final String id;
		public final String path;
		public final String uid;
		public final Map<String, String> params;
		public volatile boolean paid;

		Order(String id, String path, String uid, Map<String, String> params) {
			this.id = id;
			this.path = path;
			this.uid = uid;
			this.params = params;
		}
	}

	private static final List<String> SECRETS = Arrays.asList("user_pwd", "autoStr", "card_id", "card_pwd", "serial_no", "pin_no");
	static final String LOG_SIGN_KEY = "LOG_SIGN_KEY_PLACEHOLDER";
	/** The plain answer to a request whose token the backend does not know. */
	public static final String INVALID_TOKEN = "invalid_token";

	private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
	private final List<Order> orders = Collections.synchronizedList(new ArrayList<Order>());

	private final Map<String, Desk> desks = new HashMap<String, Desk>();
	private final List<LogRecord> logs = Collections.synchronizedList(new ArrayList<LogRecord>());
	private HttpServer server;
	public final PayConfigDesk payConfigDesk = new PayConfigDesk(this);

	public SdkBackend() {
		AccountDesk accounts = new AccountDesk(this);
		new DiagnoseDesk(this);
		new PayDesk(this);
		new ThaiPayDesk(this);
		new FacebookDesk(this, accounts);
		on("pay/page", new Desk() {
			@Override
			public Answer answer(Request request) {
				Order order = order(request.get("order_id"));
				String text = order == null ? "No such order" : "Order " + order.id + (order.paid ? " is paid" : " is waiting for payment");
				return new Answer("<html><body><p>" + text + "</p></body></html>", "order_id=" + request.get("order_id"), "text/html; charset=utf-8");
			}
		});
		on("log/upload", new Desk() {
			@Override
			public Answer answer(Request request) throws Exception {
				return uploadLog(request);
			}
		});
	}

	/** Issues a new access token for the user. */
	public String issueToken(String uid) {
		String token = "t" + UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, uid);
		return token;
	}

	/** The user a token was issued to, or null when the token is unknown. */
	public String userOfToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	public Order newOrder(String path, String uid, Map<String, String> params) {
		Order order = new Order("o" + (orders.size() + 1) + "x" + Long.toString(System.nanoTime() % 100000, 36), path, uid, params);
		orders.add(order);
		return order;
	}

	public Order order(String id) {
		synchronized (orders) {
			for (Order order : orders) {
				if (order.id.equals(id)) {
					return order;
				}
			}
		}
		return null;
	}

	public List<Order> orders() {
		synchronized (orders) {
			return new ArrayList<Order>(orders);
		}
	}

	/** The only way a card charge of this order answers paid. */
	public void markPaid(String orderId) {
		order(orderId).paid = true;
	}

	/** The address of the pay page the backend serves for an order. */
	public String payPageUrl(String orderId) {
		return baseUrl() + "pay/page?order_id=" + orderId;
	}

	public void on(String path, Desk desk) {
		desks.put(path, desk);
	}

	/** Registers a desk whose requests need a known oauth_token; an unknown one gets the plain invalid_token. */
	public void onUser(String path, final UserDesk desk) {
		on(path, new Desk() {
			@Override
			public Answer answer(Request request) throws Exception {
				String uid = userOfToken(request.get("oauth_token"));
				return uid == null ? new Answer(INVALID_TOKEN, "invalid token", "text/plain; charset=utf-8") : desk.answer(request, uid);
			}
		});
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	public List<LogRecord> logs() {
		synchronized (logs) {
			return new ArrayList<LogRecord>(logs);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		if (path.startsWith("/api/") || path.equals("/api")) {
			path = path.substring(4);
		}
		path = path.replaceAll("^/|/$", "");
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		// passwords, session strings and card data are taken from a POST form only, never from the URL
		boolean secretInUrl = !Collections.disjoint(params.keySet(), SECRETS);
		parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		Request request = new Request(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders().getFirst("Cookie"));

		Desk desk = desks.get(path);
		int status = 200;
		Answer answer;
		try {
			if (secretInUrl) {
				status = 400;
				answer = new Answer("secret in the URL", "refused: a password, session string or card in the URL", "text/plain");
			} else {
				answer = desk == null ? new Answer("not found", "unknown path", "text/plain") : desk.answer(request);
			}
			if (desk == null) {
				status = 404;
			}
		} catch (Exception e) {
			status = 500;
			answer = new Answer(e.toString(), "error " + e, "text/plain");
		}
		System.out.println("SdkBackend " + request.method + " " + (path.isEmpty() ? "/" : path) + " " + answer.note);
		byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer.type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buf.write(chunk, 0, n);
		}
		return buf.toByteArray();
	}

	/** A log upload: "data" must hold an object "data" of record arrays and "common", signed by "flag". */
	private Answer uploadLog(Request request) throws Exception {
		String data = request.get("data");
		String flag = Md5.hex(data + request.get("time") + LOG_SIGN_KEY);
		JSONObject root = data.startsWith("{") ? new JSONObject(data) : null;
		JSONObject inner = root == null ? null : root.optJSONObject("data");
		if (inner == null || !flag.equals(request.get("flag"))) {
			return new Answer("{\"code\":\"0\",\"msg\":\"bad log\"}", "rejected");
		}
		JSONObject common = inner.optJSONObject("common");
		StringBuilder note = new StringBuilder();
		for (Iterator<String> keys = inner.keys(); keys.hasNext();) {
			String type = keys.next();
			JSONArray records = inner.optJSONArray(type);
			for (int i = 0; records != null && i < records.length(); i++) {
				JSONObject values = records.optJSONObject(i);
				logs.add(new LogRecord(type, values, common));
				note.append(note.length() == 0 ? "" : " ").append(type).append(values == null ? "" : values.toString());
			}
		}
		return new Answer("{\"code\":\"1\"}", note.toString());
	}
}
