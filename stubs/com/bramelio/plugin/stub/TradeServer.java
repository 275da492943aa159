// Stand-in for the Bramelio plugin's trade server (prepaid-card payments): init answers with the card list, a trade is paid only for a card number the test has let pay.
package com.bramelio.plugin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small loopback HTTP server answering the plugin's form posts by funcode: PREPAY_INIT gives the
 * merchant's appId and the card list, PAY_VOUCH checks card type and face value, decrypts card
 * number and password with the shared 3DES key, and pays only numbers given to {@link #letPay}.
 */
public final class TradeServer {

	private final HttpServer server;
	private final byte[] key;
	private final List<String> cards = new ArrayList<>();
	private final Map<String, List<String>> faces = new HashMap<>();
	private final Set<String> payable = new HashSet<>();
	private final List<String> requests = new ArrayList<>();

	private TradeServer(String key) throws IOException {
		this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on 127.0.0.1; key is the plugin's 3DES key (PLUGIN_SECRET_KEY). */
	public static TradeServer start(String key) {
		try {
			return new TradeServer(key);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/plugin/trade";
	}

	public void stop() {
		server.stop(0);
	}

	/** Offers a card type on init: faceAmts comma separated, rules "len#letters#digits". */
	public synchronized void addCard(String code, String name, String faceAmts, String noRule, String pwdRule) {
		cards.add(form(map("cardCode", code, "cardName", name, "faceAmt", faceAmts, "cardNoRule", noRule, "cardPwdRule", pwdRule)));
		faces.put(code, Arrays.asList(faceAmts.split(",")));
	}

	/** Lets trades with this card number be paid. */
	public synchronized void letPay(String cardNo) {
		payable.add(cardNo);
	}

	/** One line per request: "funcode k=v&..." with card number and password decrypted. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Map<String, String> r;
		synchronized (this) {
			String funcode = p.remove("funcode");
			for (String k : new String[] {"cardNo", "cardPwd"}) {
				if (p.containsKey(k)) {
					p.put(k, decrypt(p.get(k)));
				}
			}
			requests.add(funcode + " " + form(p));
			r = "PREPAY_INIT".equals(funcode) ? init(p) : "PAY_VOUCH".equals(funcode) ? trade(p) : map("responseCode", "E001", "responseMsg", "未知的交易类型");
		}
		byte[] body = form(r).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Map<String, String> init(Map<String, String> p) {
		if (p.get("appId") == null) {
			return map("responseCode", "A002", "responseMsg", "商户调用申明不完整");
		}
		return map("responseCode", "A001", "responseMsg", "成功", "appId", p.get("appId"), "dotCardInfo", String.join("|", cards));
	}

	private Map<String, String> trade(Map<String, String> p) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<String> f = faces.get(p.get("cardCode"));
		if (f == null || !f.contains(p.get("faceAmt"))) {
			return map("transStatus", "A003", "responseTime", time, "responseMsg", "卡类型或面额不符", "mhtOrderNo", p.get("mhtOrderNo"));
		}
		if (!payable.contains(p.get("cardNo"))) {
			return map("transStatus", "A004", "responseTime", time, "responseMsg", "卡号或卡密无效", "mhtOrderNo", p.get("mhtOrderNo"));
		}
		return map("transStatus", "A001", "responseTime", time, "responseMsg", "支付" + p.get("faceAmt") + "元", "mhtOrderNo", p.get("mhtOrderNo"));
	}

	/** 3DES (ECB, zero padded) of the Base64 of the text, as hex; reversed here. */
	private String decrypt(String hex) {
		try {
			byte[] b = new byte[hex.length() / 2];
			for (int i = 0; i < b.length; i++) {
				b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
			String b64 = new String(c.doFinal(b), StandardCharsets.UTF_8).replace("\0", "");
			return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static String form(Map<String, String> m) {
		StringJoiner j = new StringJoiner("&");
		m.forEach((k, v) -> j.add(k + "=" + URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8)));
		return j.toString();
	}
}
