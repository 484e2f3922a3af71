/*
 * Wraps an encrypting and a decrypting Cipher built from a key that arrives encrypted.
 * obtainInstance stores the encrypted key bytes, then initialize has the shared KeyManager decrypt
 * them into the working SecretKey and initializes both ciphers with the transformation from
 * CryptoConstants. Calls to encrypt and decrypt each lock their own Cipher, so one manager can
 * serve several threads. createKey runs the reverse of KeyManager's step: it encrypts raw key
 * bytes with the embedded key and transformation and writes them to a stream, the form
 * obtainInstance expects.
 */
package com.welvirix.jec.crypto;

import com.welvirix.jec.util.HexConvert;

import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionManager {
  private SecretKey key = null;
  private Cipher enCipher = null;
  private Cipher deCipher = null;
  
  private boolean initialized = false;
  
  private byte[] encryptedKey = null;
  
  private EncryptionManager() { }
  
  public static EncryptionManager obtainInstance(byte[] encryptedKey) 
  throws CryptoException {
    // A null key is rejected here, before any KeyManager or Cipher work starts.
    if (encryptedKey == null) {
      throw new CryptoException("Encrypted key from file is null.");
    }
    EncryptionManager manager = new EncryptionManager();
    manager.setEncryptedKey(encryptedKey);
    manager.initialize();
    return manager;
  }
  
  /**
   * The initialized flag turns a second call into a no-op; the lock on this keeps two callers from
   * building the ciphers twice.
   */
  private void initialize() throws CryptoException {
    synchronized(this) {
      if (initialized) {
        return;
      }
      KeyManager keyManager = KeyManager.getInstance();
      // KeyManager caches the first key it decrypts, so every manager gets that same key whatever
      // encrypted bytes it was given.
      key = keyManager.getSecretKey(getEncryptedKey());
      
      try {
        // Separate Cipher objects per direction keep the mode fixed, so no call has to re-init a
        // shared one.
        enCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
        enCipher.init(Cipher.ENCRYPT_MODE, key);
        
        deCipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
        deCipher.init(Cipher.DECRYPT_MODE, key);
      } catch (NoSuchAlgorithmException e) {
        throw new CryptoException("No such algorithm.", e);
      } catch (NoSuchPaddingException e) {
        throw new CryptoException("No such padding.", e);
      } catch (InvalidKeyException e) {
        throw new CryptoException("Invalid key.", e);
      }
      initialized = true;
    }
  }
  
  public byte[] encrypt(byte[] clearText) throws CryptoException {
    byte[] cipherText = null;
    try {
      // A Cipher keeps state between calls, so doFinal runs under its lock; doFinal also resets
      // the cipher, so each call encrypts a whole message on its own.
      synchronized(enCipher) {
        cipherText = enCipher.doFinal(clearText);
      }
    } catch (IllegalStateException e) {
      throw new CryptoException("Failed to encrypt. Illegal state.", e);
    } catch (IllegalBlockSizeException e) {
      throw new CryptoException("Failed to encrypt. Illegal block size.", e);
    } catch (BadPaddingException e) {
      throw new CryptoException("Failed to encrypt. Bad padding.", e);
    }
    return cipherText;
  }
  
  /**
   * Mirrors encrypt with the decrypting cipher; input that is not a whole ciphertext from this key
   * shows up as a block size or padding CryptoException.
   */
  public byte[] decrypt(byte[] cipherText) throws CryptoException {
    byte[] clearText = null;
    try {
      synchronized(deCipher) {
        clearText = deCipher.doFinal(cipherText);
      }
    } catch (IllegalStateException e) {
      throw new CryptoException("Failed to decrypt. Illegal state.", e);
    } catch (IllegalBlockSizeException e) {
      throw new CryptoException("Failed to decrypt. Illegal block size.", e);
    } catch (BadPaddingException e) {
      throw new CryptoException("Failed to decrypt. Bad padding.", e);
    }
    return clearText;
  }
  
  /**
   * Closes out after writing, so the caller cannot write more to it; any failure, I/O included, is
   * rethrown as a CryptoException.
   */
  void createKey(OutputStream out, byte[] clearBytes) throws CryptoException {
    SecretKeySpec skeySpec = new SecretKeySpec(
        HexConvert.hexToBytes(CryptoConstants.KEYBYTES), CryptoConstants.CRYPTO_ALGORITHM);
    
    try {
      Cipher cipher = Cipher.getInstance(CryptoConstants.CRYPTO_ALL);
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      
      byte[] encryptedBytes = cipher.doFinal(clearBytes);
      
      out.write(encryptedBytes);
      out.flush();
      out.close();
    } catch (Exception e) {
      throw new CryptoException(e);
    }
  }
  
  private byte[] getEncryptedKey() {
    return encryptedKey;
  }
  private void setEncryptedKey(byte[] aEncryptedKey) {
    encryptedKey = aEncryptedKey;
  }

} /* end EncryptionManager */
