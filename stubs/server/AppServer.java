// Stand-in for the app's backend (URLHelper.DOMAIN, API under URLHelper.HOST = DOMAIN + "/app"),
// which can't be had. A small HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver:
// it keeps records in memory, loaded from a JSON data file that the caller names, stores what the
// app posts, and answers the endpoints from those records in the JSON shapes the response/*
// classes parse ({"status":0,"msg":...,"data":...}, status 0 is success).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Core of the server stand-in: start(dataFile), port, stop, routing by path, form/JSON body
 * parsing and the records store. The endpoints live in one handler class per area, listed in
 * {@link #areas()}.
 *
 * The data file is a JSON object whose keys name record tables (arrays of objects), e.g.
 * {"users":[{"id":1,"phone":"...","password":"...",...}]}.
 *
 * Besides the API it serves files, pages and images (update APK, share and bill images, help and
 * protocol pages, uploaded photos) from the table "files": a record {"path":"/files/share-7.png",
 * "file":"share-7.png"} serves a file named relative to the data file, {"path":"/pay/helper/role",
 * "content":"<html>..."} serves its text; "contentType" may set the type (else guessed from the
 * path). Records elsewhere name such a file by its URL, written with "{DOMAIN}" for this
 * server's address (e.g. an order's wxShareImg "{DOMAIN}/files/share-7.png"), which loading the
 * data file fills in. A record may hold its "bytes" instead: uploaded photos (/upload/uploadImage), served at
 * /upload/images/{id}/{fileName}, and what a handler makes from its records, e.g. ApproveHandler's
 * supplier bill image and page at /bill/{shopId}_{supplierId}.png and .html, which it answers as
 * domain() + path.
 */
public class AppServer {

	/** Path prefix of the API (URLHelper.HOST = DOMAIN + API_PREFIX). */
	public static final String API_PREFIX = "/app";

	public static final int STATUS_OK = 0;
	public static final int STATUS_API_NOT_EXIST = 9991;
	public static final int STATUS_TOKEN_INVALID = 10000;

	/** One area's endpoints; it registers them with {@link AppServer#route}. */
	public interface Area {
		void register(AppServer server);
	}

	/** Answers one call with the reply body (usually made by {@link #ok} or {@link #error}). */
	public interface Endpoint {
		JSONObject handle(Call call);
	}

	/**
	 * The handler of every area. Later areas (home, approve, launch, report, personal) add
	 * theirs here.
	 */
	private static List<Area> areas() {
		return Arrays.<Area>asList(
				new AccountHandler(),
				new HomeHandler(),
				new LaunchHandler(),
				new LaunchListHandler(),
				new StockLaunchHandler(),
				new StockOutReplenishHandler(),
				new PersonalHandler(),
				new ApproveHandler(),
				new MaterialHandler(),
				new ReportHandler(),
				new BusinessReportHandler());
	}

	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private JSONObject records;
	/** The data file's folder, which the "file" of a "files" record is relative to. */
	private Path folder;
	private HttpServer httpServer;
	private boolean paid;

