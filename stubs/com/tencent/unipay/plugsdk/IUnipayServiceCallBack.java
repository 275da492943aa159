// Stand-in for Tencent Unipay's service callback (com.tencent.unipay.plugsdk.IUnipayServiceCallBack).
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBack {
	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum, String resultMsg, String extendInfo) throws RemoteException;

	void UnipayNeedLogin() throws RemoteException;

	/**
	 * Unlike the AIDL-generated Stub, not a Binder here.
	 */
	abstract static class Stub implements IUnipayServiceCallBack {
	}
}
