/*
 * Connects eight purchase SDK callbacks to managed code. The static block registers all eight
 * native methods in one list, and the constructor activates the managed peer. Each public callback
 * forwards its arguments unchanged to the matching native method. Four callbacks take no
 * arguments, two take an int code, and two take an int code with a HashMap. References added
 * through monodroidAddReference stay held until they are cleared.
 */
package mono.mm.purchasesdk;

public class OnPurchaseListenerImplementor
	implements
		mono.android.IGCUserPeer,
		mm.purchasesdk.OnPurchaseListener
{
	static final String __md_methods;
	static {
		// Each line ends with a newline and names one native method, its JNI signature, its
		// handler getter and the invoker type. For example, (ILjava/util/HashMap;)V means an int
		// and a HashMap go in and nothing comes out.
		__md_methods = 
			"n_onAfterApply:()V:GetOnAfterApplyHandler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onAfterDownload:()V:GetOnAfterDownloadHandler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onBeforeApply:()V:GetOnBeforeApplyHandler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onBeforeDownload:()V:GetOnBeforeDownloadHandler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onBillingFinish:(ILjava/util/HashMap;)V:GetOnBillingFinish_ILjava_util_HashMap_Handler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onInitFinish:(I)V:GetOnInitFinish_IHandler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onQueryFinish:(ILjava/util/HashMap;)V:GetOnQueryFinish_ILjava_util_HashMap_Handler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"n_onUnsubscribeFinish:(I)V:GetOnUnsubscribeFinish_IHandler:MM.Purchasesdk.IOnPurchaseListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("MM.Purchasesdk.IOnPurchaseListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", OnPurchaseListenerImplementor.class, __md_methods);
	}
	
	
	public OnPurchaseListenerImplementor ()
		throws java.lang.Throwable
	{
		if (getClass () == OnPurchaseListenerImplementor.class)
			mono.android.TypeManager.Activate ("MM.Purchasesdk.IOnPurchaseListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onAfterApply ()
	{
		n_onAfterApply ();
	}
	
	private native void n_onAfterApply ();
	
	
	public void onAfterDownload ()
	{
		n_onAfterDownload ();
	}
	
	private native void n_onAfterDownload ();
	
	
	public void onBeforeApply ()
	{
		n_onBeforeApply ();
	}
	
	private native void n_onBeforeApply ();
	
	
	public void onBeforeDownload ()
	{
		n_onBeforeDownload ();
	}
	
	private native void n_onBeforeDownload ();
	
	
	public void onBillingFinish (int p0, java.util.HashMap p1)
	{
		// The int code and the HashMap are passed through as given, and this method reads neither.
		// A null map reaches the native handler unchanged.
		n_onBillingFinish (p0, p1);
	}
	
	private native void n_onBillingFinish (int p0, java.util.HashMap p1);
	
	
	public void onInitFinish (int p0)
	{
		// Takes only the int code and, unlike the billing and query callbacks, no map.
		n_onInitFinish (p0);
	}
	
	private native void n_onInitFinish (int p0);
	
	
	public void onQueryFinish (int p0, java.util.HashMap p1)
	{
		n_onQueryFinish (p0, p1);
	}
	
	private native void n_onQueryFinish (int p0, java.util.HashMap p1);
	
	
	public void onUnsubscribeFinish (int p0)
	{
		n_onUnsubscribeFinish (p0);
	}
	
	private native void n_onUnsubscribeFinish (int p0);
	
	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
