/*
 * Delivers GetUserCodeListener completions, which carry an int, a String and an android Bitmap, to
 * managed code. Loading the class registers its one native method with the Mono runtime. The
 * constructor then activates the managed peer, and onComplete forwards the three arguments to
 * n_onComplete, whose body the runtime supplies. refList holds objects the runtime adds, so they
 * stay reachable while this peer is alive.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_GetUserCodeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.GetUserCodeListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(ILjava/lang/String;Landroid/graphics/Bitmap;)V:GetOnComplete_ILjava_lang_String_Landroid_graphics_Bitmap_Handler:Com.Beldelin.Platform.Android.Beldelin/IGetUserCodeListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IGetUserCodeListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_GetUserCodeListenerImplementor.class, __md_methods);
	}


	public Beldelin_GetUserCodeListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == Beldelin_GetUserCodeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IGetUserCodeListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (int p0, java.lang.String p1, android.graphics.Bitmap p2)
	{
		n_onComplete (p0, p1, p2);
	}

	private native void n_onComplete (int p0, java.lang.String p1, android.graphics.Bitmap p2);

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept because ArrayList.add does not check for them, and
		// monodroidClearReferences releases them all at once.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
