/*
 * Checks that loadResource returns a URL string unchanged, finds class-path entries by bare or
 * package-qualified name, and returns null otherwise.
 */
package com.welvirix.jec.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ClassLoaderUtilTest {

  @Test
  void findsUrlsAndClassPathNames() {
    // The URL comes back even though no such file exists.
    assertEquals("file:/no/such/key.bin", ClassLoaderUtil.loadResource("file:/no/such/key.bin").toString());
    assertNotNull(ClassLoaderUtil.loadResource("StreamUtil.class"));
    assertNotNull(ClassLoaderUtil.loadResource("com/welvirix/jec/util/StreamUtil.class"));
  }

  @Test
  void givesNullForUnknownNullAndEmptyNames() {
    assertNull(ClassLoaderUtil.loadResource("no/such/resource.bin"));
    assertNull(ClassLoaderUtil.loadResource(null));
    assertNull(ClassLoaderUtil.loadResource(""));
  }
} /* end ClassLoaderUtilTest */
