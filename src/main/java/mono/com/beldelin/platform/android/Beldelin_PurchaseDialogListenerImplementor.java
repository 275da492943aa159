/*
 * Forwards PurchaseDialogListener completions, an int and a String, to managed code through the
 * native n_onComplete. Registration with the Mono runtime happens in the static block when the
 * class loads, so it comes before any constructor call or callback. The constructor then activates
 * the managed peer. The refList methods let the runtime keep Java objects reachable from this peer
 * and later release them.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_PurchaseDialogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.PurchaseDialogListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;)V:GetOnComplete_ILjava_lang_String_Handler:Com.Beldelin.Platform.Android.Beldelin/IPurchaseDialogListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IPurchaseDialogListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_PurchaseDialogListenerImplementor.class, __md_methods);
	}


	public Beldelin_PurchaseDialogListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == Beldelin_PurchaseDialogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IPurchaseDialogListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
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
