/*
 * Talks to the platform trade server for prepaid-card payment. Each public call builds a form body
 * of k=v pairs joined by &, with values URL-encoded as UTF-8, POSTs it through post, and turns the
 * reply back into a map through parse. The init reply carries dotCardInfo, which
 * parsePrePayCardMessages splits into one map per card. The trade call then sends the card number
 * and password encrypted by ThreeDESEncryptProvider. The live or test address is chosen from
 * PluginConfig.ENV_TYPE again on every request.
 */
package com.bramelio.plugin.core;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.inner_plugin.prepay_plugin.core.ThreeDESEncryptProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 平台交易服务器客户端：请求与响应均为 k=v&k=v（值URL编码）
 */
public class DevPlatTradeClient {

	/** 平台交易服务器地址：ENV_TYPE为true时用线上环境 **/
	private static String serverUrl() {
		return PluginConfig.ENV_TYPE ? PluginConfig.DEV_PLAT_TRADE_SERVER_URL
				: PluginConfig.DEV_PLAT_TRADE_SERVER_URL_TEST;
	}

	/**
	 * 初始化预付卡支付：上送商户调用申明，返回 responseCode、responseMsg、appId、dotCardInfo；网络异常返回null
	 */
	public static HashMap<String, String> initPrePayPlugin(String msg, String agentType) {
		// msg is appended as it is after the encoded fields, so the caller must pass it already in
		// k=v&k=v form with its values encoded.
		String req = "funcode=" + enc(PluginConfig.PREPAY_INIT_PLUGIN_FUN_CODE)
				+ "&payChannelType=" + enc(agentType)
				+ "&deviceType=" + enc(PluginConfig.PHONE_DEVICE_TYPE) + "&" + msg;
		try {
			return parse(post(req));
		} catch (IOException e) {
			// Any I/O failure, timeouts included, gives null here rather than an empty map.
			return null;
		}
	}

	/**
	 * 解析卡信息：各卡以分隔符隔开，每张卡为 k=v&k=v
	 */
	public static ArrayList<HashMap<String, String>> parsePrePayCardMessages(String dotCardInfo) {
		ArrayList<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
		// Pattern.quote makes the divider match literally even if it contains regex characters.
		// Empty pieces, such as a leading or doubled divider, are skipped, so an empty string
		// gives an empty list.
		for (String card : dotCardInfo.split(Pattern.quote(PluginConfig.PREPAY_PLUGIN_INI_CARDS_MSG_DIVISION))) {
			if (card.length() > 0) {
				cards.add(parse(card));
			}
		}
		return cards;
	}

	/**
	 * 预付卡交易：卡号、卡密3des加密上送，返回 transStatus、responseTime、responseMsg；
	 * 超时返回 netDelay=TRUE，其他网络异常返回null
	 */
	public static HashMap<String, String> tradePrePayPlugin(String prePayMessage, String cardCode,
			String cardNo, String cardPwd, String faceAmt, String appId, String mhtOrderNo) {
		// appId 已在 prePayMessage 中
		String req = prePayMessage + "&cardCode=" + enc(cardCode)
				+ "&cardNo=" + enc(ThreeDESEncryptProvider.encrypt(cardNo))
				+ "&cardPwd=" + enc(ThreeDESEncryptProvider.encrypt(cardPwd))
				+ "&faceAmt=" + enc(faceAmt) + "&mhtOrderNo=" + enc(mhtOrderNo)
				+ "&deviceType=" + enc(PluginConfig.PHONE_DEVICE_TYPE);
		try {
			return parse(post(req));
		} catch (SocketTimeoutException e) {
			HashMap<String, String> delay = new HashMap<String, String>();
			delay.put("netDelay", "TRUE");
			return delay;
		} catch (IOException e) {
			return null;
		}
	}

	private static String post(String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl()).openConnection();
		try {
			// The connection may take up to 10 s and each read up to 30 s; going past either
			// throws SocketTimeoutException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			// The loop reads until end of stream (-1) and decodes the whole body only at the end,
			// so a multi-byte UTF-8 character split across two reads still comes out whole.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static HashMap<String, String> parse(String text) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The text is split before decoding, so an encoded & or = inside a value survives. Pairs
		// without = or with an empty key are dropped, and for a duplicate key the last one wins.
		// Example: a=1&b=x%26y gives a=1 and b=x&y.
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				try {
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				} catch (IOException e) {
				}
			}
		}
		return map;
	}

	private static String enc(String value) {
		try {
			// String.valueOf turns null into the text "null", so a null argument is sent as that
			// word rather than being left out.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
