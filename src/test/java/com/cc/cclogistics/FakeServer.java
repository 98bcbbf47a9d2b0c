package com.cc.cclogistics;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tests' own server on loopback: the app reaches it through http.proxyHost/http.proxyPort. It
 * records each request as "METHOD path body" (path decoded) and answers a path with the reply set
 * for its longest matching prefix, else 404.
 */
public class FakeServer {

	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private HttpServer server;

	public FakeServer reply(String pathPrefix, String body) {
		replies.put("/CCWJK/Car/" + pathPrefix, body);
		return this;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			requests.add(exchange.getRequestMethod() + " " + path + " "
					+ body.toString(StandardCharsets.UTF_8));
			String best = null;
			for (String prefix : replies.keySet()) {
				if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
					best = prefix;
				}
			}
			byte[] out = (best == null ? "" : replies.get(best)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(best == null ? 404 : 200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests whose path starts with /CCWJK/Car/ + prefix. */
	public List<String> requests(String prefix) {
		List<String> found = new CopyOnWriteArrayList<String>();
		for (String r : requests) {
			if (r.split(" ")[1].startsWith("/CCWJK/Car/" + prefix)) {
				found.add(r);
			}
		}
		return found;
	}
}
