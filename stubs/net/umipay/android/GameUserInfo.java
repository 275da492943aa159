// Stand-in for the UMI pay SDK's signed-in user (net.umipay.android.GameUserInfo).
package net.umipay.android;

public class GameUserInfo {
	private final String uid, sign;
	private final long timestamp;

	GameUserInfo(String uid, long timestamp, String sign) {
		this.uid = uid;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public String getUid() {
		return uid;
	}

	public long getTimestamp_s() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
