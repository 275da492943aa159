/*
 * Forwards GetOrderListener completions from Java into managed code. The static block registers
 * this class and its native method table with the Mono runtime as soon as the class loads. The
 * constructor creates the matching managed object. onComplete hands its int, String and
 * BeldelinDataEntity arguments unchanged to the native n_onComplete. refList lets the runtime keep
 * Java objects reachable for as long as this peer holds them.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_GetOrderListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.GetOrderListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// Each entry holds colon-separated parts: the method name, a JNI descriptor, a handler and
		// an invoker type. The descriptor (ILjava/lang/String;L...BeldelinDataEntity;)V reads as
		// int, String and entity, returning void.
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;Lcom/beldelin/platform/android/BeldelinDataEntity;)V:GetOnComplete_ILjava_lang_String_Lcom_beldelin_platform_android_BeldelinDataEntity_Handler:Com.Beldelin.Platform.Android.Beldelin/IGetOrderListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IGetOrderListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_GetOrderListenerImplementor.class, __md_methods);
	}


	public Beldelin_GetOrderListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == Beldelin_GetOrderListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IGetOrderListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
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
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
