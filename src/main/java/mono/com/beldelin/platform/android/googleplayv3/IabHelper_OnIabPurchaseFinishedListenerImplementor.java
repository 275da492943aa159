/*
 * Carries purchase-finished results from Java to managed code. The static block binds
 * n_onIabPurchaseFinished to the managed invoker, and the constructor ties a new instance to its
 * managed peer. onIabPurchaseFinished passes the IabResult and the Purchase through in that order.
 */
package mono.com.beldelin.platform.android.googleplayv3;

public class IabHelper_OnIabPurchaseFinishedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.googleplayv3.IabHelper.OnIabPurchaseFinishedListener
{
	static final String __md_methods;
	static {
		// Holds one newline-terminated entry per native method, in the form
		// name:signature:handler:invoker type. The signature here takes an IabResult, then a
		// Purchase, and returns void, which matches the native declaration below.
		__md_methods = 
			"n_onIabPurchaseFinished:(Lcom/beldelin/platform/android/googleplayv3/IabResult;Lcom/beldelin/platform/android/googleplayv3/Purchase;)V:GetOnIabPurchaseFinished_Lcom_beldelin_platform_android_googleplayv3_IabResult_Lcom_beldelin_platform_android_googleplayv3_Purchase_Handler:Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnIabPurchaseFinishedListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnIabPurchaseFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IabHelper_OnIabPurchaseFinishedListenerImplementor.class, __md_methods);
	}
	
	
	public IabHelper_OnIabPurchaseFinishedListenerImplementor ()
		throws java.lang.Throwable
	{
		// Activation is limited to this exact class, so a subclass constructor skips this call.
		if (getClass () == IabHelper_OnIabPurchaseFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnIabPurchaseFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onIabPurchaseFinished (com.beldelin.platform.android.googleplayv3.IabResult p0, com.beldelin.platform.android.googleplayv3.Purchase p1)
	{
		n_onIabPurchaseFinished (p0, p1);
	}
	
	private native void n_onIabPurchaseFinished (com.beldelin.platform.android.googleplayv3.IabResult p0, com.beldelin.platform.android.googleplayv3.Purchase p1);
	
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
