package com.altevio.pscs.provider;

import static org.junit.Assert.*;

import com.altevio.pscs.CipherSpi;
import com.altevio.pscs.CipherSuite;
import com.altevio.pscs.ContextSpi;
import com.altevio.pscs.DigestSpi;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Tests of DefaultProvider through ContextSpi, as a caller uses it.
 */
public class DefaultProviderTest {

	private ContextSpi provider = new DefaultProvider();

	/**
	 * Codes 0-4 choose a valid suite; any other code chooses none.
	 */
	@Test
	public void suiteForCode() {
		CipherSuite[] expected = { CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_56_NULL,
			CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_40_NULL, CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_56_NULL,
			CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_128_NULL, CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_128_NULL };
		for (int code = 0; code < expected.length; code++) {
			assertSame(expected[code], provider.getCipherSuite(code));
			assertTrue(provider.validCipherSuite(expected[code]));
		}
		assertNull(provider.getCipherSuite(5));
		assertFalse(provider.validCipherSuite(null));
	}

	/**
	 * The handshake unwraps what the host wrapped, and wrapKey is its inverse.
	 */
	@Test
	public void handShake() throws Exception {
		byte[] sessionKey = "secretkey".getBytes("UTF-8");
		// the last 16 KEY_TABLE entries in reverse order, all zero
		Cipher host = Cipher.getInstance("Blowfish");
		host.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "Blowfish"));
		assertArrayEquals(sessionKey, provider.getHandShake("host").unwrapKey(host.doFinal(sessionKey)));
		assertNull(provider.getHandShake("host").unwrapKey(new byte[3]));

		for (int length : new int[] { 5, 7, 16 }) {
			byte[] key = Arrays.copyOf(sessionKey, length);
			byte[] wrapped = provider.getHandShake("host").wrapKey(key);
			assertFalse(Arrays.equals(key, wrapped));
			assertArrayEquals(key, provider.getHandShake("host").unwrapKey(wrapped));
		}
	}

	/**
	 * The session cipher needs a chosen suite, then decrypts what it encrypted.
	 */
	@Test
	public void sessionCipher() throws Exception {
		byte[] key = "secretkey".getBytes("UTF-8");
		assertNull(provider.getCipher("host", key));

		provider.getCipherSuite(3);
		CipherSpi cipher = provider.getCipher("host", key);
		byte[] message = "hello there".getBytes("UTF-8");
		byte[] encrypted = cipher.encrypt(message);
		assertFalse(Arrays.equals(message, encrypted));
		assertArrayEquals(message, cipher.decrypt(encrypted));
	}

	/**
	 * Signatures are not supported: no digest, and nothing verifies.
	 */
	@Test
	public void nullDigest() {
		DigestSpi digest = provider.getDigest("host");
		assertNull(digest.digest(new byte[] { 1 }));
		assertFalse(digest.verify(new byte[] { 1 }, new byte[] { 1 }));
	}
}
