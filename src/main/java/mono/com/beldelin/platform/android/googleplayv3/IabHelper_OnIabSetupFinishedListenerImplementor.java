/*
 * Delivers the setup-finished callback to managed code with one IabResult argument. This happens
 * after the static block has registered the native method and the constructor has activated the
 * managed peer.
 */
package mono.com.beldelin.platform.android.googleplayv3;

public class IabHelper_OnIabSetupFinishedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.googleplayv3.IabHelper.OnIabSetupFinishedListener
{
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onIabSetupFinished:(Lcom/beldelin/platform/android/googleplayv3/IabResult;)V:GetOnIabSetupFinished_Lcom_beldelin_platform_android_googleplayv3_IabResult_Handler:Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnIabSetupFinishedListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnIabSetupFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IabHelper_OnIabSetupFinishedListenerImplementor.class, __md_methods);
	}
	
	
	public IabHelper_OnIabSetupFinishedListenerImplementor ()
		throws java.lang.Throwable
	{
		if (getClass () == IabHelper_OnIabSetupFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnIabSetupFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onIabSetupFinished (com.beldelin.platform.android.googleplayv3.IabResult p0)
	{
		// The result object is passed through untouched, and this method itself does nothing with
		// success or failure.
		n_onIabSetupFinished (p0);
	}
	
	private native void n_onIabSetupFinished (com.beldelin.platform.android.googleplayv3.IabResult p0);
	
	/**
	 * Holds objects added through monodroidAddReference and stays null until the first add.
	 */
	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	/**
	 * Empties the list but keeps it allocated. If no reference was ever added, refList is still
	 * null and the call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
