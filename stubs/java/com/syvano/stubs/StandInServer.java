// Stand-in for the app's servers: answers every address the app calls from stubs/data, on loopback only.
package com.syvano.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app reaches this server through the JVM proxy setting (http.proxyHost/http.proxyPort): it sends
 * absolute URLs such as http://203.0.113.10/.../interface/getConfig.php?..., and the server routes on
 * the path alone. Data: stubs/data/standin.json (or -Dstandin.data=dir) and the files under files/.
 */
public final class StandInServer {

	private static StandInServer instance;

	private final HttpServer server;
	private final File dataDir;
	private final JSONObject data;
	/** path and kept query or body of every request, oldest first */
	private final List<String[]> log = new ArrayList<>();

	private StandInServer(File dataDir) throws Exception {
		this.dataDir = dataDir;
		this.data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "standin.json").toPath()),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server once; on every call points the JVM's HTTP proxy setting at it. */
	public static synchronized StandInServer start() {
		if (instance == null) {
			try {
				instance = new StandInServer(new File(System.getProperty("standin.data", "stubs/data")));
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		return instance;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The query strings / request bodies kept for requests whose path contains pathPart, oldest first. */
	public List<String> received(String pathPart) {
		List<String> out = new ArrayList<>();
		synchronized (log) {
			for (String[] entry : log) {
				if (entry[0].contains(pathPart)) {
					out.add(entry[1]);
				}
			}
		}
		return out;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			String kept = "POST".equals(ex.getRequestMethod()) ? body : (query == null ? "" : query);
			synchronized (log) {
				log.add(new String[] { path, kept });
			}
			Map<String, String> p = params(kept);
			if (path.startsWith("/files/")) {
				File f = new File(new File(dataDir, "files"), path.substring(7));
				if (path.contains("..") || !f.isFile()) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, f.getName().endsWith(".png") ? "image/png" : "application/vnd.android.package-archive",
							Files.readAllBytes(f.toPath()));
				}
				return;
			}
			JSONObject answer = answer(path, p);
			if (answer == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Looks up what the request asks for; null for an unknown path. */
	private JSONObject answer(String path, Map<String, String> p) throws Exception {
		if (path.endsWith("/interface/getConfig.php")) { // MainActivity.loadPreference
			if ("getPreference".equals(base64(p.get("action")))) {
				return data.getJSONObject("config");
			}
			return new JSONObject().put("respcode", "9999").put("respdesc", "unknown action");
		}
		if (path.endsWith("/interface/getCover.php")) { // SplashCoverThread
			JSONObject cover = data.getJSONObject("covers").optJSONObject(base64(p.get("os")));
			return cover != null ? cover : new JSONObject().put("result", "0").put("imageurl", "");
		}
		if (path.endsWith("/interface/getClient.php")) { // SplashVersionCheckThread
			JSONObject release = data.getJSONObject("release").optJSONObject(String.valueOf(p.get("channel_id")));
			return release != null ? release : new JSONObject().put("version", "").put("downurl", "")
					.put("remark", "").put("level", "").put("pushmsg", "");
		}
		if (path.endsWith("/interface/getData.php")) { // DeviceReportTask: kept in the log
			return new JSONObject().put("result", "1");
		}
		if (path.endsWith("/interface/getSystemMsg.php")) { // MessagePollTask: the newest message of the type
			JSONArray msgs = data.getJSONArray("messages");
			String type = base64(p.get("msg_type"));
			String os = base64(p.get("os"));
			for (int i = msgs.length() - 1; i >= 0; i--) {
				JSONObject m = msgs.getJSONObject(i);
				if (m.getString("msg_type").equals(type) && m.getString("os").equals(os)) {
					return m;
				}
			}
			return new JSONObject().put("content", "");
		}
		if (path.equals("/api")) { // parcel tracking (PhotoresultActivity.queryCourier)
			JSONObject parcel = data.getJSONObject("parcels").optJSONObject(p.get("com") + ":" + p.get("nu"));
			return parcel != null ? parcel : new JSONObject().put("status", "0").put("Message", "no such parcel")
					.put("data", new JSONArray());
		}
		if (path.endsWith("/getCommodity.php")) { // RemoteContentLoader.fetchCodeContent
			JSONObject product = data.getJSONObject("products").optJSONObject(String.valueOf(p.get("code")));
			return product != null ? product : new JSONObject().put("result", "0");
		}
		if (path.endsWith("/getAds.php")) {
			return data.getJSONObject("ads");
		}
		if (path.endsWith("/getAppList.php")) {
			return data.getJSONObject("apps");
		}
		if (path.endsWith("/leaveMessage.php")) { // kept in the log
			String content = p.get("content");
			return new JSONObject().put("result", content == null || content.trim().isEmpty() ? "0" : "1");
		}
		return null;
	}

	private static Map<String, String> params(String s) throws Exception {
		Map<String, String> map = new HashMap<>();
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	/** The app sends some values in Base64. */
	private static String base64(String s) {
		try {
			return s == null ? "" : new String(Base64.getDecoder().decode(s.replace(' ', '+')), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
