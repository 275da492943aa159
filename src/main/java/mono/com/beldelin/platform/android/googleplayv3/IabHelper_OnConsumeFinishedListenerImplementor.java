/*
 * Lets managed code receive consume-finished callbacks through a Java listener. The static block
 * registers the native method with the runtime, and the constructor activates the managed peer.
 * onConsumeFinished then hands its Purchase and IabResult straight to native code. The reference
 * list keeps Java objects reachable for as long as this peer holds them.
 */
package mono.com.beldelin.platform.android.googleplayv3;

public class IabHelper_OnConsumeFinishedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.googleplayv3.IabHelper.OnConsumeFinishedListener
{
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onConsumeFinished:(Lcom/beldelin/platform/android/googleplayv3/Purchase;Lcom/beldelin/platform/android/googleplayv3/IabResult;)V:GetOnConsumeFinished_Lcom_beldelin_platform_android_googleplayv3_Purchase_Lcom_beldelin_platform_android_googleplayv3_IabResult_Handler:Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnConsumeFinishedListenerInvoker, Kulun\n" +
			"";
		// Runs once when the class loads, so the native method is bound before any instance can
		// receive a callback. Each entry gives the Java name, JNI signature, handler getter and
		// invoker type.
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnConsumeFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IabHelper_OnConsumeFinishedListenerImplementor.class, __md_methods);
	}
	
	
	public IabHelper_OnConsumeFinishedListenerImplementor ()
		throws java.lang.Throwable
	{
		// Only an instance of exactly this class activates its managed peer here, with an empty
		// constructor signature and no arguments. A subclass instance skips this call.
		if (getClass () == IabHelper_OnConsumeFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IOnConsumeFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onConsumeFinished (com.beldelin.platform.android.googleplayv3.Purchase p0, com.beldelin.platform.android.googleplayv3.IabResult p1)
	{
		n_onConsumeFinished (p0, p1);
	}
	
	private native void n_onConsumeFinished (com.beldelin.platform.android.googleplayv3.Purchase p0, com.beldelin.platform.android.googleplayv3.IabResult p1);
	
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
