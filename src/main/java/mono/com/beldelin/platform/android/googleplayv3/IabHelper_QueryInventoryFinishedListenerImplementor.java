/*
 * Routes inventory-query results into managed code. Loading the class registers
 * n_onQueryInventoryFinished with the runtime, and constructing an instance activates its managed
 * peer. onQueryInventoryFinished then forwards the IabResult and the Inventory unchanged.
 */
package mono.com.beldelin.platform.android.googleplayv3;

public class IabHelper_QueryInventoryFinishedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.beldelin.platform.android.googleplayv3.IabHelper.QueryInventoryFinishedListener
{
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onQueryInventoryFinished:(Lcom/beldelin/platform/android/googleplayv3/IabResult;Lcom/beldelin/platform/android/googleplayv3/Inventory;)V:GetOnQueryInventoryFinished_Lcom_beldelin_platform_android_googleplayv3_IabResult_Lcom_beldelin_platform_android_googleplayv3_Inventory_Handler:Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IQueryInventoryFinishedListenerInvoker, Kulun\n" +
			"";
		// Uses the same managed type name as the Activate call in the constructor, so registration
		// and activation name one peer type.
		mono.android.Runtime.register ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IQueryInventoryFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IabHelper_QueryInventoryFinishedListenerImplementor.class, __md_methods);
	}
	
	
	public IabHelper_QueryInventoryFinishedListenerImplementor ()
		throws java.lang.Throwable
	{
		if (getClass () == IabHelper_QueryInventoryFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Beldelin.Platform.Android.Googleplayv3.IabHelper/IQueryInventoryFinishedListenerImplementor, Kulun, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}
	
	
	public void onQueryInventoryFinished (com.beldelin.platform.android.googleplayv3.IabResult p0, com.beldelin.platform.android.googleplayv3.Inventory p1)
	{
		// Argument order matters: the native method takes the IabResult first and the Inventory
		// second, matching the registered signature.
		n_onQueryInventoryFinished (p0, p1);
	}
	
	private native void n_onQueryInventoryFinished (com.beldelin.platform.android.googleplayv3.IabResult p0, com.beldelin.platform.android.googleplayv3.Inventory p1);
	
	java.util.ArrayList refList;
	/**
	 * Keeps each added object reachable from Java while this peer is alive. The list grows with
	 * every call until monodroidClearReferences empties it.
	 */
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
