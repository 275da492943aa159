// Stand-in for Tencent Unipay's pay callback (com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro).
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBackPro {
	void UnipayCallBack(UnipayResponse response) throws RemoteException;

	void UnipayNeedLogin() throws RemoteException;

	/**
	 * Unlike the AIDL-generated Stub, no Binder.
	 */
	abstract static class Stub implements IUnipayServiceCallBackPro {
	}
}
