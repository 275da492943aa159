// Stand-in for Tencent Unipay (com.tencent.unipay.plugsdk.UnipayPlugAPI): a payment answers with the amount it was given, paid only when the test lets it.
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.unipay.request.UnipayGameRequest;

public class UnipayPlugAPI {
	/** Whether the Unipay screen takes the money; otherwise the payment is cancelled (2). */
	public static boolean pay;

	public UnipayPlugAPI(Context context) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
	}

	public void bindUnipayService() {
	}

	public void unbindUnipayService() {
	}

	public void setEnv(String env) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void LaunchPay(UnipayGameRequest request, IUnipayServiceCallBackPro callBack) {
		UnipayResponse response = new UnipayResponse();
		response.resultCode = pay ? 0 : 2;
		response.payState = pay ? 0 : 1;
		response.extendInfo = request.openId + ":" + request.saveValue;
		try {
			callBack.UnipayCallBack(response);
		} catch (RemoteException e) {
		}
	}
}
