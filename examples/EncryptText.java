/*
 * Reads an encrypted key from a URL or class-path name, builds an EncryptionManager from it,
 * encrypts the text argument as UTF-8, prints the cipher text as hex, then decrypts it to show the
 * round trip. Exit status 2 means a wrong argument count, and 1 means a crypto or read failure.
 */
import com.welvirix.jec.crypto.CryptoException;
import com.welvirix.jec.crypto.EncryptionManager;
import com.welvirix.jec.util.ClassLoaderUtil;
import com.welvirix.jec.util.HexConvert;
import com.welvirix.jec.util.StreamUtil;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/* A caller of the library: encrypts a text with the key from an encrypted key file, then decrypts it */
public class EncryptText {

  public static void main(String[] args) {
    if (args.length != 2) {
      System.err.println("Usage: EncryptText <key file URL or class-path name> <text>");
      System.exit(2);
    }
    try {
      URL keyFile = ClassLoaderUtil.loadResource(args[0]);
      // An unknown resource gives a null URL, and readBytes turns a null stream into null, so
      // obtainInstance reports the missing key.
      byte[] encryptedKey = StreamUtil.readBytes(keyFile == null ? null : keyFile.openStream());
      EncryptionManager manager = EncryptionManager.obtainInstance(encryptedKey);

      byte[] cipherText = manager.encrypt(args[1].getBytes(StandardCharsets.UTF_8));
      System.out.println("Encrypted: " + HexConvert.bytesToHexString(cipherText));
      System.out.println("Decrypted: " + new String(manager.decrypt(cipherText), StandardCharsets.UTF_8));
    } catch (CryptoException e) {
      System.err.println(e.getDescription());
      System.exit(1);
    } catch (IOException e) {
      System.err.println("Cannot read the key file: " + e.getMessage());
      System.exit(1);
    }
  }
} /* end EncryptText */
