/*
 * Checks that BeldelinProxy.init calls back with code 0 and "finish", sets SERVICE_LOCATION and
 * PRODUCT_ID ("test" and "1" here) and chooses BeldelinProxyStubImpl as the stub.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeldelinProxyInitTest {

	@Test
	public void initSetsUpTheManifestLocationAndCallsBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] result = new Object[2];
		BeldelinProxy.getInstance().init(activity, new Beldelin.initCallback() {
			@Override
			public void onComplete(int code, Object data) {
				result[0] = code;
				result[1] = data;
			}
		});
		// The assertions run right after init returns, so the callback must have run
		// synchronously.
		assertEquals(0, result[0]);
		assertEquals("finish", result[1]);
		assertEquals("test", Beldelin.SERVICE_LOCATION);
		assertEquals("1", Beldelin.PRODUCT_ID);
		assertEquals(BeldelinProxyStubImpl.class, BeldelinProxy.getInstance().stub.getClass());
	}
}
