// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP/1.1 server on a free local port that
 * answers the app's JSON requests from state held in memory, seeded from data.json beside this file.
 * Requests come as a JSON body (Volley), as the form field "content" (AsyncHttpUtil) or as the multipart
 * field "upfile" (uploads). Answers use the envelope {"succ":"y","result":{"bcode":"0","data":...}}, or
 * {"succ":"e","msg":...} on errors. A request without a known session gets a new session cookie; login and
 * registration bind the session to their user. Each area of the app registers its endpoints in its own class.
 * It writes its own HTTP, since the JDK's server changes "Set-Cookie" to "Set-cookie", which the app's
 * CookiesRequest would not find.
 */
public class Backend {

	public static final Gson GSON = new Gson();
	/** The sample data, with "${base}" replaced by this server's address. */
	public static JsonObject data;
	public static String base;
	static final Map<String, Api> routes = new HashMap<>();
	static final Map<String, Integer> sessions = new ConcurrentHashMap<>();
	/** Uploaded files by name, served under files/. */
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	/** One endpoint: returns what goes into result.data (or the whole result when it is a Result). */
	public interface Api {
		Object answer(Req req) throws Exception;
	}

	/** An error answer: {"succ":"e","msg":msg}, with a result where one is given (for the screens that read it). */
	public static class Fail extends RuntimeException {
		Result result;

		public Fail(String msg) {
			super(msg);
		}

		/** A refusal, sent as an error answer whose message is its bcode. */
		public Fail(Result result) {
			super(result.bcode);
			this.result = result;
		}
	}

