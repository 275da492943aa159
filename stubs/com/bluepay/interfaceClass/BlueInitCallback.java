// Stand-in for the BluePay SDK (com.bluepay.interfaceClass.BlueInitCallback): the set-up callback.
package com.bluepay.interfaceClass;

public interface BlueInitCallback {
	void initComplete(String code, String desc);
}
