/*
 * Stand-in for the app's own "Bookzone" server (books-app.example, books.example and
 * quizhost.example, paths /Bookzone/...), which can't be had. It serves the files of a data
 * folder, stores the reviews that review.php is given and answers them as JSON at
 * jsonreview.php. The host names reach it through a hosts file (stubs/hosts) named by
 * -Djdk.net.hosts.file.
 */
package bookzone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BookzoneServer {
	static final String[] REVIEW_KEYS = { "email", "book", "review", "ratting" };

	/** Starts the server on port 80 of this machine, serving the files of data. */
	public static HttpServer start(File data) throws IOException {
		List<Map<String, String>> reviews = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/Bookzone/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/Bookzone/".length());
			if (name.equals("review.php")) {
				reviews.add(review(exchange.getRequestURI().getRawQuery()));
				answer(exchange, 200, "1".getBytes(StandardCharsets.UTF_8));
			} else if (name.equals("jsonreview.php")) {
				answer(exchange, 200, new JSONArray(reviews).toString().getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(data, name);
				if (name.contains("/") || !file.isFile()) {
					answer(exchange, 404, new byte[0]);
				} else {
					answer(exchange, 200, Files.readAllBytes(file.toPath()));
				}
			}
		});
		server.start();
		return server;
	}

	/** The review's values from the query, less the quotes that Upload wraps them in. */
	static Map<String, String> review(String query) {
		Map<String, String> review = new LinkedHashMap<>();
		for (String key : REVIEW_KEYS) {
			review.put(key, "");
		}
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && review.containsKey(pair.substring(0, eq))) {
				String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				review.put(pair.substring(0, eq), value.replaceAll("(?s)^\"(.*)\"$", "$1"));
			}
		}
		return review;
	}

	/**
	 * Every answer goes out as application/octet-stream: the app reads covers with
	 * URL.getContent(), which hands on a plain stream for that type.
	 */
	static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
