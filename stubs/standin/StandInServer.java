/*
 * Stand-in for the two servers the app talks to, which can't be had here: the PaintingApp server
 * (/clients/PaintingApp/index_android.php?tag=...) and the store locator (/api/connect.php).
 * It listens on 127.0.0.1 port 80; the hosts file stubs/hosts points the app's host names here.
 * The colour catalogue comes from stubs/data/colors.csv, the stores from stubs/data/stores.json
 * (or the files that the system properties standin.colors and standin.stores name). Sign-in is a plain stand-in: the
 * users it registers, and the favourites it is sent, live in memory.
 * Run it alone from the project folder (as root, for port 80): java stubs/standin/StandInServer.java
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

	private static HttpServer server;
	/** Registered users by e-mail: id, first name, last name, e-mail, password. */
	private static final Map<String, String[]> users = new HashMap<String, String[]>();
	/** Favourites sent with tag=insert_Colors: user id, colour id, colour name. */
	public static final List<String[]> favourites = new ArrayList<String[]>();

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server on http://127.0.0.1:80");
	}

	/** Starts the server once; a server already on the port is left to answer. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/clients/PaintingApp/index_android.php", StandInServer::paintingApp);
		server.createContext("/api/connect.php", StandInServer::stores);
		server.start();
	}

	private static void paintingApp(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String tag = String.valueOf(q.get("tag"));
		switch (tag) {
		case "get_Colors":
			respond(exchange, 200, colors());
			break;
		case "register":
			respond(exchange, 200, register(q));
			break;
		case "login":
			respond(exchange, 200, login(q));
			break;
		case "insert_Colors":
			synchronized (favourites) {
				favourites.add(new String[] { q.get("user_id"), q.get("color_id"), q.get("color_name") });
			}
			respond(exchange, 200, result(tag, true, ""));
			break;
		default:
			respond(exchange, 404, result(tag, false, ""));
		}
	}

	private static void stores(HttpExchange exchange) throws IOException {
		String file = System.getProperty("standin.stores", "stubs/data/stores.json");
		respond(exchange, 200, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
	}

	/** Each line of the catalogue is id,name,value,code; value is a signed decimal ARGB int. */
	private static String colors() throws IOException {
		StringBuilder json = new StringBuilder("{\"result\":[");
		String file = System.getProperty("standin.colors", "stubs/data/colors.csv");
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] c = line.split(",");
			if (c.length < 4)
				continue;
			if (json.charAt(json.length() - 1) == '}')
				json.append(',');
			json.append("{\"id\":").append(quote(c[0])).append(",\"name\":").append(quote(c[1]))
					.append(",\"value\":").append(quote(c[2])).append(",\"mapped_value\":")
					.append(quote(c[3])).append('}');
		}
		return json.append("]}").toString();
	}

	private static synchronized String register(Map<String, String> q) {
		String email = q.get("email");
		if (email == null || users.containsKey(email))
			return result("register", false, "");
		users.put(email, new String[] { String.valueOf(users.size() + 1), q.get("f_name"),
				q.get("l_name"), email, q.get("password") });
		return result("register", true, "");
	}

	private static synchronized String login(Map<String, String> q) {
		String[] user = users.get(q.get("email"));
		if (user == null || !user[4].equals(q.get("password")))
			return result("login", false, "");
		return result("login", true, ",\"id\":" + quote(user[0]) + ",\"f_name\":" + quote(user[1])
				+ ",\"l_name\":" + quote(user[2]) + ",\"email\":" + quote(user[3]));
	}

	private static String result(String tag, boolean success, String fields) {
		return "{\"result\":[{\"tag\":" + quote(tag) + ",\"success\":\"" + (success ? 1 : 0)
				+ "\",\"error\":\"" + (success ? 0 : 1) + "\"" + fields + "}]}";
	}

	private static String quote(String s) {
		return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void respond(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