	/**
	 * Loads the data file and starts listening on a free port of 127.0.0.1.
	 */
	public static AppServer start(String dataFile) throws IOException {
		AppServer server = new AppServer();
		server.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.records = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)
				.replace("{DOMAIN}", server.domain()));
		server.folder = Paths.get(dataFile).toAbsolutePath().getParent();
		server.route("/upload/uploadImage", server::uploadImage);
		for (Area area : areas()) {
			area.register(server);
		}
		server.httpServer.createContext("/", server::dispatch);
		server.httpServer.start();
		return server;
	}

	public int port() {
		return httpServer.getAddress().getPort();
	}

	/** What URLHelper.DOMAIN is set to; URLHelper.HOST is this plus {@link #API_PREFIX}. */
	public String domain() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		httpServer.stop(0);
	}

	/**
	 * Shops and modules are reported unpaid unless a test sets them paid here.
	 */
	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	// ---------------------------------------------------------------- routing

	/**
	 * Registers an endpoint for an API path (below {@link #API_PREFIX}). A segment written as
	 * {name} matches any value, read back with {@link Call#pathParam}.
	 */
	public void route(String path, Endpoint endpoint) {
		routes.put(API_PREFIX + path, endpoint);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> pathParams = new HashMap<String, String>();
			Endpoint endpoint = findEndpoint(path, pathParams);
			if (endpoint == null) {
				JSONObject file = find("files", "path", path);
				if (file == null) {
					send(exchange, 404, error(STATUS_API_NOT_EXIST, "API不存在"));
				} else {
					sendFile(exchange, file);
				}
				return;
			}
			Call call = new Call(exchange, pathParams);
			JSONObject reply;
			synchronized (this) { // a test reads the records only between calls (ServerTestBase.waitUntil)
				reply = endpoint.handle(call);
			}
			send(exchange, 200, reply);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, error(500, String.valueOf(e)));
		}
	}

	private Endpoint findEndpoint(String path, Map<String, String> pathParams) {
		Endpoint endpoint = routes.get(path);
		if (endpoint != null) {
			return endpoint;
		}
		String[] segments = path.split("/");
		for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
			String[] pattern = route.getKey().split("/");
			if (pattern.length != segments.length) {
				continue;
			}
			Map<String, String> values = new HashMap<String, String>();
			boolean match = true;
			for (int i = 0; i < pattern.length && match; i++) {
				if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
					values.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
				} else {
					match = pattern[i].equals(segments[i]);
				}
			}
			if (match) {
				pathParams.putAll(values);
				return route.getValue();
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
		byte[] bytes = JSON.toJSONString(body, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** A record of the "files" table: its bytes, the file it names or its text. */
	private void sendFile(HttpExchange exchange, JSONObject file) throws IOException {
		byte[] bytes = file.containsKey("bytes") ? file.getBytes("bytes")
				: file.containsKey("file") ? Files.readAllBytes(folder.resolve(file.getString("file")))
				: file.getString("content").getBytes(StandardCharsets.UTF_8);
		String type = file.getString("contentType");
		if (type == null) {
			type = URLConnection.guessContentTypeFromName(file.getString("path"));
		}
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Param.getUploadExpenseImageParam (token, photoType, fileName) and the photo as the multipart
	 * part "file". Keeps the photo in "files" and answers its URL (UploadImageResponse.data).
	 */
	private JSONObject uploadImage(Call call) {
		if (currentUser(call) == null) {
			return tokenInvalid();
		}
		JSONObject file = new JSONObject();
		file.put("photoType", call.param("photoType"));
		file.put("bytes", call.file("file"));
		insert("files", file);
		file.put("path", "/upload/images/" + file.getString("id") + "/" + call.param("fileName"));
		return ok(domain() + file.getString("path"));
	}

	// ---------------------------------------------------------------- replies

	public static JSONObject ok(Object data) {
		JSONObject reply = new JSONObject();
		reply.put("status", STATUS_OK);
		reply.put("msg", "成功");
		reply.put("data", data);
		return reply;
	}

	public static JSONObject error(int status, String msg) {
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		reply.put("msg", msg);
		return reply;
	}

	/** The reply to a call whose token belongs to no user. */
	public static JSONObject tokenInvalid() {
		return error(STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
	}

	/** One page holding the whole list (BaseListResponse): {list, minId, hasNext, count}. */
	public static JSONObject wholePage(JSONArray list) {
		JSONObject data = new JSONObject();
		data.put("list", list);
		data.put("minId", "0");
		data.put("hasNext", false);
		data.put("count", list.size());
		return data;
	}

	// ---------------------------------------------------------------- records

	/** The records of a table, created empty when the data file has none. */
	public JSONArray table(String name) {
		JSONArray table = records.getJSONArray(name);
		if (table == null) {
			table = new JSONArray();
			records.put(name, table);
		}
		return table;
	}

	/** The first record of the table whose field equals the value (compared as text), or null. */
	public JSONObject find(String table, String field, Object value) {
		if (value == null) {
			return null;
		}
		for (Object item : table(table)) {
			JSONObject record = (JSONObject) item;
			if (String.valueOf(value).equals(record.getString(field))) {
				return record;
			}
		}
		return null;
	}

	/** The records of a table whose field equals the value (compared as text). */
	public JSONArray rows(String table, String field, Object value) {
		JSONArray rows = new JSONArray();
		for (Object item : table(table)) {
			JSONObject record = (JSONObject) item;
			if (String.valueOf(value).equals(record.getString(field))) {
				rows.add(record);
			}
		}
		return rows;
	}

	/** The records not marked "deleted". */
	public static JSONArray live(JSONArray records) {
		JSONArray live = new JSONArray();
		for (Object item : records) {
			if (!((JSONObject) item).getBooleanValue("deleted")) {
				live.add(item);
			}
		}
		return live;
	}

	/** The sum of a numeric text field over the records, as text. */
	public static String sum(JSONArray records, String field) {
		BigDecimal total = BigDecimal.ZERO;
		for (Object item : records) {
			String value = ((JSONObject) item).getString(field);
			if (value != null && !value.isEmpty()) {
				total = total.add(new BigDecimal(value));
			}
		}
		return total.toPlainString();
	}

	/**
	 * The records changed since the time the app sends (the newest utime it has cached; none or 0
	 * when it has nothing cached), as the sync replies list them: data create{kind}List,
	 * update{kind}List and delete{kind}List. A record created after that time (its ctime, else its
	 * utime) is new, one only changed since is updated, one marked "deleted" since is removed.
	 */
	public static void changes(JSONObject data, String kind, JSONArray records, String since) {
		long time = parseLong(since);
		JSONArray created = new JSONArray();
		JSONArray updated = new JSONArray();
		JSONArray deleted = new JSONArray();
		for (Object item : records) {
			JSONObject record = (JSONObject) item;
			if (time != 0 && record.getLongValue("utime") <= time) {
				continue;
			}
			if (record.getBooleanValue("deleted")) {
				deleted.add(record);
			} else if (time == 0 || record.getLongValue(record.containsKey("ctime") ? "ctime" : "utime") > time) {
				created.add(record);
			} else {
				updated.add(record);
			}
		}
		data.put("create" + kind + "List", created);
		data.put("update" + kind + "List", updated);
		data.put("delete" + kind + "List", deleted);
	}

	/** A number sent as text; 0 when it is missing or no number. */
	public static long parseLong(String value) {
		try {
			return value == null ? 0 : Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Adds a record; one without an id gets the next free one. */
	public JSONObject insert(String table, JSONObject record) {
		JSONArray records = table(table);
		if (!record.containsKey("id")) {
			long max = 0;
			for (Object item : records) {
				Long id = ((JSONObject) item).getLong("id");
				if (id != null && id > max) {
					max = id;
				}
			}
			record.put("id", max + 1);
		}
		records.add(record);
		return record;
	}

	/** The user that the call's token belongs to, or null when the token is unknown. */
	public JSONObject currentUser(Call call) {
		return find("users", "token", call.param("token"));
	}

	// ---------------------------------------------------------------- calls

	/**
	 * One HTTP call: its query and form parameters, its JSON body if it sent one, the files of a
	 * multipart form, and the values of the route's {name} segments.
	 */
	public static class Call {
		private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

		private final String method;
		private final Map<String, String> params = new HashMap<String, String>();
		private final Map<String, byte[]> files = new HashMap<String, byte[]>();
		private final Map<String, String> pathParams;
		private JSONObject json;

		Call(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
			this.method = exchange.getRequestMethod();
			this.pathParams = pathParams;
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readBody(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.contains("json")) {
				json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			} else if (contentType != null && contentType.startsWith("multipart/form-data")) {
				parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
		}

		public String method() {
			return method;
		}

		public String param(String name) {
			return params.get(name);
		}

		public Map<String, String> params() {
			return params;
		}

		public String pathParam(String name) {
			return pathParams.get(name);
		}

		/** The content of the multipart form's file part of that name, or null. */
		public byte[] file(String name) {
			return files.get(name);
		}

		/** The JSON body, or null when the call sent a form. */
		public JSONObject json() {
			return json;
		}

		private static byte[] readBody(InputStream in) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		}

		/** A multipart form: a part with a filename goes to the files, the others to the params. */
		private void parseMultipart(byte[] body, String boundary) {
			// ISO-8859-1 keeps each byte as one char, so the parts split as text and turn back
			// into the same bytes.
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(Pattern.quote("--" + boundary))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher name = PART_NAME.matcher(end < 0 ? "" : part.substring(0, end));
				if (!name.find()) {
					continue;
				}
				byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, end).contains("filename=")) {
					files.put(name.group(1), value);
				} else {
					params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
		}

		private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
	}
}
