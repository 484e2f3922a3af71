/*
 * Splits one embedded byte array into the cipher transformation pieces and the hex key text that
 * EncryptionManager and KeyManager read. The static initializer fills each string once, when the
 * class is first used, by taking fixed index ranges of the array.
 */
package com.welvirix.jec.crypto;

final class CryptoConstants {
	// cipher transformation name followed by the hex-encoded key
	private static byte[] allBytes = 
		{65,69,83,47,69,67,66,47,80,75,67,83,53,80,97,100,100,105,110,103,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48};
	private static byte[] offsets =
  {0,6,7,3,11,12,0,23,23,48};
		
	static String CRYPTO_ALGORITHM = null;
	static String CRYPTO_MODE = null;
	static String CRYPTO_PADDING = null;
	static String CRYPTO_ALL = null;
	static String KEYBYTES = null;
	
	/* class initializer */
	static {
		// Each String(bytes, offset, length) call decodes with the platform default charset;
		// algorithm, mode and padding start at offsets 0, 4 and 8, so bytes 3 and 7 fall between
		// them.
		CRYPTO_ALGORITHM = new String(allBytes, 0, 3);
		CRYPTO_MODE = new String(allBytes, 4, 3);
		CRYPTO_PADDING = new String(allBytes, 8, 12);
		// The first 20 bytes form the whole transformation string passed to Cipher.getInstance, so
		// it spans all three fields above.
		CRYPTO_ALL = new String(allBytes, 0, 20);
		
		// The 64 characters starting at index 20 are hex digits; HexConvert.hexToBytes turns them
		// into 32 key bytes.
		KEYBYTES = new String(allBytes, 20, 64);		
	} /* end class initializer */
	
	private static void bytePrint(String constant) {
		System.out.println(constant + " is: ");
		for(int i=0; i<constant.length(); i++) {
			System.out.print((byte)constant.charAt(i) + ",");
		}
		System.out.println("");
	}
} /* end CryptoConstants */
