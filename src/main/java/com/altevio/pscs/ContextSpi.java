package com.altevio.pscs;

/**
 * Service provider interface of a PSCS provider.
 */
public interface ContextSpi {
	/**
	 * Tells whether this provider supports the suite.
	 */
	boolean validCipherSuite(CipherSuite suite);

	/**
	 * Returns the handshake for the host.
	 */
	HandShakeSpi getHandShake(String host);

	/**
	 * Returns the session cipher for the host and session key, or null.
	 */
	CipherSpi getCipher(String host, byte[] key);

	/**
	 * Returns the digest for the host.
	 */
	DigestSpi getDigest(String host);

	/**
	 * Chooses the suite for the code; null for an unknown code.
	 */
	CipherSuite getCipherSuite(int code);
}
