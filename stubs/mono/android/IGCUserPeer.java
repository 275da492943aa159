// Stand-in for Xamarin.Android's mono.android.IGCUserPeer: a Java peer of a managed object.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
