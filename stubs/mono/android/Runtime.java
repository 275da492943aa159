// Stand-in for Xamarin.Android's mono.android.Runtime: records the peer registrations it is given.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Runtime {

	/** Each registration, in order: {managed type name, Java peer class, method bindings}. */
	public static final List<Object[]> registrations = Collections.synchronizedList(new ArrayList<Object[]>());

	/**
	 * Only records; Xamarin registers the peer natively.
	 */
	public static void register(String managedType, Class<?> javaClass, String methods) {
		registrations.add(new Object[] { managedType, javaClass, methods });
	}
}
