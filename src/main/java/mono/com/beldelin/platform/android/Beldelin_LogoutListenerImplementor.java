/*
 * Passes LogoutListener notifications, which carry a single Object, to managed code. The static
 * block registers n_onLogout with the Mono runtime. The constructor activates the managed peer,
 * and onLogout forwards its argument directly to that native method. refList holds the objects the
 * runtime attaches to this peer.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_LogoutListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.LogoutListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onLogout:(Ljava/lang/Object;)V:GetOnLogout_Ljava_lang_Object_Handler:Com.Beldelin.Platform.Android.Beldelin/ILogoutListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/ILogoutListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_LogoutListenerImplementor.class, __md_methods);
	}


	public Beldelin_LogoutListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// Subclass instances fail this check and skip activation.
		if (getClass () == Beldelin_LogoutListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/ILogoutListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onLogout (java.lang.Object p0)
	{
		n_onLogout (p0);
	}

	private native void n_onLogout (java.lang.Object p0);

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
