/*
 * Single lazily created instance that turns the encrypted key bytes into the SecretKey that
 * EncryptionManager uses. getSecretKey decrypts those bytes with the key embedded in
 * CryptoConstants, then caches the result under a lock, so later calls return the first key
 * whatever bytes they pass.
 */
package com.welvirix.jec.crypto;

import com.welvirix.jec.util.HexConvert;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final class KeyManager {
  private static final Log logger = LogFactory.getLog(KeyManager.class);
  private static KeyManager self = null;
  private SecretKey key = null;
  private KeyManager() { } /* keep users of KeyManager from instantiating directly */
  
  static KeyManager getInstance() {
    if (self == null) {
      self = new KeyManager();
    }
    return self;
  }
  
  /* accepts bytes that should be decrypted by key */
  SecretKey getSecretKey(byte[] keyBytesFromFile) throws CryptoException {
    synchronized(this) {
      // Once a key is cached the argument is ignored entirely.
      if (key != null) {
        return key;
      }
      
      SecretKeySpec keyDecryptingKey = new SecretKeySpec(
      HexConvert.hexToBytes(CryptoConstants.KEYBYTES), CryptoConstants.CRYPTO_ALGORITHM);
      
      byte[] finalBytes = null;
      
      try {
        /* decrypt key here */
        Cipher deCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
        deCipher.init(Cipher.DECRYPT_MODE, keyDecryptingKey);
        finalBytes = deCipher.doFinal(keyBytesFromFile);
      } catch (Throwable t) {
        // Any failure, such as bad padding or a wrong-length input, becomes a CryptoException, and
        // key stays null so the next call tries again.
        throw new CryptoException("Failed.", t);
      }
      key = new SecretKeySpec(finalBytes, CryptoConstants.CRYPTO_ALGORITHM);
    }
    return key;
  }
  
  /* build a secret key from an encoded array of bytes                 */
  public static SecretKey buildKeyFromEncoded(byte[] encodedKey)      
  throws CryptoException {                                            
    // Unlike getSecretKey, this wraps the bytes as they are, with no decryption and no caching.
    return new SecretKeySpec(encodedKey, CryptoConstants.CRYPTO_ALGORITHM);
  }                                                                   

} /* KeyManager */
