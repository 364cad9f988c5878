package com.altevio.pscs;

/**
 * The PSCS cipher suites a provider can choose from.
 */
public enum CipherSuite {
	PSCS_KEK_WITH_BLOWFISH_CBC_40_NULL,
	PSCS_KEK_WITH_BLOWFISH_CBC_56_NULL,
	PSCS_KEK_WITH_BLOWFISH_CBC_128_NULL;

	/**
	 * Returns the session cipher algorithm of this suite.
	 */
	public String getSession() {
		return "Blowfish";
	}
}
