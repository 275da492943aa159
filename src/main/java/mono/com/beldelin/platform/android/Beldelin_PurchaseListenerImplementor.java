/*
 * Relays PurchaseListener completions to managed code. Its int and String arguments go unchanged
 * to the native n_onComplete, which the Mono runtime binds in the static block. The constructor
 * activates a managed peer only for exact instances. refList lets the runtime pin objects to this
 * peer until it clears them.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_PurchaseListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.PurchaseListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;)V:GetOnComplete_ILjava_lang_String_Handler:Com.Beldelin.Platform.Android.Beldelin/IPurchaseListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IPurchaseListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_PurchaseListenerImplementor.class, __md_methods);
	}


	public Beldelin_PurchaseListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == Beldelin_PurchaseListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IPurchaseListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (int p0, java.lang.String p1)
	{
		n_onComplete (p0, p1);
	}

	private native void n_onComplete (int p0, java.lang.String p1);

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
