// Stand-in for Xamarin.Android's mono.android.TypeManager: records the peer activations it is given.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TypeManager {

	/** Each activation, in order: {managed type name, constructor signature, peer, arguments}. */
	public static final List<Object[]> activations = Collections.synchronizedList(new ArrayList<Object[]>());

	/**
	 * Only records; Xamarin creates the managed peer.
	 */
	public static void Activate(String typeName, String signature, Object instance, Object[] params) {
		activations.add(new Object[] { typeName, signature, instance, params });
	}
}
