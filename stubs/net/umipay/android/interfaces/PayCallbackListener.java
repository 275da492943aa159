// Stand-in for the UMI pay SDK's pay callback (net.umipay.android.interfaces.PayCallbackListener).
package net.umipay.android.interfaces;

public interface PayCallbackListener {
	void onPay(int payStatus);
}
