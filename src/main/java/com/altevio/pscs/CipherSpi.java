package com.altevio.pscs;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encrypts and decrypts messages with the session key.
 */
public interface CipherSpi {
	/**
	 * Encrypts the bytes in one step.
	 */
	byte[] encrypt(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Starts an encryption in parts.
	 */
	byte[] encryptInit(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Encrypts the next part.
	 */
	byte[] encryptUpdate(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Encrypts the last part.
	 */
	byte[] encryptFinal(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Decrypts the bytes in one step.
	 */
	byte[] decrypt(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Starts a decryption in parts.
	 */
	byte[] decryptInit(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Decrypts the next part.
	 */
	byte[] decryptUpdate(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Decrypts the last part.
	 */
	byte[] decryptFinal(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException;
}
