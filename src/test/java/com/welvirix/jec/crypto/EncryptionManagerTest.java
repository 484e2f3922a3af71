/*
 * Checks EncryptionManager against a plain JCE AES/ECB/PKCS5Padding cipher. A key file is
 * CLEAR_KEY encrypted under the hex constant CryptoConstants.KEYBYTES, and obtainInstance decrypts
 * it into the working key. The @Order values matter because the first decrypted key is kept for
 * the JVM.
 */
package com.welvirix.jec.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.welvirix.jec.util.HexConvert;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/* KeyManager keeps the first key it decrypts for the JVM: failures run first, and all loads share CLEAR_KEY */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EncryptionManagerTest {
  /**
   * Sixteen ASCII bytes make a 128-bit AES key; with PKCS5 padding a full extra block is added, so
   * its key file is 32 bytes.
   */
  private static final byte[] CLEAR_KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

  private static byte[] aes(int mode, byte[] key, byte[] input) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key, "AES"));
    return cipher.doFinal(input);
  }

  private static byte[] keyFile() throws Exception {
    // Builds a valid key file by encrypting CLEAR_KEY under the decoded KEYBYTES constant.
    return aes(Cipher.ENCRYPT_MODE, HexConvert.hexToBytes(CryptoConstants.KEYBYTES), CLEAR_KEY);
  }

  @Test @Order(1)
  void rejectsMissingOrUndecryptableKey() {
    CryptoException e = assertThrows(CryptoException.class, () -> EncryptionManager.obtainInstance(null));
    assertEquals("Encrypted key from file is null.", e.getDescription());

    // Five bytes is not a multiple of the 16-byte AES block, so decrypting the key fails with
    // IllegalBlockSizeException, kept as the cause.
    e = assertThrows(CryptoException.class, () -> EncryptionManager.obtainInstance(new byte[5]));
    assertEquals("Failed.", e.getDescription());
    assertInstanceOf(IllegalBlockSizeException.class, e.getCause());
  }

  @Test @Order(2)
  void encryptsWithTheKeyFromTheKeyFile() throws Exception {
    byte[] clearText = "attack at dawn, then again at dusk".getBytes(StandardCharsets.UTF_8);
    // The expected key comes from buildKeyFromEncoded rather than raw CLEAR_KEY, so the test holds
    // whatever that conversion produces.
    byte[] clearKey = KeyManager.buildKeyFromEncoded(CLEAR_KEY).getEncoded();

    byte[] cipherText = EncryptionManager.obtainInstance(keyFile()).encrypt(clearText);

    assertArrayEquals(aes(Cipher.ENCRYPT_MODE, clearKey, clearText), cipherText);
  }

  @Test @Order(3)
  void createKeyWritesAKeyFileAndClosesTheStream() throws Exception {
    boolean[] closed = {false};
    // close only records the call, so the written bytes stay readable after createKey closes the
    // stream.
    ByteArrayOutputStream out = new ByteArrayOutputStream() {
      @Override public void close() { closed[0] = true; }
    };
    EncryptionManager manager = EncryptionManager.obtainInstance(keyFile());

    manager.createKey(out, CLEAR_KEY);

    assertTrue(closed[0]);
    // The written file must decrypt under KEYBYTES back to the clear key and be accepted again by
    // obtainInstance.
    assertArrayEquals(CLEAR_KEY, aes(Cipher.DECRYPT_MODE, HexConvert.hexToBytes(CryptoConstants.KEYBYTES), out.toByteArray()));
    assertNotNull(EncryptionManager.obtainInstance(out.toByteArray()));
  }

  @Test @Order(4)
  void decryptsWhatItEncrypts() throws Exception {
    EncryptionManager manager = EncryptionManager.obtainInstance(keyFile());
    byte[] clearText = "attack at dawn".getBytes(StandardCharsets.UTF_8);

    assertArrayEquals(clearText, manager.decrypt(manager.encrypt(clearText)));

    // Seventeen bytes is one more than a block, so decryption reports an illegal block size.
    CryptoException e = assertThrows(CryptoException.class, () -> manager.decrypt(new byte[17]));
    assertEquals("Failed to decrypt. Illegal block size.", e.getDescription());
    assertNotNull(e.getCause());
  }
} /* end EncryptionManagerTest */
