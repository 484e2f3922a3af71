/*
 * Error type for the crypto code, carrying a description and optionally a cause.
 */
package com.welvirix.jec.crypto;

import com.welvirix.jec.crypto.Exception.ISDException;

public class CryptoException extends ISDException {

  public CryptoException(String description) {
    super(description);
  }


  public CryptoException(String description, Throwable cause) {
    super(description);
    // The one-argument superclass constructor takes no cause, so the cause is attached afterwards.
    initCause(cause);
  }


  public CryptoException(Exception exception) {
    super("", exception);
  }
} /* end CryptoException */
