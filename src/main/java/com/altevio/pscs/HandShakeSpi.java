package com.altevio.pscs;

/**
 * Wraps and unwraps the session key sent in the handshake.
 */
public interface HandShakeSpi {
	/**
	 * Wraps the session key for the other side.
	 */
	byte[] wrapKey(byte[] session_key);

	/**
	 * Unwraps the session key the host sent.
	 */
	byte[] unwrapKey(byte[] host_key);
}
