/*
 * Static helpers for an Android SDK: Base64, DES and RSA conversions, HTTP requests, device and
 * SIM identifiers, package and manifest lookups, external-storage files and zip extraction. The
 * string-facing crypto and codec methods decode and encode through base64Decode and base64Encode,
 * and the RSA public-key methods share generatePublicKey. Device identity is cached in a private
 * SharedPreferences file under auto_id and device_id, so each id is reused once stored. openUrl
 * builds requests from a Bundle with encodeUrl for GET or encodePostBody for multipart POST, and
 * reads replies through readStreamToString. Debug output goes through logd, which prints only
 * while debugLogEnabled is set.
 */
package com.beldelin.platform.android;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.common.Base64;
import com.beldelin.ttdsj.baidu.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Has only static members, and final prevents subclassing; the debug flag read by logd is the
 * shared state that the shown methods consult.
 */
public final class BeldelinUtil {
	/** 调试状态 ture是调试 默认false为不调试 **/
	static boolean debugLogEnabled = false;

	static String appKey = "";

	/**
	 * 字符串转换IMG(图片)
	 * 
	 * @param imgStr
	 * @return
	 */
	public static Bitmap Str2Img(String imgStr) {
		// 对字节数组字符串进行Base64解码并生成图片
		Bitmap image = null;
		// A null imgStr makes base64Decode return null, so data.length throws inside this try and
		// null is returned; bytes that BitmapFactory cannot decode also yield null.
		try {
			byte[] data = BeldelinUtil.base64Decode(imgStr);
			image = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.BeldelinUtil", "", e);
		}
		return image;
	}

