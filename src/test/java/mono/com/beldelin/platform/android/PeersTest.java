/*
 * Checks every Xamarin peer class in a table: it must register with mono.android.Runtime, bind
 * each native method and be activated through TypeManager as its registered managed type. It must
 * also implement its listener interface and fit a method of the SDK class that takes that
 * interface. Runtime.registrations holds arrays of {managed type, peer class, bindings}, and
 * TypeManager.activations holds arrays with the type name at 0 and the instance at 2. Activation
 * is matched against the instance the test just built, so the peer's no-argument constructor must
 * record it.
 */
package mono.com.beldelin.platform.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.googleplayv3.IabHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.beldelin.platform.android.googleplayv3.*;
import mono.mm.purchasesdk.OnPurchaseListenerImplementor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Xamarin peers as the C# game's runtime meets them; their n_* methods are never called here. */
@RunWith(RobolectricTestRunner.class)
public class PeersTest {

	@Test
	public void eachPeerRegistersItsManagedTypeAndFitsTheCallTakingItsInterface() throws Exception {
		// {peer, interface it stands for, SDK class and call that take it (none yet in this build)}
		Object[][] peers = {
			{ Beldelin_LoginListenerImplementor.class, Beldelin.LoginListener.class, Beldelin.class, "login" },
			{ Beldelin_RegistListenerImplementor.class, Beldelin.RegistListener.class, Beldelin.class, "regist" },
			{ Beldelin_LogoutListenerImplementor.class, Beldelin.LogoutListener.class, BeldelinProxy.class, "setLogoutListener" },
			{ Beldelin_GetOrderListenerImplementor.class, Beldelin.GetOrderListener.class, Beldelin.class, "getOrder" },
			{ Beldelin_RequestDataListenerImplementor.class, Beldelin.RequestDataListener.class, Beldelin.class, "setInherit" },
			{ Beldelin_GetServerListListenerImplementor.class, Beldelin.GetServerListListener.class, Beldelin.class, "getServerList" },
			{ Beldelin_GetUserCodeListenerImplementor.class, Beldelin.GetUserCodeListener.class, Beldelin.class, "getUserCode" },
			{ Beldelin_PurchaseListenerImplementor.class, Beldelin.PurchaseListener.class, BeldelinProxy.class, "setPurchaseSuccessListener" },
			{ Beldelin_PurchaseDialogListenerImplementor.class, Beldelin.PurchaseDialogListener.class, BeldelinProxy.class, "purchase" },
			{ Beldelin_RequestListenerImplementor.class, Beldelin.RequestListener.class, Beldelin.class, "asyncRequest" },
			{ IabHelper_OnIabSetupFinishedListenerImplementor.class, IabHelper.OnIabSetupFinishedListener.class, IabHelper.class, "startSetup" },
			{ IabHelper_QueryInventoryFinishedListenerImplementor.class, IabHelper.QueryInventoryFinishedListener.class, null, null },
			{ IabHelper_OnIabPurchaseFinishedListenerImplementor.class, IabHelper.OnIabPurchaseFinishedListener.class, IabHelper.class, "launchPurchaseFlow" },
			{ IabHelper_OnConsumeFinishedListenerImplementor.class, IabHelper.OnConsumeFinishedListener.class, IabHelper.class, "consumeAsync" },
			{ IabHelper_OnConsumeMultiFinishedListenerImplementor.class, IabHelper.OnConsumeMultiFinishedListener.class, null, null },
			{ OnPurchaseListenerImplementor.class, mm.purchasesdk.OnPurchaseListener.class, mm.purchasesdk.Purchase.class, "order" },
		};
		for (Object[] p : peers) {
			Class<?> peerClass = (Class<?>) p[0];
			// Building the peer first means its registration and activation are already recorded
			// when they are searched for below.
			Object peer = peerClass.getConstructor().newInstance();

			String type = null;
			String bindings = null;
			// The registrations are copied to an array before the loop, and when a class is listed
			// twice the last entry wins.
			for (Object[] r : Runtime.registrations.toArray(new Object[0][])) {
				if (r[1] == peerClass) {
					type = (String) r[0];
					bindings = (String) r[2];
				}
			}
			assertNotNull(peerClass + " registered", type);
			for (Method m : peerClass.getDeclaredMethods()) {
				if (Modifier.isNative(m.getModifiers())) {
					// A native method counts as bound when its name followed by ":(" appears in
					// the bindings string.
					assertTrue(m.getName() + " bound", bindings.contains(m.getName() + ":("));
				}
			}
			boolean activated = false;
			for (Object[] a : TypeManager.activations.toArray(new Object[0][])) {
				// Both must hold: the entry has to name the same instance, compared by identity,
				// and the same managed type.
				activated |= a[2] == peer && type.equals(a[0]);
			}
			assertTrue(peerClass + " activated as " + type, activated);

			assertTrue(((Class<?>) p[1]).isInstance(peer));
			// Rows with a null class and call have no SDK method in this build, so only the
			// interface is checked for them.
			if (p[2] != null) {
				boolean taken = false;
				for (Method m : ((Class<?>) p[2]).getMethods()) {
					if (m.getName().equals(p[3])) {
						for (Class<?> t : m.getParameterTypes()) {
							// Only an exact match with the interface counts, and any overload with
							// that name may supply it.
							taken |= t == p[1];
						}
					}
				}
				assertTrue(p[3] + " takes " + p[1], taken);
			}
		}
	}
}
