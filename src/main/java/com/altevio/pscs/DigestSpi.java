package com.altevio.pscs;

/**
 * Signs and verifies messages.
 */
public interface DigestSpi {
	/**
	 * Returns the digest of the bytes.
	 */
	byte[] digest(byte[] bytes);

	/**
	 * Tells whether the digest matches the bytes.
	 */
	boolean verify(byte[] bytes, byte[] digest);

	/**
	 * Starts a digest in parts.
	 */
	byte[] digestInit(byte[] opaque);

	/**
	 * Adds the next part to the digest.
	 */
	byte[] digestUpdate(byte[] opaque);

	/**
	 * Finishes the digest.
	 */
	byte[] digestFinal(byte[] opaque);
}
