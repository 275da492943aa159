// Stand-in for the platform's HTTP API server: accounts, login tokens, web login page, payment page, server lists, inherit codes, user-code images, orders, pay receipts, ad report, version check, APK file, install report, tracker and push messages, kept in memory on loopback.
package com.beldelin.platform.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * Minimal in-memory HTTP server answering the SDK's platform requests. Tests point
 * http.proxyHost/http.proxyPort at it (see {@link #useAsProxy()}), so requests arrive with
 * absolute URIs and any host name is accepted. Dispatch is by the {@code act} parameter or by path.
 */
public final class PlatformServer {

	/** Version reported by the version-check endpoint ({@code ?appid=}). */
	public volatile String lastVersion = "1";
	/** Pause after each 4 KB piece of the APK (a slow network when raised). */
	public volatile int apkPieceMillis = 50;

	private static final Pattern ORDER_PATH = Pattern.compile(".*proxy/([^/]+)/getorderid\\.php$");
	private static final Pattern FIRST_STRING = Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	private static final class Account {
		final int uid;
		String name, pass, inheritPass, inheritCode;

		Account(int uid, String name, String pass) {
			this.uid = uid; this.name = name; this.pass = pass;
		}
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, String> orders = new HashMap<>();
	private final Map<String, List<String>> servers = new HashMap<>();
	private final Map<String, String> entered = new HashMap<>();
	private final Map<String, Account> inheritCodes = new HashMap<>();
	private final Map<String, Account> randPwds = new HashMap<>();
	private final Map<String, String> userCodes = new HashMap<>();
	private final Map<String, List<String>> messages = new HashMap<>();
	private final Set<String> paid = new HashSet<>();
	private final Set<String> disabled = new HashSet<>();
	private final SecureRandom random = new SecureRandom();
	private int nextUid = 10001;
	private int nextOrder = 1;

	private PlatformServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "platform-stub"); t.setDaemon(true); return t; });
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on 127.0.0.1 with an ephemeral port. */
	public static PlatformServer start() {
		return start(0);
	}

	private static PlatformServer start(int port) {
		try {
			return new PlatformServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("cannot start stand-in server", e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Routes plain-HTTP traffic of this JVM through the server (sets http.proxyHost/http.proxyPort). */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** One line per request, in order: "METHOD act-or-path k=v&k2=v2" (decoded values). */
	/** A copy of the requests answered so far. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	public synchronized boolean hasAccount(String name) {
		return accounts.containsKey(name);
	}

	/** Adds a game server to the product's list; ids count from 1 per product. */
	public synchronized void addServer(String pid, String name) {
		servers.computeIfAbsent(pid, k -> new ArrayList<>()).add(name);
	}

	/** Disables an account: its logins are then answered with code 5. */
	public synchronized void disable(String name) {
		disabled.add(name);
	}

	/** Queues a push message for the product's user; the next push request (location test's index.init) takes it. */
	public synchronized void queueMessage(String pid, String uid, String text) {
		messages.computeIfAbsent(pid + "/" + uid, k -> new ArrayList<>()).add(text);
	}

	public static void main(String[] args) {
		PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.port());
	}

	// ---- request handling ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
			Map<String, String> p = new LinkedHashMap<>();
			parseQuery(uri.getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (body.length > 0) {
				parseBody(ex.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8), p);
			}
			String act = p.get("act");
			StringJoiner ps = new StringJoiner("&");
			p.forEach((k, v) -> {
				if (act == null || !k.equals("act")) {
					ps.add(k + "=" + v);
				}
			});
			String type = "application/json";
			byte[] out;
			String line = ex.getRequestMethod() + " " + (act != null ? act : path) + (ps.length() > 0 ? " " + ps : "");
			if (path.endsWith(".apk")) {
				requests.add(line);
				sendApk(ex, path.endsWith("/app.apk"), apkPieceMillis);
				return;
			} else if (Arrays.asList("webpassport.main", "webpage.main", "mobile.login").contains(act)) {
				webLogin(ex, p);
				requests.add(line);
				return;
			} else if ("mobilenew.main".equals(act)) {
				paymentPage(ex, p, "http://" + uri.getRawAuthority());
				requests.add(line);
				return;
			} else if ("user.getcode".equals(act) && (out = userCode(p.getOrDefault("r", ""))) != null) {
				type = "image/png";
			} else {
				String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
						: String.valueOf(ex.getRequestHeaders().getFirst("Host"));
				out = route(path, act, p, host).getBytes(StandardCharsets.UTF_8);
			}
			// Recorded once answered, so a test that sees the request also sees its effect.
			requests.add(line);
			send(ex, type, out);
		} catch (RuntimeException e) {
			send(ex, "application/json", reply(-1, "stub error: " + e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String route(String path, String act, Map<String, String> p, String host) {
		Matcher m = ORDER_PATH.matcher(path);
		if (m.matches()) {
			return newOrder(m.group(1), p);
		}
		if (path.contains("/payinterface") || path.endsWith("proxy/checkorder.php")) {
			return paidOrder(p) ? reply(0, "ok") : reply(1, "order not paid");
		}
		if (path.endsWith("/report")) {
			return "{\"retcode\":0}";
		}
		if (act != null) {
			switch (act) {
			case "user.phonelogin": return login(p.get("username"), p.get("userpass"));
			case "user.phoneregist": return regist(p.get("user_name"), p.get("password"));
			case "user.phoneconversion": return conversion(p.get("user_name"), p.get("new_user_name"), p.get("password"), p.get("new_password"));
			case "user.phonechangepwd": return changePwd(p.get("user_name"), p.get("password"), p.get("new_password"));
			case "user.thirdpartylogin": return thirdParty(p.getOrDefault("suffix", ""), p.getOrDefault("checkSign", ""));
			case "user.facebooklogin": return external("fb_" + p.getOrDefault("access_token", ""), null);
			case "user.getcode": return reply(1, "missing r");
			case "user.inherit": return inherit(p.get("klsso"), p.get("pass"), p.get("rpass"));
			case "user.setinherit": return inheritLogin(p.get("uname"), p.get("pass"));
			case "user.newinherit": return newInherit(p.get("klsso"), p.getOrDefault("usercode", ""));
			case "user.newsetinherit": return newSetInherit(p.getOrDefault("usercode", ""), p.get("pass"));
			case "User.getServersLista": return serverList(p.getOrDefault("pid", ""), uidOf(p.get("klsso"), p.get("uid")));
			case "User.login": return enter(p.getOrDefault("pid", ""), uidOf(p.get("klsso"), p.get("uid")), p.getOrDefault("rid", ""), p.get("timestamp"));
			case "Convert.install": return reply(0, "ok");
			case "index.init": return messages(p.getOrDefault("pid", "") + "/" + p.getOrDefault("uid", ""));
			case "User.getAdReport":
				return "[{\"url\":\"http://nw-mad.99kl.com/report\",\"reportHeader\":\"X-Report:1\",\"data\":\"appid="
						+ esc(p.getOrDefault("appid", "")) + "\"}]";
			default:
				return reply(-1, "unknown act");
			}
		}
		if (p.containsKey("appid")) {
			return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":{\"last_version\":\"" + esc(lastVersion)
					+ "\",\"force_update\":false,\"update_type\":1,\"update_url\":\"http://" + esc(host)
					+ "/app.apk\",\"update_notice\":\"new version\"}}";
		}
		if (path.endsWith(".php")) {
			return reply(0, "ok"); // tracker: start.php, regist.php, login.php, pay.php, ...
		}
		return reply(-1, "unknown act");
	}

	// ---- accounts ----

	/** Error reply for an unknown account or a wrong password, else null. */
	private String check(Account a, String pass) {
		return a == null ? reply(4, "account not exist") : a.pass == null || !a.pass.equals(pass) ? reply(2, "wrong password") : null;
	}

	private synchronized String login(String name, String pass) {
		Account a = name == null ? null : accounts.get(name);
		if (disabled.contains(name)) {
			return reply(5, "account disabled");
		}
		String err = check(a, pass);
		return err != null ? err : user(a, false, null);
	}

	/**
	 * The web login page: a form posting name and password back to the page, checked as
	 * user.phonelogin checks them (password as its MD5); a good login is handed to the SDK's dialog
	 * by a redirect to beldelin://login?user=<user.phonelogin's JSON>, else the form shows the error.
	 */
	private void webLogin(HttpExchange ex, Map<String, String> p) throws IOException {
		String json = !p.containsKey("username") ? null : login(p.get("username"), md5(p.getOrDefault("password", "")));
		if (json != null && json.startsWith("{\"retcode\":0,")) {
			ex.getResponseHeaders().set("Location", "beldelin://login?user=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
			ex.sendResponseHeaders(302, -1);
			ex.close();
			return;
		}
		Matcher msg = FIRST_STRING.matcher(json == null ? "" : json);
		send(ex, "text/html; charset=utf-8", ("<html><body>" + (msg.find() ? "<p>" + msg.group(1) + "</p>" : "")
				+ "<form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\">"
				+ "<button>Login</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The payment page for the item (partnersOrderId) and price it is given; with alipay=true its form
	 * offers Alipay, whose choice makes an order and hands it to the SDK's dialog by a redirect to
	 * beldelin://alipay?orderinfo=<Alipay order info>&execute_url=<the order's payinterface, paid only after markPaid>.
	 */
	private void paymentPage(HttpExchange ex, Map<String, String> p, String origin) throws IOException {
		String item = p.getOrDefault("partnersOrderId", ""), price = p.getOrDefault("price", "");
		if ("alipay".equals(p.get("pay"))) {
			String id;
			synchronized (this) {
				id = "alipay_" + nextOrder++;
				orders.put(id, item);
			}
			String info = "out_trade_no=\"" + id + "\"&subject=\"" + item + "\"&total_fee=\"" + price + "\"";
			ex.getResponseHeaders().set("Location", "beldelin://alipay?orderinfo=" + URLEncoder.encode(info, StandardCharsets.UTF_8)
					+ "&execute_url=" + URLEncoder.encode(origin + "/proxy/alipay/payinterface.php?oid=" + id, StandardCharsets.UTF_8));
			ex.sendResponseHeaders(302, -1);
			ex.close();
			return;
		}
		send(ex, "text/html; charset=utf-8", ("<html><body><p>" + item + ": " + price + "</p>" + ("true".equals(p.get("alipay"))
				? "<form method=\"post\"><button name=\"pay\" value=\"alipay\">Alipay</button></form>" : "")
				+ "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private synchronized String regist(String name, String pass) {
		if (name == null || name.isEmpty() || pass == null || pass.isEmpty()) {
			return reply(1, "missing user_name or password");
		}
		if (accounts.containsKey(name)) {
			return reply(3, "account exists");
		}
		return user(create(name, pass), true, null);
	}

	private synchronized String conversion(String name, String newName, String pass, String newPass) {
		Account a = name == null ? null : accounts.get(name);
		String err = check(a, pass);
		if (err != null) {
			return err;
		}
		if (newName == null || newName.isEmpty() || newPass == null || newPass.isEmpty()) {
			return reply(1, "missing new_user_name or new_password");
		}
		if (!newName.equals(name) && accounts.containsKey(newName)) {
			return reply(3, "account exists");
		}
		accounts.remove(name);
		a.name = newName; a.pass = newPass;
		accounts.put(newName, a);
		return user(a, false, null);
	}

	private synchronized String changePwd(String name, String pass, String newPass) {
		Account a = name == null ? null : accounts.get(name);
		String err = check(a, pass);
		if (err != null) {
			return err;
		}
		if (newPass == null || newPass.isEmpty()) {
			return reply(1, "missing new_password");
		}
		a.pass = newPass;
		return user(a, false, null);
	}

	/** One account per store user: keyed on the login's uid, openid or user code, else its token. */
	private String thirdParty(String suffix, String checkSign) {
		String id = checkSign;
		for (String key : new String[] {"uid", "openid", "code", "token", "access_token", "accessToken"}) {
			Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]+)\"").matcher(checkSign);
			if (m.find()) {
				id = m.group(1);
				break;
			}
		}
		return external(suffix + "_" + id, checkSign);
	}

	private synchronized String external(String name, String data) {
		Account a = accounts.get(name);
		boolean isNew = a == null;
		if (isNew) {
			a = create(name, null);
		}
		return user(a, isNew, data);
	}

	private Account create(String name, String pass) {
		Account a = new Account(nextUid++, name, pass);
		accounts.put(name, a);
		return a;
	}

	private String user(Account a, boolean isNew, String data) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		String token = HexFormat.of().formatHex(b);
		tokens.put(token, a.name);
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":{\"uid\":\"" + a.uid + "\",\"ipv4\":\"127.0.0.1\",\"indulge\":\"0\",\"uname\":\""
				+ esc(a.name) + "\",\"KL_SSO\":\"" + token + "\",\"KL_PERSON\":\"\",\"isnew\":\"" + isNew + "\""
				+ (data != null ? ",\"data\":\"" + esc(data) + "\"" : "") + "}}";
	}

	/** Uid of the account the token belongs to if it is the given uid, else null. */
	private synchronized String uidOf(String token, String uid) {
		Account a = token == null ? null : accounts.get(tokens.get(token));
		return a != null && String.valueOf(a.uid).equals(uid) ? uid : null;
	}

	// ---- inherit (account transfer); RSA-encrypted fields are kept as the opaque strings sent ----

	private synchronized String inherit(String token, String pass, String rpass) {
		Account a = token == null ? null : accounts.get(tokens.get(token));
		if (a == null) {
			return reply(5, "not logged in");
		}
		if (pass == null || pass.isEmpty() || !pass.equals(rpass)) {
			return reply(1, "passwords differ");
		}
		if (a.inheritCode == null) {
			a.inheritCode = String.format("%08d", random.nextInt(100000000));
			inheritCodes.put(a.inheritCode, a);
		}
		a.inheritPass = pass;
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":\"" + a.inheritCode + "\"}";
	}

	private synchronized String inheritLogin(String code, String pass) {
		Account a = code == null ? null : inheritCodes.get(code);
		return a == null ? reply(4, "inherit code not exist") : !a.inheritPass.equals(pass) ? reply(2, "wrong password") : user(a, false, null);
	}

	private synchronized String newInherit(String token, String usercode) {
		Account a = token == null ? null : accounts.get(tokens.get(token));
		if (a == null) {
			return reply(5, "not logged in");
		}
		String pwd = String.format("%08d", random.nextInt(100000000));
		randPwds.put(usercode + "/" + pwd, a);
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":{\"randpwd\":\"" + pwd + "\"}}";
	}

	/** The random password logs in once, together with the usercode it was handed out for. */
	private synchronized String newSetInherit(String usercode, String pass) {
		Account a = randPwds.remove(usercode + "/" + pass);
		return a == null ? reply(2, "wrong inherit password") : user(a, false, null);
	}

	/** A PNG showing the device's user code, one 8x8 grey cell per digit; null without a device. */
	private byte[] userCode(String device) {
		if (device.isEmpty()) {
			return null;
		}
		String code;
		synchronized (this) {
			code = userCodes.computeIfAbsent(device, k -> String.format("%06d", random.nextInt(1000000)));
		}
		BufferedImage img = new BufferedImage(code.length() * 8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < 8; y++) {
				img.setRGB(x, y, (code.charAt(x / 8) - '0') * 0x1c1c1c);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ---- orders and server list ----

	private synchronized String newOrder(String channel, Map<String, String> p) {
		String id = channel + "_" + nextOrder++;
		orders.put(id, p.getOrDefault("customData", ""));
		// vivo's order also carries vivo's transaction number and access key, made from the order.
		String vivo = !channel.equals("vivo") ? "" : ",\"vivoOrder\":\"vivo" + esc(id) + "\",\"accessKey\":\""
				+ Integer.toHexString((id + p.getOrDefault("customDataExt1", "")).hashCode()) + "\"";
		// jinli's order carries its submit time, appchina's and coolpad's the iapppay wares id (the digits of
		// the game's goods id), mmbilling's the MM count of one.
		Matcher goods = Pattern.compile("pay_partners_order_id\":\"\\D*(\\d+)").matcher(p.getOrDefault("customData", ""));
		String extra = channel.equals("jinli") ? ",\"submit_time\":\"" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "\""
				: channel.matches("appchina|coolpad") && goods.find() ? ",\"wares_id\":" + goods.group(1)
				: channel.equals("mmbilling") ? ",\"amount\":1" : "";
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":{\"order_id\":\"" + esc(id) + "\"" + vivo + extra + "}}";
	}

	/**
	 * Marks an order as paid, one getorderid.php made or one it is yet to make (ids are
	 * "channel_n", n counting the server's orders from 1); until then, and while getorderid.php has
	 * not made it, checks and receipts naming it are refused.
	 */
	public synchronized void markPaid(String orderId) {
		paid.add(orderId);
	}

	/** True if a parameter names a paid order, alone ("oid") or inside a store receipt field (JSON, "a___id", "g_id_time"). */
	private synchronized boolean paidOrder(Map<String, String> p) {
		for (String id : paid) {
			if (!orders.containsKey(id)) {
				continue;
			}
			Pattern named = Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id) + "(?![0-9])");
			for (String v : p.values()) {
				if (named.matcher(v).find()) {
					return true;
				}
			}
		}
		return false;
	}

	/** Records that the user entered the product's server (initServer's report). */
	private synchronized String enter(String pid, String uid, String rid, String time) {
		if (uid == null) {
			return reply(5, "not logged in");
		}
		List<String> list = servers.getOrDefault(pid, List.of());
		if (!rid.matches("\\d+") || Integer.parseInt(rid) < 1 || Integer.parseInt(rid) > list.size()) {
			return reply(1, "unknown server");
		}
		entered.put(pid + "/" + uid + "/" + rid, time == null ? "" : time);
		return reply(0, "ok");
	}

	/** The product's servers; "inited" marks those the given user has entered. */
	private synchronized String serverList(String pid, String uid) {
		StringJoiner list = new StringJoiner(",");
		List<String> names = servers.getOrDefault(pid, List.of());
		for (int i = 1; i <= names.size(); i++) {
			String time = entered.get(pid + "/" + uid + "/" + i);
			list.add("{\"id\":\"" + i + "\",\"productId\":\"" + esc(pid) + "\",\"regionId\":\"" + i + "\",\"runningStatus\":\"1\","
					+ "\"onlineStatus\":\"1\",\"activitiesStatus\":\"0\",\"serverName\":\"" + esc(names.get(i - 1)) + "\",\"serverHost\":\"127.0.0.1\","
					+ "\"serverPort\":\"" + (9000 + i) + "\",\"serverDate\":\"\",\"serverStatus\":\"1\",\"serverUrl\":\"\",\"mjCheckServer\":\"\","
					+ "\"inited\":" + (time != null) + ",\"initedtime\":\"" + (time != null ? esc(time) : "") + "\"}");
		}
		String json = "{\"servers\":[" + list + "]}";
		Deflater d = new Deflater(); // zlib format, header included
		d.setInput(json.getBytes(StandardCharsets.UTF_8));
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!d.finished()) {
			out.write(buf, 0, d.deflate(buf));
		}
		d.end();
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":\"" + Base64.getEncoder().encodeToString(out.toByteArray()) + "\"}";
	}

	/** The push messages queued for "pid/uid", taken off the queue. */
	private synchronized String messages(String key) {
		StringJoiner list = new StringJoiner(",");
		for (String m : messages.getOrDefault(key, List.of())) {
			list.add("\"" + esc(m) + "\"");
		}
		messages.remove(key);
		return "{\"retcode\":0,\"retmsg\":\"ok\",\"data\":[" + list + "]}";
	}

	// ---- helpers ----

	private static void parseQuery(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			if (!pair.isEmpty()) {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	private static void parseBody(String contentType, String body, Map<String, String> into) {
		String ct = contentType == null ? "" : contentType;
		if (ct.toLowerCase().contains("multipart") || body.contains("Content-Disposition")) {
			// The SDK sends "boundary=" with an empty token; parts are then separated by "\r\n--\r\n".
			Matcher b = Pattern.compile("boundary=\"?([^\";\\s]*)", Pattern.CASE_INSENSITIVE).matcher(ct);
			String boundary = b.find() ? b.group(1) : "";
			Pattern part = Pattern.compile("Content-Disposition:\\s*form-data;\\s*name=\"([^\"]*)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--"
					+ Pattern.quote(boundary), Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			Matcher m = part.matcher(body);
			while (m.find()) {
				into.put(m.group(1), m.group(2));
			}
		} else {
			parseQuery(body.trim(), into);
		}
	}

	private static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String reply(int code, String msg) {
		return "{\"retcode\":" + code + ",\"retmsg\":\"" + esc(msg) + "\"}";
	}

	private static String esc(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Only the advertised app.apk exists (else 404); its 64 KB go out in pieces, so a client sees the transfer in progress. */
	private static void sendApk(HttpExchange ex, boolean known, int pieceMillis) throws IOException {
		if (!known) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] apk = new byte[65536];
		apk[0] = 'P'; apk[1] = 'K';
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, apk.length);
		try (OutputStream os = ex.getResponseBody()) {
			for (int i = 0; i < apk.length; i += 4096) {
				os.write(apk, i, 4096);
				os.flush();
				Thread.sleep(pieceMillis);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
