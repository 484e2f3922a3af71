/*
 * Checks hex conversion both ways and the three-row over/under dump, including its debug-only
 * logging.
 */
package com.welvirix.jec.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.junit.jupiter.api.Test;

class HexConvertTest {
  /**
   * Covers zero, a letter, 0x7F, the high-bit values 0x80 and 0xFF, and a space.
   */
  private static final byte[] BYTES = {0x00, 0x41, 0x7F, (byte)0x80, (byte)0xFF, 0x20};

  @Test
  void convertsBytesToUpperCaseHexAndBack() {
    assertEquals("00417F80FF20", HexConvert.bytesToHexString(BYTES));
    assertArrayEquals(BYTES, HexConvert.hexToBytes("00417F80FF20"));
    assertNull(HexConvert.bytesToHexString(null));
  }

  @Test
  void makesOverUnderHexArrays() {
    byte[][] overUnder = HexConvert.bytesToOverUnderHexArrays(BYTES);
    // Row 0 keeps 0x41 and 0x7F as themselves and shows a dot for 0x00, 0x80, 0xFF and the space;
    // rows 1 and 2 hold the high and low hex digits, so 0x41 gives 4 over 1.
    assertEquals(".A\u007F...", new String(overUnder[0]));
    assertEquals("0478F2", new String(overUnder[1]));
    assertEquals("01F0F0", new String(overUnder[2]));
    assertNull(HexConvert.bytesToOverUnderHexArrays(null));
  }

  @Test
  void logsOverUnderHexOnlyWhenDebugIsOn() {
    List<String> lines = new ArrayList<>();
    boolean[] debugOn = {false};
    // The proxy answers isDebugEnabled from debugOn and records every other call as its method
    // name plus first argument.
    Log log = (Log)Proxy.newProxyInstance(Log.class.getClassLoader(), new Class<?>[] {Log.class},
        (proxy, method, args) -> method.getName().equals("isDebugEnabled") ? debugOn[0] : lines.add(method.getName() + " " + args[0]));
    HexConvert.logBytesToOverUnderHexArrays(BYTES, log);
    // Nothing is logged while debug is off.
    assertTrue(lines.isEmpty());

    debugOn[0] = true;
    HexConvert.logBytesToOverUnderHexArrays(BYTES, log);
    assertEquals(List.of("debug ORIG:  .A\u007F...", "debug OVER:  0478F2", "debug UNDER: 01F0F0"), lines);
  }
} /* end HexConvertTest */
