/*
 * Passes the multi-consume callback into managed code. Loading the class registers
 * n_onConsumeMultiFinished with the runtime, and construction activates the managed peer. Each
 * callback then passes both lists unchanged to native code.
 */
package mono.com.beldelin.platform.android.googleplayv3;

public class IabHelper_OnConsumeMultiFinishedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.googleplayv3.IabHelper.OnConsumeMultiFinishedListener
{
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onConsumeMultiFinished:(Ljava/util/List;Ljava/util/List;)V:GetOnConsumeMultiFinished_Ljava_util_List_Ljava_util_List_Handler:Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnConsumeMultiFinishedListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnConsumeMultiFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IabHelper_OnConsumeMultiFinishedListenerImplementor.class, __md_methods);
	}
	
	
	public IabHelper_OnConsumeMultiFinishedListenerImplementor ()
		throws java.lang.Throwable
	{
		if (getClass () == IabHelper_OnConsumeMultiFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnConsumeMultiFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onConsumeMultiFinished (java.util.List p0, java.util.List p1)
	{
		// Both lists are forwarded as raw List references, and this method does no copying or null
		// check. An empty or null list reaches the managed handler as given.
		n_onConsumeMultiFinished (p0, p1);
	}
	
	private native void n_onConsumeMultiFinished (java.util.List p0, java.util.List p1);
	
	java.util.ArrayList refList;
	/**
	 * The list is created on first use and each call appends to it. Adding the same object twice
	 * keeps two entries, so two adds give a size of 2.
	 */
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
