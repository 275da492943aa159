/*
 * Exercises account transfer against the platform server started for the jp2 location. A logged-in
 * user gets either a transfer code or a one-time transfer password, logs out, and then uses it to
 * log the same user id back in. Each result() array is read as code at index 0, message at 1 and
 * data at 2. The last two tests check the device id sent with the user-code request: it is sent
 * plain when BeldelinUtil.appKey is empty and RSA-encrypted when appKey holds a public key.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account transfer; only the jp2 location names the inherit and user-code services. */
@RunWith(RobolectricTestRunner.class)
public class InheritTest extends WithPlatform {

	@Before
	public void setUp() {
		start("jp2");
	}

	@Test
	public void setInheritHandsOutACodeThatLogsIn() {
		String uid = regist("alice", "pw").getUserId();
		Beldelin.setInherit(activity, "tp", "tp", this::got);
		Object[] r = result();
		assertEquals(0, r[0]);
		String code = ((BeldelinDataEntity) r[2]).getData();
		Beldelin.logout(activity);
		// Asking for a code after logout must fail with -100, while the code from the first call
		// still logs in below.
		Beldelin.setInherit(activity, "tp", "tp", this::got);
		r = result();
		assertEquals(-100, r[0]);
		assertEquals("User not login", r[1]);
		// A wrong second argument answers 2, so the next call with the right one is the first
		// login that succeeds.
		Beldelin.inheritLogin(activity, code, "bad", this::got);
		assertEquals(2, result()[0]);
		Beldelin.inheritLogin(activity, code, "tp", this::got);
		assertEquals(0, result()[0]);
		assertEquals(uid, Beldelin.getUserId());
	}

	@Test
	public void inheritPasswordLogsInOnceWithItsUserCode() {
		String uid = regist("bob", "pw").getUserId();
		Beldelin.getInheritPwd(activity, "123456", this::got);
		Object[] r = result();
		assertEquals(0, r[0]);
		String pwd = ((BeldelinDataEntity) r[2]).getData();
		Beldelin.logout(activity);
		Beldelin.setInheritByPwd(activity, pwd, "123456", this::got);
		assertEquals(0, result()[0]);
		assertEquals(uid, Beldelin.getUserId());
		// Sending the same password a second time answers 2, so each password logs in only once.
		Beldelin.setInheritByPwd(activity, pwd, "123456", this::got);
		r = result();
		assertEquals(2, r[0]);
		assertEquals("wrong inherit password", r[1]);
		Beldelin.getInheritPwd(activity, this::got);
		assertEquals(-100, result()[0]);
	}

	@Test
	public void userCodeImageReachesTheListenerAsABitmap() {
		Beldelin.getUserCode(activity, this::got);
		Object[] r = result();
		assertEquals(0, r[0]);
		assertEquals(48, ((Bitmap) r[2]).getWidth());
		// With appKey empty, the last request the server logged must carry the device id
		// unencrypted as r.
		assertTrue(server.requests().get(server.requests().size() - 1).contains("r=" + BeldelinUtil.getAutoId(activity)));
	}

	@Test
	public void userCodeRequestCarriesTheEncryptedDeviceIdIntact() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		BeldelinUtil.appKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
		try {
			Beldelin.getUserCode(activity, this::got);
			assertEquals(0, result()[0]);
		} finally {
			// appKey is static, so it is cleared even when an assertion fails, and later tests see
			// the plain id again.
			BeldelinUtil.appKey = "";
		}
		// Everything after " r=" in the logged request is the Base64 ciphertext. Decrypting it
		// with the private half of the same pair must give back the device id exactly.
		String sent = server.requests().get(server.requests().size() - 1).split(" r=")[1];
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		assertEquals(BeldelinUtil.getAutoId(activity), new String(rsa.doFinal(Base64.getDecoder().decode(sent))));
	}

	@Test
	public void aKeyThatCannotEncryptSendsNoPlainDeviceId() {
		// Base64 of bytes that are not a key cannot encrypt anything. The test waits for any
		// answer, whatever its code, and then checks that the plain id never reached the server.
		BeldelinUtil.appKey = Base64.getEncoder().encodeToString("not a key".getBytes());
		try {
			Beldelin.getUserCode(activity, this::got);
			result();
		} finally {
			BeldelinUtil.appKey = "";
		}
		assertFalse(server.requests().get(server.requests().size() - 1).contains(BeldelinUtil.getAutoId(activity)));
	}
}
