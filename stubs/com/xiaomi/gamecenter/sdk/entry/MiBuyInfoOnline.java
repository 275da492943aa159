// Stand-in for the Xiaomi game center SDK's online purchase (com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline).
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
	public String cpOrderId;
	public int miBi;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
	}

	public void setMiBi(int miBi) {
		this.miBi = miBi;
	}
}
