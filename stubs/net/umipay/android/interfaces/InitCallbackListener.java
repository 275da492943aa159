// Stand-in for the UMI pay SDK's init callback (net.umipay.android.interfaces.InitCallbackListener).
package net.umipay.android.interfaces;

public interface InitCallbackListener {
	void onSdkInitFinished(int status, String msg);
}
