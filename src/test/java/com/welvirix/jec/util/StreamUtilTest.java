/*
 * Checks that readBytes returns a stream's full contents, closes it and maps null to null, and
 * that copyStream copies every byte.
 */
package com.welvirix.jec.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class StreamUtilTest {
  /**
   * 8292 bytes: two full 4096-byte blocks plus a 100-byte tail.
   */
  private static final byte[] DATA = new byte[4096 * 2 + 100];
  static {
    for (int i = 0; i < DATA.length; i++) {
      // The byte cast wraps, so values cycle through 0..127 and -128..-1 and misordered bytes show
      // up.
      DATA[i] = (byte)i;
    }
  }

  @Test
  void readsAllBytesAndClosesTheStream() throws IOException {
    boolean[] closed = {false};
    // close only records the call.
    ByteArrayInputStream in = new ByteArrayInputStream(DATA) {
      @Override public void close() { closed[0] = true; }
    };
    assertArrayEquals(DATA, StreamUtil.readBytes(in));
    assertTrue(closed[0]);
    assertNull(StreamUtil.readBytes(null));
  }

  @Test
  void copiesAllBytes() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StreamUtil.copyStream(new ByteArrayInputStream(DATA), out);
    assertArrayEquals(DATA, out.toByteArray());
  }
} /* end StreamUtilTest */
