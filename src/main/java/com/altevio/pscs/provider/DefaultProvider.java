/*
 * Provides a PSCS context that offers only Blowfish cipher suites. getCipherSuite turns a numeric
 * code into a suite and stores it in selectedSuite. getCipher later reads that stored suite to
 * choose the JCE algorithm for the session key, so getCipherSuite must succeed first; otherwise
 * getCipher returns null. The handshake wraps and unwraps session keys with a Blowfish key built
 * from KEY_TABLE, and the digest side returns no data.
 */
package com.altevio.pscs.provider;

import com.altevio.pscs.CipherSpi;
import com.altevio.pscs.CipherSuite;
import com.altevio.pscs.ContextSpi;
import com.altevio.pscs.DigestSpi;
import com.altevio.pscs.HandShakeSpi;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Default provider implementation. This is a simple encryption-only
 * PSCS provider. Blowfish is the cipher algorithm and the key is 
 * generated from a built-in key table. Digital signatures are
 * not supported.
 */
public class DefaultProvider implements ContextSpi {
	//Built-in key table; the handshake key is its last 16 entries in reverse order
    private static final int[] KEY_TABLE = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0 };    
    
    /**
     * The chosen cipher suite
     */
    private CipherSuite selectedSuite = null;
    
    /**
     * validCipherSuite compares against these with ==, so only these exact constant instances are
     * accepted.
     */
    private CipherSuite[] suites = 
    	{ CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_40_NULL,
    	  CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_56_NULL,
    	  CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_128_NULL	
    	};
    
    /* (non-Javadoc)
     * @see com.altevio.pscs.ContextSpi#validCipherSuite(com.altevio.pscs.CipherSuite)
     */
    public boolean validCipherSuite( CipherSuite suite ) {
    	
    	boolean isValid = false;
    	
    	// The scan stops at the first match; a null suite matches nothing and yields false.
    	for ( int i = 0; i < suites.length; i++ )
    		if ( suite == suites[i] ) {
    			isValid = true;
    			break;
    		}
    	
    	return isValid;
    }

    /* (non-Javadoc)
     * @see com.altevio.pscs.ContextSpi#getHandShake(java.lang.String)
     */
    public HandShakeSpi getHandShake(String host) {
        // A new handshake is made on each call and host is not used, so every handshake uses the
        // same key.
        return new BlowfishHandShake();
    }

    /**
     * Non-static inner class, so it can read the outer KEY_TABLE.
     */
    private class BlowfishHandShake implements HandShakeSpi {
		public byte[] wrapKey(byte[] session_key) {
			return crypt(Cipher.ENCRYPT_MODE, session_key);
		}

		public byte[] unwrapKey(byte[] host_key) {
			return crypt(Cipher.DECRYPT_MODE, host_key);
		}

		/**
		 * Encrypts or decrypts with the handshake key; null where the cipher fails.
		 */
		private byte[] crypt(int mode, byte[] bytes) {
			byte[] key = null;
			byte[] result = null;
			try {
				key = new byte[16];
				// Worked example: i=0 reads KEY_TABLE[55] and i=15 reads KEY_TABLE[40], so k stays
				// within the table's 56 entries. The byte cast keeps only the low 8 bits of each
				// int.
				for(int i = 0, k = 55; i < key.length; i++, k--)
					key[i] = (byte)KEY_TABLE[k];
				
				// With no mode or padding in the name, the JCE provider picks its defaults, so
				// wrap and unwrap agree only under the same provider defaults.
				Cipher cipher = Cipher.getInstance("Blowfish");
				SecretKeySpec k = new SecretKeySpec(key, 0, key.length, "Blowfish");
				cipher.init(mode, k);
				result = cipher.doFinal(bytes);
			} catch (Exception e) {
			}
	
			return result;
		}
    }
    
    /* (non-Javadoc)
     * @see com.altevio.pscs.ContextSpi#getCipher(java.lang.String, byte[])
     */
    public CipherSpi getCipher(String host, byte[] key) {
    	CipherSpi cipher = null;
    	
    	try {
    		// getSession() names both the key algorithm and the transformation. If no suite has
    		// been selected, or the key bytes do not suit the algorithm, an exception is caught
    		// here and the result is null.
    		SecretKeySpec k = new SecretKeySpec(key, selectedSuite.getSession());
    		Cipher encryptCipher = Cipher.getInstance(selectedSuite.getSession());
    		// Each direction gets its own Cipher, so encrypting does not reset the decrypting
    		// state and decrypting does not reset the encrypting state.
    		Cipher decryptCipher = Cipher.getInstance(selectedSuite.getSession());
    		encryptCipher.init(Cipher.ENCRYPT_MODE, k);
    		decryptCipher.init(Cipher.DECRYPT_MODE, k);
    		cipher = new KekCipher(encryptCipher, decryptCipher);
    	} catch (Exception ce) {
    		cipher = null;
    	}
    	return cipher;
    }

    /**
     * Only encrypt and decrypt delegate to a JCE Cipher; the other methods return null.
     */
    private class KekCipher implements CipherSpi {
    	
    	private Cipher encryptCipher;
    	private Cipher decryptCipher;
    	
    	KekCipher(Cipher encCipher, Cipher decCipher) {
    		encryptCipher = encCipher;
    		decryptCipher = decCipher;
    	}
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#encrypt(byte[])
	     */
		public synchronized byte[] encrypt(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    // Cipher objects are not thread-safe, hence synchronized. doFinal returns the cipher
		    // to its initialized state, so each call handles one whole message under the same key.
		    return encryptCipher.doFinal(bytes); 	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#encryptInit(byte[])
	     */
		public synchronized byte[] encryptInit(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    return null; 	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#encryptUpdate(byte[])
	     */
		public synchronized byte[] encryptUpdate(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    return null; 	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#encryptFinal(byte[])
	     */
		public synchronized byte[] encryptFinal(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    return null; 	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#decrypt(byte[])
	     */
		public synchronized byte[] decrypt(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
	        // Follows the same rules as encrypt, but uses the cipher that was initialized in
	        // DECRYPT_MODE.
	        return 	decryptCipher.doFinal(bytes);	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#decryptInit(byte[])
	     */
		public synchronized byte[] decryptInit(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    return null; 	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#decryptUpdate(byte[])
	     */
		public synchronized byte[] decryptUpdate(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    return null; 	
		}
		
		/* (non-Javadoc)
	     * @see com.altevio.pscs.CipherSpi#decryptFinal(byte[])
	     */
		public synchronized byte[] decryptFinal(byte[] bytes) throws IllegalBlockSizeException, BadPaddingException
		{
		    return null; 	
		}    	
    }
    
    /* (non-Javadoc)
     * @see com.altevio.pscs.ContextSpi#getDigest(java.lang.String)
     */
    public DigestSpi getDigest(String host) {
        // host is not used; a new NullDigest is returned on each call.
        return new NullDigest();
    }

    public class NullDigest implements DigestSpi {
		public byte[] digest(byte[] bytes) {
			return null;
		}

		public boolean verify(byte[] bytes, byte[] digest) {
			return false;
		}

		public byte[] digestInit(byte[] opaque) {
			return null;
		}

		public byte[] digestUpdate(byte[] opaque) {
			return null;
		}

		public byte[] digestFinal(byte[] opaque) {
			return null;
		}    	
    }

	/* (non-Javadoc)
	 * @see com.altevio.pscs.ContextSpi#getCipherSuite(int)
	 */
	public CipherSuite getCipherSuite(int code) {

		// Worked example: codes 0 and 2 select the 56-bit suite, 1 selects 40-bit, and 3 and 4
		// select 128-bit. Any other code returns null and leaves the earlier selectedSuite
		// unchanged.
		switch ( code ) {
		case 0:
		case 2:
			selectedSuite = CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_56_NULL;
			break;
		case 1:
			selectedSuite = CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_40_NULL;
			break;
		case 3:
		case 4:
			selectedSuite = CipherSuite.PSCS_KEK_WITH_BLOWFISH_CBC_128_NULL;
			break;
		default:
			return null;
		};
		
		// The suite returned here is also the one that later getCipher calls will use.
		return selectedSuite;
	}
    
}