	/**
	 * 转换图片后剪切
	 * 
	 * @param imgStr
	 *            图片
	 * @param x
	 *            起始横坐标
	 * @param y
	 *            起始纵坐标
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param m
	 *            参数可以为null
	 * @param filter
	 * @return
	 */
	public static Bitmap Str2ImgCrop(String imgStr, int x, int y, int width, int height, Matrix m, boolean filter) {
		// 对字节数组字符串进行Base64解码并生成图片
		Bitmap nbmp = null;
		try {
			byte[] data = BeldelinUtil.base64Decode(imgStr);
			Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Only a positive width and height crop; otherwise the decoded image is returned as
			// is. A region past the bitmap edge makes createBitmap throw, and the catch then
			// leaves nbmp null.
			if (width > 0 && height > 0 && image != null) {// 宽高>0时才处理
				// 剪切
				nbmp = Bitmap.createBitmap(image, x, y, width, height, m, filter);
			} else {
				nbmp = image;
			}

			// createBitmap can hand back the source itself when nothing changes, so the original
			// is recycled only when a separate bitmap came back; recycling a shared instance would
			// give the caller a dead bitmap.
			if (image != null && !image.equals(nbmp) && !image.isRecycled()) {
				image.recycle();
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.BeldelinUtil", "Str2ImgCrop error", e);
		}
		return nbmp;
	}

	/**
	 * Collects the stream as text in the platform default charset and drops line breaks, so "a\nb"
	 * yields "ab". A null stream gives "", which lets openUrl pass a possibly null error stream.
	 * The stream is closed only after a full read.
	 */
	static String readStreamToString(InputStream is) throws IOException {
		if (is == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
		String line = reader.readLine();
		while (line != null) {
			sb.append(line);
			line = reader.readLine();
		}
		is.close();

		return sb.toString();
	}

	/**
	 * @description: 根据字符串获取公钥
	 * @param algorithm
	 * @param publicKey
	 * @return PublicKey
	 * @throws NoSuchAlgorithmException
	 * @throws Exception
	 */
	private static PublicKey generatePublicKey(String algorithm, String publicKey) throws NoSuchAlgorithmException, Exception {
		// Expects the Base64 of an X.509 SubjectPublicKeyInfo encoding; bad Base64 or key bytes
		// throw, and each RSA caller turns that into its own fallback result.
		byte[] keyBytes;
		keyBytes = base64Decode(publicKey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PublicKey keyFromBytes = keyFactory.generatePublic(keySpec);
		return keyFromBytes;
	}

	/**
	 * BASE64字符串解码为二进制数据
	 * 
	 * @param base64
	 * @return
	 */
	public static byte[] base64Decode(String base64) {
		// Null passes through as null instead of reaching the codec, so each caller decides how a
		// null array fails.
		byte[] binaryData = null;
		if (base64 != null) {
			binaryData = Base64.decode(base64);
		}
		return binaryData;
	}

	/**
	 * 二进制数据编码为BASE64字符串
	 * 
	 * @param binaryData
	 * @return
	 */
	public static String base64Encode(byte[] binaryData) {
		// Mirror of base64Decode: null in gives null out.
		String base64 = null;
		if (binaryData != null) {
			base64 = Base64.encode(binaryData);
		}
		return base64;
	}

	/**
	 * Reverses object2Base64 by Java-deserializing the decoded bytes; null input, bad Base64 or
	 * bytes that are not a serialized object all end in the catch and return null.
	 */
	public static Object base64toOjbect(String str) {
		Object o = null;
		try {
			byte data[] = base64Decode(str);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bais);
			o = ois.readObject();
		} catch (Exception e) {
			logd("base64 to Ojbect error:", e.getMessage());
		}
		return o;
	}

	/**
	 * True when an active network exists and reports isAvailable; isNetworkAvailable applies the
	 * stricter CONNECTED state test instead.
	 */
	public static boolean checkNetwork(Activity ctx) {
		ConnectivityManager conMan = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan == null) {
			return false;
		}
		NetworkInfo info = conMan.getActiveNetworkInfo();
		return (info != null) && info.isAvailable();
	}

	/**
	 * Decode a URL-encoded query string into a key-value bundle.
	 */
	public static Bundle decodeUrl(String s) {
		// Splits on & and then on =, keeping only pieces with exactly one key and one value:
		// "a=1&b&c=x=y&d=" gives only a=1, because b has no '=', c has two and the empty value of
		// d drops out of split. Both sides are URL-decoded in the default charset, a repeated key
		// keeps its last value, and null input gives an empty Bundle.
		Bundle params = new Bundle();
		if (s != null) {
			String array[] = s.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				if (v.length == 2) {
					params.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v[1]));
				}
			}
		}
		return params;
	}

	/**
	 * 字符串 DES 解密
	 * 
	 * @param srcStr
	 *            密文字符串
	 * @param skey
	 *            密钥
	 * @return
	 * @throws Exception
	 */
	public static String decrypt(String srcStr, String skey) throws Exception {
		// Inverse of encrypt: Base64 text to DES plaintext bytes, then to a String in the platform
		// default charset. A wrong key or bad padding throws to the caller.
		byte[] base64_srcStr = base64Decode(srcStr);
		byte[] src = desDecrypt(base64_srcStr, skey);
		String js = new String(src);
		return js;
	}

	/**
	 * 公钥解密
	 * 
	 * @param encryptStr
	 *            (base64编码后的密文)
	 * @param publicKeyStr
	 *            (base64编码后的公钥) return 解密后的结果
	 */
	public static String decryptByPublic(String encryptStr, String publicKeyStr) {
		// Any failure, such as a bad key, bad Base64 or a block that will not decrypt, falls to
		// the catch and the ciphertext itself is returned unchanged.
		try {
			// 得到公钥
			PublicKey publicKey = generatePublicKey("RSA", publicKeyStr);
			// 得到cipher对象来实现对源数据的解密
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			// 阅读得到明文
			InputStream stream = new ByteArrayInputStream(base64Decode(encryptStr));
			ByteArrayOutputStream writer = new ByteArrayOutputStream();

			// 每次读取128字节
			byte[] buffer = new byte[128];
			int len = 0;
			// The ciphertext is read in 128-byte blocks, one RSA block each for a 1024-bit key,
			// and each block gets its own doFinal; 256 bytes of input means two doFinal calls
			// whose outputs are joined in order.
			while ((len = stream.read(buffer)) != -1) {
				byte[] arryCopy = buffer;
				// A short final read gets an exact-length copy, since passing the whole buffer
				// would include stale bytes left from the previous block.
				if (buffer.length != len) {
					arryCopy = new byte[len];
					for (int i = 0; i < len; i++) {
						arryCopy[i] = buffer[i];
					}
				}
				byte[] plaintext = cipher.doFinal(arryCopy);
				writer.write(plaintext);
			}
			// The joined plaintext bytes are read as UTF-8.
			return new String(writer.toByteArray(), "utf-8");
		} catch (Exception e) {
		}
		return encryptStr;
	}

	/**
	 * 递归删除文件首先以一个文件目录作为参数
	 * 
	 * @param dir
	 */
	public static boolean delete(File dir) {
		// Depth-first: children go before their directory, because File.delete refuses a non-empty
		// directory. The first failing child stops the loop, the directory's own delete then fails
		// as well, and false reaches the top.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				boolean success = delete(files[i]);
				if (!success) {
					break;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 数据 DES 解密
	 * 
	 * @param src
	 *            密文
	 * @param key
	 *            密钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] desDecrypt(byte[] src, String key) throws Exception {
		// 可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成Key对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// DESKeySpec takes the first 8 bytes of key.getBytes(), and a key shorter than 8 bytes
		// throws InvalidKeyException. The "DES" transformation uses the provider's default mode
		// and padding, which must match desEncrypt for a round trip.
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		// 正式执行解密操作
		return cipher.doFinal(src);
	}

	/**
	 * 数据 DES 加密
	 * 
	 * @param src
	 *            明文
	 * @param key
	 *            密钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] desEncrypt(byte[] src, String key) throws Exception {
		// 可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成Key对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// Same key derivation as desDecrypt, so only the first 8 bytes of the key matter; bytes
		// after the eighth are ignored.
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		// 正式执行加密操作
		return cipher.doFinal(src);
	}

	/**
	 * Scales by display density and rounds half up: 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1,
	 * cast to 21px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 公钥验证
	 * 
	 * @param srcstr
	 *            (源文件)
	 * @param signstr
	 *            (base64编码后的签名)
	 * @param publickey
	 *            (base64编码后的公钥) return 验证结果
	 */
	public static boolean doCheckByPublic(String srcstr, String signstr, String publickey) {

		// Verifies a SHA1withRSA signature over the UTF-8 bytes of srcstr; any exception,
		// including a malformed key or signature, is logged and reported as false, the same result
		// as a mismatch.
		try {
			// 取公钥匙对象
			PublicKey publicKey = generatePublicKey("RSA", publickey);

			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(publicKey);
			signature.update(srcstr.getBytes("utf-8"));

			byte[] base64_reBuffer = base64Decode(signstr);
			boolean bverify = signature.verify(base64_reBuffer);
			return bverify;
		} catch (Exception e) {
			logd("com.beldelin.platform.android.BeldelinUtil", e.getMessage());
		}
		return false;

	}

	/**
	 * 同步方式下载文件.
	 * 
	 * @param url
	 * @param path
	 * @throws IOException
	 * @Preconditions: url != null; path != null.
	 */
	public static void downloadFile(String url, String path, int connectTimeout, int readTimeout) throws IOException {
		// Blocks until the whole body is on disk; on Android's main thread a network call like
		// this throws NetworkOnMainThreadException.
		URL urls = new URL(url);
		// 对创建连接进行设置
		URLConnection c = urls.openConnection();
		c.setConnectTimeout(connectTimeout);
		c.setReadTimeout(readTimeout);
		c.connect();
		// 获取输入流
		InputStream stream = c.getInputStream();
		// 获取本地文件路径，如果这个文件的上一层目录不存在就创建，如果文件已经存在就删除
		File file = new File(path);
		// Once the connection is open, an existing file at path is deleted and recreated, so an
		// error while streaming leaves a partial file rather than the old content.
		if (file.exists()) {
			file.delete();
		}
		File fileParent = file.getParentFile();
		if (!fileParent.exists()) {
			fileParent.mkdirs();
		}
		file.createNewFile();
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		// Copies in 4096-byte chunks until read returns -1, writing only the counted bytes of each
		// chunk.
		byte[] readBuffer = new byte[4096];
		while (true) {
			int length = stream.read(readBuffer);
			if (length == -1) {
				break;
			}
			fileOutputStream.write(readBuffer, 0, length);
		}
		fileOutputStream.flush();
		fileOutputStream.close();
		stream.close();
	}

	/**
	 * Emits one part per String value: the disposition header, a blank line, the value, CRLF, then
	 * "--boundary" and CRLF. Non-String values such as byte arrays are skipped here; openUrl
	 * writes them as file parts. The opening boundary is not written here, so the caller must send
	 * it first, as openUrl does.
	 */
	public static String encodePostBody(Bundle parameters, String boundary) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();

		for (String key : parameters.keySet()) {
			Object obj = parameters.get(key);
			if (obj instanceof String) {
				String value = (String) obj;
				sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value);
				sb.append("\r\n" + "--" + boundary + "\r\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Only String values are encoded, and the first flag puts & between pairs but not before the
	 * first: {a:"x y", n:5} gives "a=x+y" because 5 is not a String. Pair order follows keySet,
	 * which Bundle does not guarantee.
	 */
	public static String encodeUrl(Bundle parameters) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			Object obj = parameters.get(key);
			if (obj instanceof String) {
				if (first) {
					first = false;
				} else {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
			}
		}
		return sb.toString();
	}

	/**
	 * 字符串 DES 加密 返回BASE64编码的字符串
	 * 
	 * @param str
	 *            明文字符创
	 * @param key
	 *            密钥
	 * @return
	 * @throws Exception
	 */
	public static String encrypt(String str, String key) throws Exception {
		// Round trip with decrypt: default-charset bytes, then DES, then Base64.
		byte[] src = str.getBytes();
		byte[] buf = desEncrypt(src, key);
		return base64Encode(buf);
	}

	/**
	 * 公钥加密
	 * 
	 * @param srcstr
	 *            原文件
	 * @param publickey
	 *            base64编码后的公钥
	 * @return base64编码后的密文
	 */
	public static String encryptByPublic(String srcstr, String publickey) {

		try {
			PublicKey pb = generatePublicKey("RSA", publickey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pb);
			// PKCS#1 padding encrypts a single block, so the UTF-8 text must fit in the key size
			// minus 11 bytes; longer text throws and takes the catch path.
			byte[] bys = cipher.doFinal(srcstr.getBytes("UTF-8"));
			// Line breaks that the Base64 encoder may insert are stripped so the result stays on
			// one line.
			srcstr = new String(base64Encode(bys)).replaceAll("[\\r\\n]", "");
		} catch (Exception e) {
			// Without a key the text goes as it is; with a key that fails, nothing of it is sent.
			if (!TextUtils.isEmpty(publickey))
				srcstr = "";
		}

		return srcstr;
	}

	/**
	 * 广告上报: posts the report data with the given headers; the response is only logged.
	 */
	public static void adReport(String url, String data, ArrayList<NameValuePair> headers) {
		// Sends data as a UTF-8 POST body with each header pair and 30-second connect and read
		// timeouts. Any failure, including a non-2xx reply that makes getInputStream throw, is
		// only logged.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			for (NameValuePair header : headers) {
				conn.setRequestProperty(header.getName(), header.getValue());
			}
			OutputStream os = conn.getOutputStream();
			os.write(data.getBytes("UTF-8"));
			os.close();
			logd("com.beldelin.platform.android.BeldelinUtil", ":adReport:" + readStreamToString(conn.getInputStream()));
		} catch (Exception e) {
			logd("com.beldelin.platform.android.BeldelinUtil", ":adReport:" + e.getMessage());
		}
	}

	/**
	 * Performs a blocking GET with 8-second connect and socket timeouts and returns the body only
	 * on status 200; any other status gives null, and I/O failures propagate to the caller.
	 */
	public static String executeGet(Context context, String url) throws Exception {

		DefaultHttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(url);

		// The User-Agent is the system http.agent property with an SDK tag appended, the same
		// value executePost and openUrl send.
		String ua = System.getProperties().getProperty("http.agent");
		ua += " Beldelin Android SDK Version:5.1.75";
		httpGet.addHeader("User-Agent", ua);

		// 获取请求超时并设置
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 8 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 8 * 1000);
		httpGet.setParams(httpParams);

		HttpResponse httpResponse = httpClient.execute(httpGet);
		String response = null;

		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			response = EntityUtils.toString(httpResponse.getEntity());
		}

		return response;
	}

	/**
	 * Same as executeGet but as a POST with no request body, so any parameters have to be in the
	 * url.
	 */
	public static String executePost(Context context, String url) throws Exception {

		DefaultHttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(url);

		String ua = System.getProperties().getProperty("http.agent");
		ua += " Beldelin Android SDK Version:5.1.75";
		httpPost.addHeader("User-Agent", ua);

		// 获取请求超时并设置
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 8 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 8 * 1000);
		httpPost.setParams(httpParams);

		HttpResponse httpResponse = httpClient.execute(httpPost);
		String response = null;

		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			response = EntityUtils.toString(httpResponse.getEntity());
		}

		return response;
	}

	/**
	 * Falls back to the bundled banklist_bg drawable when the package lookup fails; otherwise
	 * returns the app's icon resource id, which is 0 when the manifest sets none.
	 */
	public static int getApplicationIcon(Context ctx) {
		int icon = R.drawable.banklist_bg;
		try {
			PackageManager m = ctx.getPackageManager();
			PackageInfo info = m.getPackageInfo(ctx.getPackageName(), 0);
			icon = info.applicationInfo.icon;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return icon;
	}

	/**
	 * The label comes back as a CharSequence and is cast to String; a failed lookup leaves "".
	 */
	public static String getApplicationName(Context context) {
		String applicationName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return applicationName;
	}

	/**
	 * versionName from the manifest, or "" when the package lookup fails.
	 */
	public static String getApplicationVersion(Context context) {
		String applicationVersion = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			applicationVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return applicationVersion;
	}

	/**
	 * Returns 0 on lookup failure, which a caller cannot tell apart from a real version code of 0.
	 */
	public static int getApplicationVersionCode(Context context) {
		int applicationVersion = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			applicationVersion = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return applicationVersion;
	}

	/**
	 * Lazily creates a per-install id: the MD5 of a random UUID, 32 lowercase hex characters,
	 * stored as auto_id. synchronized keeps two threads from each generating and storing a
	 * different id on the first call; later calls only read it back.
	 */
	public static synchronized String getAutoId(Context context) {
		SharedPreferences preference = context.getSharedPreferences("beldelin_sdk", Context.MODE_PRIVATE);
		String autoId = preference.getString("auto_id", null);
		if (TextUtils.isEmpty(autoId)) {
			UUID uuid = UUID.randomUUID();
			if (uuid != null) {
				autoId = BeldelinUtil.md5(uuid.toString());
				// commit writes synchronously, so the id is on disk before it is returned.
				preference.edit().putString("auto_id", autoId).commit();
			}
		}
		return autoId;
	}

	/**
	 * From API 8 on this is the app's external cache directory; on earlier versions the same
	 * layout is built by hand under external storage. A null context returns null.
	 */
	public static File getCacheFile(Context ctx, String descendantpath) {
		File file = null;
		if (ctx == null) {
			return file;
		}
		if (Build.VERSION.SDK_INT >= 8) {
			file = new File(ctx.getExternalCacheDir().getPath() + File.separator + descendantpath);
		} else {
			// /Android/data/包名/cache/path/
			String path = "/Android/data/" + ctx.getPackageName() + "/cache/" + descendantpath;
			file = new File(Environment.getExternalStorageDirectory().getPath() + path);
		}
		return file;
	}

	/**
	 * Resolves a device UUID once and caches it as device_id; an empty or all-zero stored value is
	 * treated as absent and regenerated.
	 */
	public static String getDeviceUuid(Context context) {
		UUID uuid = null;
		SharedPreferences preference = context.getSharedPreferences("beldelin_sdk", Context.MODE_PRIVATE);
		String uuidSp = preference.getString("device_id", null);
		if (uuidSp == null || "".equals(uuidSp) || "000000000000000".equals(uuidSp)) {
			// Order of sources: ANDROID_ID hashed into a name-based UUID, then the telephony
			// device id if READ_PHONE_STATE is declared, otherwise a random UUID. Name-based UUIDs
			// are deterministic, so the same ANDROID_ID yields the same id even after the
			// preferences are cleared.
			String androidId = BeldelinUtil.getLocalAndroidId(context);
			// A null ANDROID_ID passes the "" test and throws on getBytes; the catch then falls
			// back to a random UUID.
			try {
				if (!"".equals(androidId)) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				} else if (BeldelinUtil.hasPermiss(context, Manifest.permission.READ_PHONE_STATE)) {
					String deviceId = BeldelinUtil.getLocalDeviceId(context);
					if (TextUtils.isEmpty(deviceId) || "000000000000000".equals(deviceId) || "".equals(deviceId)) {
						uuid = UUID.randomUUID();
					} else {
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
					}
				} else {
					uuid = UUID.randomUUID();
				}
			} catch (Exception e) {
				uuid = UUID.randomUUID();
			}
			// Whichever source was used, the result is stored, so later calls skip all of these
			// lookups.
			preference.edit().putString("device_id", uuid.toString()).commit();
		} else {
			// A stored value not in UUID form makes fromString throw IllegalArgumentException,
			// which this method does not catch.
			uuid = UUID.fromString(uuidSp);
		}

		if (uuid != null) {
			return uuid.toString();
		}
		return "";
	}

	/**
	 * Class.forName throws instead of returning null when the Play services identifier class is
	 * missing, so absence ends in the catch and "" is returned.
	 */
	public static String getGoogleAdvertisingId(Context context) {
		try {
			// 反射判断 AdvertisingIdClient 类是否存在
			Class<?> advClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			if (advClient != null) {
				// getId(Context) is invoked as a static method on the helper class, so the first
				// invoke argument is not used as a receiver; any reflection failure also returns
				// "".
				Class<?> googleAdvertising = Class.forName("com.beldelin.platform.android.google.GoogleAdvertisingApi");
				// 得到 getId 方法
				Method getId_method = googleAdvertising.getDeclaredMethod("getId", Context.class);
				// 调用 getId 方法
				return (String) getId_method.invoke(googleAdvertising, context);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinUtil", "google-play-services_lib not available");
		}
		return "";
	}

	/**
	 * Tries up to three ways to read the subscriber id and returns the first non-empty one; empty
	 * strings are turned into null between stages so the next stage runs. The int 1 is passed to
	 * each reflective call. If the first service lookup or getSubscriberId throws, null is
	 * returned at once.
	 */
	public static String getImsi(Context context) {
		// 返回值
		String result = null;
		// 商定的常量参与
		final int phoneType_1 = 1;
		// 准备数据 开始获取
		TelephonyManager telephonyManager = null;
		try {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getSubscriberId();
		} catch (Exception e2) {
			return result;
		}

		// 方法一：系统API
		try {
			if (result == null || "".equals(result)) {
				// Stage one: a getSubscriberIdGemini(int) method looked up on the
				// TelephonyManager's runtime class; on builds without it, NoSuchMethodException
				// sets null and stage two runs.
				Method method = telephonyManager.getClass().getDeclaredMethod(
						"getSubscriberIdGemini",
						new Class[] { int.class });
				method.setAccessible(true);
				result = (String) method.invoke(telephonyManager, phoneType_1);
			}
		} catch (Exception e) {
			result = null;
		}
		if (result != null) {
			try {
				if ("".equals(result)) {
					result = null;
				} else {
					return result;
				}
			} catch (Exception e) {
				return result;
			}
		}

		// 方法二：本地工厂实现
		try {
			if (result == null || "".equals(result)) {
				// Stage two: PhoneFactory.getServiceName(String, int) yields another system
				// service name, and the TelephonyManager fetched under that name is asked for its
				// subscriber id.
				Class<?> phoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
				Method methodGetIMSI = phoneFactory.getMethod("getServiceName", new Class[] { String.class, int.class });
				result = (String) methodGetIMSI.invoke(phoneFactory, Context.TELEPHONY_SERVICE, phoneType_1);
				telephonyManager = (TelephonyManager) context.getSystemService(result);
				result = telephonyManager.getSubscriberId();
			}
		} catch (Exception e) {
			result = null;
		}
		if (result != null) {
			try {
				if ("".equals(result)) {
					result = null;
				} else {
					return result;
				}
			} catch (Exception e) {
				return result;
			}
		}

		// 方法三：超级系统API
		try {
			if (result == null || "".equals(result)) {
				// Stage three: the "phone_msim" service and getSubscriberId(int) from
				// MSimTelephonyManager; whatever this returns, null included, is the final result.
				Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
				Object objectMSimTelephonyManager = context.getSystemService("phone_msim");
				Method getSubscriberIdMethod = MSimTelephonyManagerClass.getMethod(
						"getSubscriberId",
						new Class[] { int.class });
				getSubscriberIdMethod.setAccessible(true);
				Object objectSubscriberId = getSubscriberIdMethod.invoke(objectMSimTelephonyManager, phoneType_1);
				result = (String) objectSubscriberId;
			}
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * Queries this package's MAIN/LAUNCHER activities and builds an explicit intent for the first
	 * one. The query must find at least one, since an empty list makes next() throw
	 * NoSuchElementException.
	 */
	public static Intent getLauncherIntent(Context context) {
		Intent mainIntent = null;
		PackageManager pm = context.getPackageManager();
		// 通过包管理器，判断包名中是否有Main  Activity  
		Intent launchIntentForPackage = new Intent(Intent.ACTION_MAIN);
		launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntentForPackage.setPackage(context.getPackageName());
		// 通过包管理器查询启动Activity，   
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(launchIntentForPackage, 0);
		// 取第一个ResolveInfo
		ResolveInfo ri = resolveInfoList.iterator().next();
		if (ri != null) {
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			// 设置ComponentName参数1:packagename参数2:MainActivity路径  
			ComponentName cn = new ComponentName(packageName, className);

			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity forward
			// instead of starting a new one.
			mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// 设置启动模式  
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			mainIntent.setComponent(cn);

		}

		return mainIntent;
	}

	/**
	 * getDeviceUuid hashes this value when it is non-empty.
	 */
	public static String getLocalAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Gated on the manifest declaration only; the runtime grant is not checked here.
	 */
	public static String getLocalDeviceId(Context context) {
		if (hasPermiss(context, Manifest.permission.READ_PHONE_STATE)) {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		return "";
	}

	/**
	 * Returns "" without ACCESS_WIFI_STATE declared; otherwise whatever WifiInfo reports for the
	 * current connection.
	 */
	public static String getLocalMacAddress(Context context) {
		String result = "";
		if (hasPermiss(context, Manifest.permission.ACCESS_WIFI_STATE)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			result = wifiInfo.getMacAddress();
		}
		return result;
	}

	/**
	 * Type name of the active network, or "" when none is active.
	 */
	public static String getLocalNetwordTypeName(Context context) {
		String typeName = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			typeName = info.getTypeName();
		}
		return typeName;
	}

	/**
	 * SIM operator code from TelephonyManager when READ_PHONE_STATE is declared, else "".
	 */
	public static String getLocalSimOperator(Context context) {
		if (hasPermiss(context, Manifest.permission.READ_PHONE_STATE)) {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}
		return "";
	}

	/**
	 * 获取主activity
	 * 
	 * @param ctx
	 * @return
	 */
	public static Class<?> getMainClass(Context ctx) {
		// Unlike getLauncherIntent, this returns the Class of the first launcher activity in this
		// package. The loop stops at the first package match even when Class.forName fails, and
		// then null is returned.
		Class<?> clazz = null;
		PackageManager pm = ctx.getPackageManager();
		Intent launchIntentForPackage = new Intent(Intent.ACTION_MAIN);
		launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntentForPackage.setPackage(ctx.getPackageName());
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(launchIntentForPackage, 0);
		for (int i = 0; i < resolveInfoList.size(); i++) {
			ResolveInfo resolveInfo = resolveInfoList.get(i);
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			if (activityInfo.packageName.equals(ctx.getPackageName())) {
				try {
					clazz = Class.forName(activityInfo.name);
				} catch (ClassNotFoundException e) {
					Log.e("com.beldelin.platform.android.BeldelinUtil", "");
				}
				break;
			}
		}
		return clazz;
	}

	/**
	 * String.valueOf turns non-string meta-data into text, so an integer 42 becomes "42"; a
	 * missing key or no meta-data block gives null.
	 */
	public static String getMetadata(Context ctx, String key) {
		String result = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				if (appInfo.metaData.containsKey(key)) {
					result = String.valueOf(appInfo.metaData.get(key));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	/**
	 * Matches this process's pid against the running processes to get its name, which can differ
	 * from the package name when a component runs in its own process; "" if the pid is not listed.
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		for (RunningAppProcessInfo process : processes) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		return "";
	}

	/**
	 * getIdentifier returns 0 for an unknown name, and getString(0) then throws, which the catch
	 * turns into null.
	 */
	public static String getResourcesString(Context ctx, String key) {
		String result = null;
		try {
			int id = ctx.getResources().getIdentifier(key, "string", ctx.getPackageName());
			result = ctx.getResources().getString(id);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取sim卡省份编码 <br/>
	 * 
	 * @param context
	 * @return <br/>
	 * 
	 *         Description: <br/>
	 *         获取sim卡省份编码 取卡号第9-10位<br/>
	 */
	public static String getSimProvince(Context context) {
		// Takes characters 9 and 10 (indices 8 and 9) of the SIM serial, so "ABCDEFGHIJKL" gives
		// "IJ". A serial shorter than 10 characters, a null serial or any exception gives "00".
		final String DEF_PROVINCE = "00";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String simSerial = tm.getSimSerialNumber();
			if (simSerial != null && simSerial.length() > 9) {
				String numberProvince = simSerial.substring(8, 10);
				if (!TextUtils.isEmpty(numberProvince)) {
					return numberProvince;
				} else {
					return DEF_PROVINCE;
				}
			} else {
				return DEF_PROVINCE;
			}
		} catch (Exception e) {
			return DEF_PROVINCE;
		}

	}

	/**
	 * Feeds the subscriber id from getImsi into getSimTypeByImsi.
	 */
	public static int getSimType(Context context) {
		String imsi = BeldelinUtil.getImsi(context);

		return BeldelinUtil.getSimTypeByImsi(imsi);
	}

	/**
	 * Compares the first five digits with three fixed prefix groups, returning 1, 2 or 3:
	 * "46001..." gives 2. A null or unmatched id gives 0.
	 */
	public static int getSimTypeByImsi(String imsi) {
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
				return 1;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				return 2;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Searches the manifest's requestedPermissions for an exact name match, so it reports
	 * declaration, not whether the user granted it. No declared permissions or a failed lookup
	 * give false.
	 */
	public static boolean hasPermiss(Context context, String permiss) {
		try {
			// 获取程序的权限
			String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (permissions == null || permissions.length == 0) {
				return false;
			}

			for (String p : permissions) {
				if (p.equals(permiss)) {
					return true;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
		}

		return false;
	}

	/**
	 * Requires the active network to be in the CONNECTED state, so a network still connecting
	 * counts as unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	/**
	 * Readable when external storage is mounted either read-write or read-only.
	 */
	public static boolean isRead() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Finds the process named exactly like the package and returns false only if its importance is
	 * IMPORTANCE_BACKGROUND; any other level counts as running. No matching process, or a null
	 * context, gives false.
	 */
	public static boolean isRunning(Context context) {
		if (context != null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.processName.equals(context.getPackageName())) {
					if (info.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
						return false;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Needs both the declared WRITE_EXTERNAL_STORAGE permission and read-write mounted storage;
	 * read-only media gives false.
	 */
	public static boolean isWrite(Context context) {
		if (hasPermiss(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Wraps the objectToJson text of each element in braces, separated by commas, then overwrites
	 * the last comma with '}': ["a", 7] becomes {"a","7"}. Types other than String and Integer add
	 * an empty string, so ["a", 7L] gives {"a",}. Null or empty gives {}.
	 */
	public static String listToJson(List<?> arrays) {
		StringBuilder json = new StringBuilder();
		json.append("{");
		if (arrays != null && arrays.size() > 0) {
			for (Object obj : arrays) {
				json.append(objectToJson(obj));
				json.append(",");
			}
			json.setCharAt(json.length() - 1, '}');
		} else {
			json.append("}");
		}
		return json.toString();
	}

	/**
	 * Writes to Log.d only when debugLogEnabled is true and the message is non-empty, so a null
	 * exception message is dropped.
	 */
	public static void logd(String tag, String log) {
		if (debugLogEnabled && log != null && !log.equals("")) {
			Log.d(tag, log);
		}
	}

	/**
	 * 计算md5
	 * 
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		// Hex-encodes each digest byte: (0xFF & b) | 0x100 forces three hex digits so
		// substring(1,3) keeps any leading zero, e.g. byte 0x0A gives "10A" and then "0A"; the
		// result is lowercased to 32 characters. Any exception, including a null s, returns null.
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("utf-8"));
			StringBuffer md5code = new StringBuffer(32);
			for (int i = 0; i < bytes.length; i++) {
				String md5str = Integer.toHexString(0xFF & bytes[i] | 0x100).toUpperCase().substring(1, 3);
				md5code.append(md5str);
			}
			return md5code.toString().toLowerCase();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Java-serializes src for base64toOjbect; if writing fails, the error is logged and whatever
	 * bytes the buffer holds are still encoded, so the result is never null.
	 */
	public static String object2Base64(Object src) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(src);
		} catch (IOException e) {
			logd("object to Base64 error:", e.getMessage());
		}
		return base64Encode(baos.toByteArray());
	}

	/**
	 * Quotes Strings and Integers, maps null to "", and returns "" for any other type.
	 */
	public static String objectToJson(Object obj) {
		StringBuilder json = new StringBuilder();
		if (obj == null) {
			json.append("\"\"");
		} else if (obj instanceof String || obj instanceof Integer) {
			json.append("\"").append(obj.toString()).append("\"");
		}
		return json.toString();
	}

	/**
	 * For GET, String params are appended as a query; any other method is sent as a multipart
	 * POST. The reply comes from the input stream, or from the error stream when that read fails,
	 * so HTTP errors return the server's error body rather than throwing. A non-empty header
	 * becomes the Accept value, and header must not be null.
	 */
	public static String openUrl(String url, String method, Bundle params, String header) throws MalformedURLException, IOException {
		String response = "";
		if (method.equals("GET") && params != null) {
			String qsd = encodeUrl(params);
			// A url already holding "?" gets "&a=b" appended, otherwise "?a=b".
			String _qs = url.contains("?") ? "&" : "?";
			url += _qs + qsd;
		}

		BeldelinUtil.logd("com.beldelin.platform.android.BeldelinUtil", ":Request:" + method + " URL:>>> " + url + " >>>END");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		String ua = System.getProperties().getProperty("http.agent");
		ua += " Beldelin Android SDK Version:5.1.75";
		conn.setRequestProperty("User-Agent", ua);
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		if (!header.equals("")) {
			conn.setRequestProperty("Accept", header);
		}

		if (!method.equals("GET")) {
			// Byte-array params are set aside to be written as file parts after the string fields;
			// params must be non-null on this path.
			Bundle dataparams = new Bundle();
			for (String key : params.keySet()) {
				Object parameter = params.get(key);
				if (parameter instanceof byte[]) {
					dataparams.putByteArray(key, (byte[]) parameter);
				}
			}

			// The requested method name travels as a "method" form field, because the connection
			// itself always uses POST; a caller-supplied "method" param is kept.
			if (!params.containsKey("method")) {
				params.putString("method", method);
			}
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.connect();
			OutputStream os = new BufferedOutputStream(conn.getOutputStream());

			// Body layout: opening boundary, the string parts from encodePostBody, each ending in
			// a boundary line, another boundary line, then one part per byte array, each followed
			// by a boundary.
			os.write(("--" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f" + "\r\n").getBytes());
			os.write(encodePostBody(params, "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f").getBytes());
			os.write(("\r\n" + "--" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f" + "\r\n").getBytes());
			if (!dataparams.isEmpty()) {

				for (String key : dataparams.keySet()) {
					os.write(("Content-Disposition: form-data; filename=\"" + key + "\"\r\n").getBytes());
					os.write(("Content-Type: content/unknown" + "\r\n" + "\r\n").getBytes());
					os.write(dataparams.getByteArray(key));
					os.write(("\r\n" + "--" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f" + "\r\n").getBytes());
				}
			}
			os.flush();

		}

		try {
			// getInputStream throws IOException for HTTP error statuses; the error stream then
			// supplies the body, and readStreamToString maps a null error stream to "".
			response = readStreamToString(conn.getInputStream());
		} catch (IOException e) {
			response = readStreamToString(conn.getErrorStream());
		} catch (Exception e) {
			response = readStreamToString(conn.getErrorStream());
		}
		BeldelinUtil.logd("com.beldelin.platform.android.BeldelinUtil", ":Response:" + response);
		return response;
	}

	/**
	 * Parses text that must be a JSON array; malformed text throws JSONException.
	 */
	public static JSONArray parseArray(String jsonstr) throws JSONException {
		return new JSONArray(new JSONTokener(jsonstr));
	}

	/**
	 * Parses text that must be a JSON object; malformed text throws JSONException.
	 */
	public static JSONObject parseJson(String jsonstr) throws JSONException {
		return new JSONObject(new JSONTokener(jsonstr));
	}

	/**
	 * Parse a URL query and fragment parameters into a key-value bundle.
	 */
	public static Bundle parseUrl(String url) {

		// Query parameters come first, then fragment parameters, and putAll lets a fragment key
		// overwrite the same query key: "?a=1#a=2" gives a=2. A missing query or fragment adds
		// nothing, and a malformed URL yields an empty Bundle.
		try {
			URL u = new URL(url);
			Bundle b = decodeUrl(u.getQuery());
			b.putAll(decodeUrl(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

	/**
	 * Inverse of dip2px with the same rounding: 45px at density 2.0 gives 22.5 + 0.5 = 23.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Reads the fixed data file under external storage that saveData writes and returns its text
	 * in the default charset; unreadable storage, a missing file or a read error gives "".
	 */
	public static String readData(String name) {
		byte[] data = null;
		// 创建路径
		StringBuilder path = new StringBuilder();
		path.append(File.separator).append("beldelin").append(File.separator).append("data").append(File.separator);

		File file = new File(Environment.getExternalStorageDirectory().toString() + path.toString() + name);
		// 判断SD卡和文件是否存在
		if (BeldelinUtil.isRead() && file.exists()) {
			try {
				FileInputStream inStream = new FileInputStream(file);
				byte[] buf = new byte[1024];
				int len = 0;
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				while ((len = inStream.read(buf)) != -1) {
					outStream.write(buf, 0, len);
				}
				data = outStream.toByteArray();
				outStream.close();
				inStream.close();
			} catch (IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.BeldelinUtil", "读取文件失败");
			}
		} else {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinUtil", "SD卡或文件不存在");
		}
		return data == null ? "" : new String(data);
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and closes it; unlike readStreamToString it keeps
	 * the bytes exactly, and null input throws.
	 */
	static byte[] readStream(InputStream is) throws Exception {
		// 创建ByteArrayOutputStream
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = is.read(buf)) != -1) {
			outStream.write(buf, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		is.close();
		return data;
	}

	/**
	 * Rotates ASCII letters by 13 and keeps their case: 'A' becomes 'N' and 'z' becomes 'm'. Other
	 * characters pass through, and applying it twice returns the input. Empty input gives ""; null
	 * throws inside the try and also gives "".
	 */
	public static String rot13(String input) {
		String rt = "";

		try {
			if (input.equals("") || input == null)
				return "";

			CharArrayWriter output = new CharArrayWriter();
			char[] rot13_input = input.toCharArray();
			for (char c : rot13_input) {
				char m = Character.toLowerCase(c);
				if (m >= 'a' && m <= 'm')
					c += 13;
				else if (m >= 'n' && m <= 'z')
					c -= 13;
				output.append(c);
			}
			return output.toString();
		} catch (Exception e) {
		}
		return rt;
	}

	/**
	 * Rotates printable ASCII 0x21 to 0x7E by 47 within that 94-character range: c -= -47 adds 47
	 * to the lower half, so '!' (0x21) becomes 'P' (0x50), while '~' (0x7E) drops to 'O' (0x4F).
	 * Applying it twice restores the text, and spaces and other characters are unchanged.
	 */
	public static String rot47(String text) {
		String rt = "";

		try {
			if (text.equals("") || text == null)
				return "";

			CharArrayWriter output = new CharArrayWriter();
			char[] rot47_input = text.toCharArray();
			for (char c : rot47_input) {
				if (c >= 0x21 && c <= 0x4f) {
					c -= -47;
				} else if (c >= 0x50 && c <= 0x7e) {
					c += -47;
				}
				output.append(c);
			}
			return output.toString();
		} catch (Exception e) {
		}
		return rt;
	}

	/**
	 * Writes data in the default charset to the same file readData reads, creating its directories
	 * first and overwriting any earlier content; without write access it only logs.
	 */
	public static void saveData(Context context, String name, String data) {
		if (BeldelinUtil.isWrite(context)) {
			// 创建路径
			StringBuilder path = new StringBuilder();
			path.append(File.separator).append("beldelin").append(File.separator).append("data").append(File.separator);
			File file = new File(Environment.getExternalStorageDirectory().toString() + path.toString() + name);
			// 创建文件目录
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
				outStream.write(data.getBytes());
				outStream.close();
			} catch (IOException e) {
				Log.e("com.beldelin.platform.android.BeldelinUtil", "写入文件失败");
			}
		} else {
			Log.e("com.beldelin.platform.android.BeldelinUtil", "");
		}
	}

	/**
	 * 私钥签名
	 * 
	 * @param srcstr
	 *            (原文件)
	 * @param privatekey
	 *            (base64编码后的私钥)
	 * @return 签名(base64编码)
	 */
	public static String signByPrivate(String srcstr, String privatekey) {

		// Signs the UTF-8 bytes of srcstr with SHA1withRSA using a Base64 PKCS#8 private key;
		// doCheckByPublic verifies the returned Base64 signature with the matching public key. Any
		// failure is logged and returns null.
		String base64sign = null;

		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(base64Decode(privatekey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey myprikey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(myprikey);
			signature.update(srcstr.getBytes("utf-8"));

			byte[] signval = signature.sign();
			base64sign = base64Encode(signval);

		} catch (Exception e) {
			logd("com.beldelin.platform.android.BeldelinUtil", e.getMessage());
		}

		return base64sign;

	}

	/**
	 * Extracts every entry of zipFile under targetDir, creating targetDir if needed. Each entry
	 * path goes through resolveZipEntry before anything is written, and an entry that fails the
	 * check aborts extraction with IOException, leaving earlier entries on disk. File entries are
	 * copied in 2048-byte chunks.
	 */
	public static void unZip(File zipFile, File targetDir) throws IOException {
		int BUFFER = 2048;
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}
		BufferedOutputStream dest = null; // 缓冲输出流
		FileInputStream fis = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
		ZipEntry entry; // 每个zip条目的实例

		while ((entry = zis.getNextEntry()) != null) {

			File entryFile = resolveZipEntry(targetDir, entry.getName());
			if (entry.isDirectory()) {
				File dir = entryFile;
				dir.mkdirs();
			} else {
				int count;
				byte data[] = new byte[BUFFER];
				FileOutputStream fos = new FileOutputStream(entryFile);
				dest = new BufferedOutputStream(fos, BUFFER);
				while ((count = zis.read(data)) > 0) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
			}
		}
		zis.close();
		fis.close();
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved: with target /t, "a/b.txt"
	 * stays under /t/ and is allowed, while "../x" resolves to /x and throws. Appending the
	 * separator stops a sibling such as /t2 from matching /t as a prefix.
	 */
	private static File resolveZipEntry(File targetDir, String entryName) throws IOException {
		File file = new File(targetDir + "/" + entryName);
		String basePath = targetDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry is outside of the target dir: " + entryName);
		}
		return file;
	}

	/***
	 * Zlib 解压
	 * 
	 * @param str
	 * @return
	 */
	public static String unZlib(String str) {
		// Base64-decodes str, appends one zero byte, inflates the zlib stream one byte at a time
		// and decodes the result in the default charset. Empty input returns null, and any decode
		// or inflate error is logged and also returns null.
		String source = null;
		try {
			if (!TextUtils.isEmpty(str)) {

				byte zlib[] = null;

				// base64解码字节
				zlib = base64Decode(str);

				byte[] fixZLibBuffer = new byte[zlib.length + 1];
				System.arraycopy(zlib, 0, fixZLibBuffer, 0, zlib.length);
				fixZLibBuffer[zlib.length] = 0x00;
				zlib = fixZLibBuffer;

				ByteArrayInputStream bais = new ByteArrayInputStream(zlib);
				InflaterInputStream iis = new InflaterInputStream(bais);

				int ch = 0;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while ((ch = iis.read()) != -1) {
					baos.write(ch);
				}
				baos.close();
				source = baos.toString();
			}

		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.BeldelinUtil", "", e);
		}

		return source;
	}
}