	/**
	 * Starts the stand-in once per class loader (Robolectric gives each sandbox its own) and points the
	 * app at it through the system property "shop.api.url", which UrlHelper reads when it loads.
	 * Returns the address.
	 */
	public static synchronized String start() {
		if (base != null) {
			return base;
		}
		try {
			final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			base = "http://127.0.0.1:" + server.getLocalPort() + "/";
			System.setProperty("shop.api.url", base);
			String text = new String(read(Backend.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8);
			data = JsonParser.parseString(text.replace("${base}", base)).getAsJsonObject();
			Users.register();
			Thread accept = new Thread(() -> {
				while (true) {
					try {
						Socket s = server.accept();
						Thread t = new Thread(() -> handle(s), "backend");
						t.setDaemon(true);
						t.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, "backend-accept");
			accept.setDaemon(true);
			accept.start();
			return base;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers an endpoint by its UrlHelper field. */
	public static void on(String endpoint, Api api) {
		routes.put(endpoint.substring(UrlHelper.URL.length()), api);
	}

	public static JsonObject ok(Object result) {
		JsonObject o = new JsonObject();
		o.addProperty("succ", "y");
		o.add("result", GSON.toJsonTree(result));
		return o;
	}

	static void handle(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<>();
			for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
				int colon = h.indexOf(':');
				headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				s.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			byte[] body;
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
						n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
					out.write(readFully(in, n));
					readLine(in);
				}
				body = out.toByteArray();
			} else {
				body = readFully(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
			}
			String path = line[1].split("\\?")[0].substring(1);
			OutputStream out = s.getOutputStream();
			if (path.startsWith("img/") || path.startsWith("files/")) {
				byte[] file = uploads.get(path);
				InputStream res = Backend.class.getResourceAsStream(path);
				if (file == null && res != null) {
					file = read(res);
				}
				send(out, file == null ? 404 : 200, file == null ? new byte[0] : file, null);
				return;
			}
			Api api = routes.get(path);
			if (api == null) {
				send(out, 404, new byte[0], null);
				return;
			}
			Req req = new Req(headers, body);
			JsonObject answer;
			try {
				Object result;
				synchronized (Backend.class) {
					result = api.answer(req);
				}
				answer = ok(result instanceof Result ? result : new Result(result));
			} catch (Fail f) {
				answer = new JsonObject();
				answer.addProperty("succ", "e");
				answer.addProperty("msg", f.getMessage());
				if (f.result != null) {
					answer.add("result", GSON.toJsonTree(f.result));
				}
			}
			System.out.println("backend: " + path + " " + req.params + " -> " + answer);
			send(out, 200, answer.toString().getBytes(StandardCharsets.UTF_8), req.newCookie);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void send(OutputStream out, int status, byte[] body, String cookie) throws Exception {
		StringBuilder h = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n");
		h.append("Content-Type: application/json; charset=UTF-8\r\n");
		h.append("Content-Length: ").append(body.length).append("\r\n");
		h.append("Connection: close\r\n");
		if (cookie != null) {
			// CookiesRequest cuts the cookie from "Set-Cookie" to the first ";, " of the header map's text.
			h.append("Set-Cookie: SESSION=").append(cookie).append(";\r\n");
			h.append("Vary: Cookie\r\n");
		}
		out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	static String readLine(InputStream in) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				b.append((char) c);
			}
		}
		return b.toString();
	}

	static byte[] readFully(InputStream in, int n) throws Exception {
		byte[] b = new byte[n];
		for (int at = 0, r; at < n && (r = in.read(b, at, n - at)) > 0; at += r) {
		}
		return b;
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** The result of an answer: {"bcode":"0","data":...}. */
	public static class Result {
		public String bcode = "0";
		public Object data;

		public Result(Object data) {
			this.data = data;
		}
	}

	/** One request: its parameters, its session and its uploaded file. */
	public static class Req {
		public final JsonObject params;
		public byte[] file;
		public final String session;
		String newCookie;

		Req(Map<String, String> headers, byte[] body) throws Exception {
			String type = String.valueOf(headers.get("content-type"));
			String text = new String(body, StandardCharsets.UTF_8);
			JsonObject p = new JsonObject();
			if (type.startsWith("multipart/")) {
				file = Multipart.part(body, type, "upfile");
				byte[] content = Multipart.part(body, type, "content");
				if (content != null) {
					text = "content=" + java.net.URLEncoder.encode(new String(content, StandardCharsets.UTF_8), "UTF-8");
				}
			}
			if (text.startsWith("{")) {
				p = JsonParser.parseString(text).getAsJsonObject();
			} else if (text.startsWith("content=")) {
				for (String pair : text.split("&")) {
					if (pair.startsWith("content=")) {
						JsonElement e = JsonParser.parseString(URLDecoder.decode(pair.substring(8), "UTF-8"));
						if (e.isJsonObject()) {
							p = e.getAsJsonObject();
						}
					}
				}
			}
			params = p;
			String cookie = String.valueOf(headers.get("cookie"));
			int at = cookie.indexOf("SESSION=");
			String s = at < 0 ? null : cookie.substring(at + 8).split("[;, ]")[0];
			if (s == null || !sessions.containsKey(s)) {
				s = UUID.randomUUID().toString().replace("-", "");
				sessions.put(s, 0);
				newCookie = s;
			}
			session = s;
		}

		public String str(String key) {
			JsonElement e = params.get(key);
			return e == null || e.isJsonNull() ? null : e.getAsString();
		}

		public int num(String key, int def) {
			String s = str(key);
			return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
		}

		/** The logged-in user's id, or 0. */
		public int userId() {
			return sessions.get(session);
		}

		/** The logged-in user; answers "LOGINNULL" when the session has none. */
		public Users.User user() {
			Users.User u = Users.byId.get(userId());
			if (u == null) {
				throw new Fail("LOGINNULL");
			}
			return u;
		}

		/** Binds this request's session to a user, with a new session cookie. */
		public void login(int userId) {
			sessions.remove(session);
			newCookie = UUID.randomUUID().toString().replace("-", "");
			sessions.put(newCookie, userId);
		}

		public void logout() {
			sessions.put(session, 0);
		}
	}

	/** Keeps an uploaded file and gives its address. */
	public static String keep(byte[] file, String ext) {
		String name = "files/up" + (uploads.size() + 1) + ext;
		uploads.put(name, file);
		return base + name;
	}
}
