/*
 * Relays GetServerListListener results into managed code through a native method that the Mono
 * runtime binds when the class loads. After registration, constructing an instance activates its
 * managed counterpart. Each onComplete call passes its int, String, ArrayList and second String to
 * n_onComplete with no checks, handing over the same references it received. The refList methods
 * meet the IGCUserPeer contract and keep added objects reachable from this peer until they are
 * cleared.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_GetServerListListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.GetServerListListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;Ljava/util/ArrayList;Ljava/lang/String;)V:GetOnComplete_ILjava_lang_String_Ljava_util_ArrayList_Ljava_lang_String_Handler:Com.Beldelin.Platform.Android.Beldelin/IGetServerListListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IGetServerListListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_GetServerListListenerImplementor.class, __md_methods);
	}


	public Beldelin_GetServerListListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// Activation runs only when this exact class is instantiated, because a subclass instance
		// fails the getClass comparison and skips the call.
		if (getClass () == Beldelin_GetServerListListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IGetServerListListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (int p0, java.lang.String p1, java.util.ArrayList p2, java.lang.String p3)
	{
		n_onComplete (p0, p1, p2, p3);
	}

	private native void n_onComplete (int p0, java.lang.String p1, java.util.ArrayList p2, java.lang.String p3);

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
