/*
 * Runs one exchange between two providers: both choose the suite from the code, the host wraps the
 * session key, the client unwraps it and encrypts the message, and the host decrypts with its own
 * key.
 */
import com.altevio.pscs.CipherSuite;
import com.altevio.pscs.provider.DefaultProvider;

/**
 * One PSCS exchange between a host and a client.
 * Arguments: suite code, session key text, message.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		int code = Integer.parseInt(args[0]);
		byte[] sessionKey = args[1].getBytes("UTF-8");
		DefaultProvider host = new DefaultProvider();
		DefaultProvider client = new DefaultProvider();

		CipherSuite suite = host.getCipherSuite(code);
		// The client needs a chosen suite too, or its getCipher returns null.
		client.getCipherSuite(code);
		if (suite == null) {
			System.out.println("Suite code " + code + " is unknown");
			return;
		}
		System.out.println("1. Suite: " + suite + ", valid: " + client.validCipherSuite(suite));

		byte[] wrapped = host.getHandShake("host").wrapKey(sessionKey);
		byte[] key = client.getHandShake("host").unwrapKey(wrapped);
		System.out.println("2. Wrapped session key: " + hex(wrapped));

		byte[] encrypted = client.getCipher("host", key).encrypt(args[2].getBytes("UTF-8"));
		System.out.println("3. Client encrypted: " + hex(encrypted));
		// Decrypting succeeds only if unwrapping returned the host's key bytes.
		byte[] decrypted = host.getCipher("host", sessionKey).decrypt(encrypted);
		System.out.println("   Host decrypted: " + new String(decrypted, "UTF-8"));
	}

	/**
	 * Two lowercase digits per byte, so byte -1 gives "ff".
	 */
	private static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < bytes.length; i++)
			text.append(String.format("%02x", bytes[i]));
		return text.toString();
	}
}
