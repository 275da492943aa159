// Stand-in for the LeTV pay SDK's callback holder (com.letv.lepaysdk.LePay).
package com.letv.lepaysdk;

public class LePay {
	public interface ILePayCallback {
		void payResult(String status, String message);
	}
}
