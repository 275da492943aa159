// Stand-in for the China Mobile MM billing SDK's purchase listener (mm.purchasesdk.OnPurchaseListener).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap arg);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap arg);

	void onUnsubscribeFinish(int code);
}
