/*
 * Stand-in for the app's news backend, which cannot be reached from here.
 * The app's HttpURLConnection requests reach it through the JVM's HTTP proxy
 * setting (http.proxyHost=127.0.0.1, http.proxyPort=port()), so requests arrive
 * with absolute URIs; the host is ignored and only the path and parameters count.
 * Feeds are served from dataDir/<method>.json, images from dataDir/uploads/.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsBackend {

	private final Path dataDir;
	private final HttpServer server;
	private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();

	public NewsBackend(Path dataDir) throws IOException {
		this.dataDir = dataDir.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public List<Map<String, String>> registrations() {
		return Collections.unmodifiableList(registrations);
	}

	public List<String> requests() {
		return Collections.unmodifiableList(requests);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
			String query = uri.getRawQuery();
			String body;
			try (InputStream in = ex.getRequestBody()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
					+ (body.isEmpty() ? "" : " " + body));

			if (path.endsWith("/pushnotification/register.php")) {
				Map<String, String> form = parseForm(body);
				Map<String, String> reg = new HashMap<>();
				for (String key : new String[] { "name", "email", "regId" })
					reg.put(key, form.get(key));
				registrations.add(Collections.unmodifiableMap(reg));
				send(ex, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/uploads/")) {
				Path file = dataDir.resolve(uri.getPath().substring(1)).normalize();
				if (!Files.isRegularFile(file))
					send(ex, 404, null, new byte[0]);
				else
					send(ex, 200, contentType(file), Files.readAllBytes(file));
			} else {
				String method = parseForm(query).get("method");
				if (method == null)
					method = parseForm(body).get("method");
				Path file = method == null ? null : dataDir.resolve(method + ".json");
				if (file == null || !Files.isRegularFile(file))
					send(ex, 404, null, new byte[0]);
				else
					send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(file));
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> parseForm(String s) {
		Map<String, String> map = new HashMap<>();
		if (s == null || s.isEmpty())
			return map;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String contentType(Path file) {
		String name = file.getFileName().toString().toLowerCase();
		if (name.endsWith(".png"))
			return "image/png";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			return "image/jpeg";
		if (name.endsWith(".gif"))
			return "image/gif";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}
}
