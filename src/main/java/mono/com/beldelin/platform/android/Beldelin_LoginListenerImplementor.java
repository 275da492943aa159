/*
 * Lets managed code receive LoginListener results by pairing this Java object with a managed one.
 * Class loading registers the native table with the Mono runtime. The constructor activates the
 * managed peer for exact instances, and onComplete calls n_onComplete on the caller's thread with
 * its arguments unchanged. monodroidAddReference and monodroidClearReferences form the IGCUserPeer
 * contract: the first holds strong references and the second releases them.
 */
package mono.com.beldelin.platform.android;

/**
 * Java peer for LoginListener, forwarding the status, message and BeldelinEntity result to managed
 * code.
 */
public class Beldelin_LoginListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.LoginListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;Lcom/beldelin/platform/android/BeldelinEntity;)V:GetOnComplete_ILjava_lang_String_Lcom_beldelin_platform_android_BeldelinEntity_Handler:Com.Beldelin.Platform.Android.Beldelin/ILoginListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/ILoginListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_LoginListenerImplementor.class, __md_methods);
	}


	public Beldelin_LoginListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == Beldelin_LoginListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/ILoginListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (int p0, java.lang.String p1, com.beldelin.platform.android.BeldelinEntity p2)
	{
		n_onComplete (p0, p1, p2);
	}

	private native void n_onComplete (int p0, java.lang.String p1, com.beldelin.platform.android.BeldelinEntity p2);

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so it exists only after the first reference is added.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list object for reuse. It does nothing if no reference was ever
		// added.
		if (refList != null)
			refList.clear ();
	}
}
