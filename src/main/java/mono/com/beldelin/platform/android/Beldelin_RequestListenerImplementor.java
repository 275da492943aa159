/*
 * Routes RequestListener callbacks to managed code: one completion that takes a String, and three
 * callbacks that each receive a java.io or java.net exception object. The static block registers
 * all four native methods with the Mono runtime in one table. The constructor activates the
 * managed peer, and every public method forwards its single argument to the matching n_ method.
 * None of these methods catch or convert anything, so which callback fires depends entirely on the
 * caller.
 */
package mono.com.beldelin.platform.android;

public class Beldelin_RequestListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.Beldelin.RequestListener
{
	static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onComplete:(Ljava/lang/String;)V:GetOnComplete_Ljava_lang_String_Handler:Com.Beldelin.Platform.Android.Beldelin/IRequestListenerInvoker, Kulun\n" +
			"n_onFileNotFoundException:(Ljava/io/FileNotFoundException;)V:GetOnFileNotFoundException_Ljava_io_FileNotFoundException_Handler:Com.Beldelin.Platform.Android.Beldelin/IRequestListenerInvoker, Kulun\n" +
			"n_onIOException:(Ljava/io/IOException;)V:GetOnIOException_Ljava_io_IOException_Handler:Com.Beldelin.Platform.Android.Beldelin/IRequestListenerInvoker, Kulun\n" +
			"n_onMalformedURLException:(Ljava/net/MalformedURLException;)V:GetOnMalformedURLException_Ljava_net_MalformedURLException_Handler:Com.Beldelin.Platform.Android.Beldelin/IRequestListenerInvoker, Kulun\n" +
			"";
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Beldelin/IRequestListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", Beldelin_RequestListenerImplementor.class, __md_methods);
	}


	public Beldelin_RequestListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == Beldelin_RequestListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Beldelin/IRequestListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (java.lang.String p0)
	{
		n_onComplete (p0);
	}

	private native void n_onComplete (java.lang.String p0);


	public void onFileNotFoundException (java.io.FileNotFoundException p0)
	{
		n_onFileNotFoundException (p0);
	}

	private native void n_onFileNotFoundException (java.io.FileNotFoundException p0);


	/**
	 * FileNotFoundException is a subclass of IOException, yet the two reach managed code through
	 * separate handlers, so the caller chooses which one to invoke.
	 */
	public void onIOException (java.io.IOException p0)
	{
		n_onIOException (p0);
	}

	private native void n_onIOException (java.io.IOException p0);


	public void onMalformedURLException (java.net.MalformedURLException p0)
	{
		n_onMalformedURLException (p0);
	}

	private native void n_onMalformedURLException (java.net.MalformedURLException p0);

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
