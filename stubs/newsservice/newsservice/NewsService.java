/*
 * Stand-in for the news service that the app signs in to and reads news from, which can't be had.
 * It answers the requests of the service's protocol (net/impl/HttpUrl.java builds them) from its
 * own data: the users, articles and groups of a data file (stubs/newsservice/news.txt, or one a
 * test hands it), kept in memory, so a registration or a delete holds until it stops. Avatars
 * are the placeholder image stubs/newsservice/avatar.png. The app reaches it unchanged through
 * the JVM's http.proxyHost/http.proxyPort set to 127.0.0.1 and its port.
 *
 * Start: java stubs/newsservice/newsservice/NewsService.java PORT [DATA_FILE]
 */
package newsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsService {

	/** One account: its fields and the ids of its news, friends and groups. */
	static class Account {
		String id, email, password, name, signature, interest, avatar;
		List<String> news = new ArrayList<>(), friends = new ArrayList<>(), groups = new ArrayList<>();
	}

	/** One article. */
	static class Article {
		String id, title, date, body;
	}

	private final Map<String, Account> users = new LinkedHashMap<>();
	private final Map<String, Article> articles = new HashMap<>();
	private final Map<String, String> groups = new HashMap<>();
	private final byte[] avatar;
	private HttpServer server;

	/**
	 * Reads the data file, one record a line, fields split by "|" (see the head of news.txt);
	 * blank lines and lines starting with "#" are skipped.
	 */
	public NewsService(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("user")) {
				Account a = new Account();
				a.id = f[1];
				a.email = f[2];
				a.password = f[3];
				a.name = f[4];
				a.signature = f[5];
				a.interest = f[6];
				a.avatar = f[7];
				a.news = ids(f[8]);
				a.friends = ids(f[9]);
				a.groups = ids(f[10]);
				users.put(a.id, a);
			} else if (f[0].equals("news")) {
				Article n = new Article();
				n.id = f[1];
				n.title = f[2];
				n.date = f[3];
				n.body = f[4].replace("\\n", "\n");
				articles.put(n.id, n);
			} else if (f[0].equals("group")) {
				groups.put(f[1], f[2]);
			}
		}
		avatar = Files.readAllBytes(Paths.get("stubs/newsservice/avatar.png"));
	}

	private static List<String> ids(String field) {
		return field.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(field.split(",")));
	}

	/** Serves on 127.0.0.1 at the port (0: a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "text/xml; charset=utf-8";
		int status = 200;
		if (path.startsWith("/images/smallavatar/")) {
			body = avatarOf(path.substring("/images/smallavatar/".length()));
			type = "image/png";
		} else if (path.equals("/service/")) {
			body = answer(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
		} else {
			body = null;
		}
		if (body == null) {
			status = 404;
			body = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private byte[] avatarOf(String name) {
		for (Account a : users.values()) {
			if (name.equals(a.avatar)) {
				return avatar;
			}
		}
		return null;
	}

	/** The request's parameters: the raw query split on "&" and "=", each value then decoded. */
	private static Map<String, String> query(String query) {
		Map<String, String> q = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	/** The XML answer to one request of /service/. */
	private String answer(Map<String, String> q) {
		String act = q.getOrDefault("act", "");
		Account user = users.get(q.get("uid"));
		int start = number(q.get("start"));
		int count = number(q.get("count"));
		StringBuilder out = new StringBuilder();
		switch (act.toLowerCase()) {
		case "login":
			Account match = byEmail(q.get("usr"));
			if (match == null || !match.password.equals(q.get("pwd"))) {
				return rsp("fail", act, "");
			}
			return rsp("ok", act, userXml(match));
		case "reg":
			String email = q.get("usr");
			if (email == null || email.isEmpty() || byEmail(email) != null) {
				return rsp("fail", act, "");
			}
			Account added = new Account();
			int id = 0;
			for (String known : users.keySet()) {
				id = Math.max(id, Integer.parseInt(known));
			}
			added.id = String.valueOf(id + 1);
			added.email = email;
			added.password = q.getOrDefault("pwd", "");
			added.avatar = added.id + ".png";
			users.put(added.id, added);
			return rsp("ok", act, userXml(added));
		case "newslist":
			if (user == null) {
				return rsp("fail", act, "");
			}
			for (String nid : page(user.news, start, count)) {
				Article n = articles.get(nid);
				out.append("<item>").append(element("news_id", n.id)).append(element("news_title", n.title))
						.append(element("news_date", n.date)).append("</item>");
			}
			return rsp("ok", act, "<news>" + out + "</news>");
		case "newscontent":
			Article n = articles.get(q.get("nid"));
			if (n == null) {
				return rsp("fail", act, "");
			}
			return rsp("ok", act, element("news_id", n.id) + element("news_title", n.title)
					+ element("news_detail", n.body));
		case "delusernews":
			if (user == null || !user.news.remove(q.get("nid"))) {
				return rsp("fail", act, "");
			}
			return rsp("ok", act, "");
		case "activeuserlist":
			return rsp("ok", act, usersXml(page(new ArrayList<>(users.keySet()), start, count)));
		case "friendlist":
			if (user == null) {
				return rsp("fail", act, "");
			}
			return rsp("ok", act, usersXml(page(user.friends, start, count)));
		case "grouplist":
			if (user == null) {
				return rsp("fail", act, "");
			}
			for (String gid : page(user.groups, start, count)) {
				out.append("<group>").append(element("grp_id", gid)).append(element("grp_name", groups.get(gid)))
						.append("</group>");
			}
			return rsp("ok", act, "<groups>" + out + "</groups>");
		default:
			return rsp("fail", act, "");
		}
	}

	private Account byEmail(String email) {
		for (Account a : users.values()) {
			if (a.email.equals(email)) {
				return a;
			}
		}
		return null;
	}

	private static int number(String text) {
		try {
			return Math.max(0, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Items start to start+count-1 of the list, fewer at its end, none past it. */
	private static List<String> page(List<String> list, int start, int count) {
		int from = Math.min(start, list.size());
		return list.subList(from, Math.min(list.size(), from + count));
	}

	private String usersXml(List<String> ids) {
		StringBuilder out = new StringBuilder("<users>");
		for (String id : ids) {
			out.append(userXml(users.get(id)));
		}
		return out.append("</users>").toString();
	}

	/** A user's elements, user_avatar last; fields that the user lacks are left out. */
	private static String userXml(Account a) {
		return "<user>" + element("user_id", a.id) + element("user_email", a.email) + element("user_name", a.name)
				+ element("user_signature", a.signature) + element("user_interest", a.interest)
				+ element("user_avatar", a.avatar) + "</user>";
	}

	private static String rsp(String stat, String act, String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><rsp stat=\"" + stat + "\" act=\"" + escape(act) + "\">"
				+ content + "</rsp>";
	}

	private static String element(String name, String text) {
		if (text == null || text.isEmpty()) {
			return "";
		}
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	/** XML escapes; a carriage return is sent as a reference, since a parser folds a raw one. */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\r", "&#13;");
	}

	public static void main(String[] args) throws IOException {
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/newsservice/news.txt");
		int port = new NewsService(data).start(Integer.parseInt(args[0]));
		System.out.println("News service stand-in on 127.0.0.1:" + port + " with " + data);
	}
}
