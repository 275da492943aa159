/*
 * Ties RequestDataListener callbacks to a managed counterpart. Once the class loads, the static
 * block registers n_onComplete with the Mono runtime. Each constructed instance of exactly this
 * class then activates its managed peer. onComplete forwards an int, a String and a
 * BeldelinDataEntity through the native call. The argument types are the same as in the order
 * peer, but the two peers are bound to different invoker types.
 */
package mono.com.beldelin.platform.android;

/**
 * Java peer for RequestDataListener, forwarding the status, message and BeldelinDataEntity to
 * managed code.
 */
public class Beldelin_RequestDataListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.RequestDataListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;Lcom/beldelin/platform/android/BeldelinDataEntity;)V:GetOnComplete_ILjava_lang_String_Lcom_beldelin_platform_android_BeldelinDataEntity_Handler:Com.Beldelin.Platform.Android.Beldelin/IRequestDataListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IRequestDataListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_RequestDataListenerImplementor.class, __md_methods);
	}


	public Beldelin_RequestDataListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// The check compares getClass() with the literal class rather than using instanceof, which
		// is what makes subclasses skip this activation.
		if (getClass () == Beldelin_RequestDataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IRequestDataListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (int p0, java.lang.String p1, com.beldelin.platform.android.BeldelinDataEntity p2)
	{
		n_onComplete (p0, p1, p2);
	}

	private native void n_onComplete (int p0, java.lang.String p1, com.beldelin.platform.android.BeldelinDataEntity p2);

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References stay in the order they were added, and none are removed except by clearing.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
