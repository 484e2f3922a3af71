/*
 * Converts between bytes and uppercase hexadecimal ASCII digits: as one flat array, as a pair of
 * digits per byte, or as three aligned rows for debug logs. toHex and hexalize produce the digits;
 * hexToBytes, toByte and dehexalize read them back. Most public methods return null on null input.
 */
package com.welvirix.jec.util;

import org.apache.commons.logging.Log;

public final class HexConvert {
  private HexConvert() {}
  
  public static byte[] bytesToHex(byte[] input) {
    int hexidx = 0;
    
    if (input == null) {
      return null;
    }
    
    byte[] hexValue = new byte[input.length * 2];
    
    for(int i=0; i < input.length; i++) {
      byte[] onebyte = toHex(input[i]);
      hexValue[hexidx++] = onebyte[0];
      hexValue[hexidx++] = onebyte[1];
    }
    return hexValue;
  }
  
  /**
   * Row 0 holds the byte itself when it is printable (33 to 127), else '.', and rows 1 and 2 hold
   * its high and low hex digit; e.g. 0x41 gives 'A', '4', '1' in one column.
   */
  public static byte[][] bytesToOverUnderHexArrays(byte[] input) {
    if (input == null) {
      return null;
    }
    
    byte[][] overUnder = new byte[3][input.length];
    byte[][] temp = bytesToHexArrays(input);
    for(int i=0; i < input.length; i++) {
      if (input[i] > 32 && input[i] < 128) {
        overUnder[0][i] = input[i];
      } else {
        overUnder[0][i] = (byte)'.';
      }
      overUnder[1][i] = temp[i][0];
      overUnder[2][i] = temp[i][1];
    }
    return overUnder;
  }
  
  public static void logBytesToOverUnderHexArrays(byte[] input, Log logger) {
    // The arrays are built only when debug output is on, so they cost nothing otherwise.
    if (logger.isDebugEnabled()) {
      byte[][] overUnder = bytesToOverUnderHexArrays(input);
      logger.debug("ORIG:  " + new String(overUnder[0]));
      logger.debug("OVER:  " + new String(overUnder[1]));
      logger.debug("UNDER: " + new String(overUnder[2]));
    }
  }
  
  public static byte[][] bytesToHexArrays(byte[] input) {
    int hexidx = 0;
    
    if (input == null) {
      return null;
    }
    
    byte[][] hexValue = new byte[input.length][2];
    
    for(int i=0; i < input.length; i++) {
      byte[] onebyte = toHex(input[i]);
      hexValue[hexidx][0] = onebyte[0];
      hexValue[hexidx++][1] = onebyte[1];
    }
    return hexValue;
  }
  
  public static byte[] toHex(byte inputByte) {
    byte[] ch  = new byte[2];
    int inputInt  = 0;
    
    // Negative bytes are mapped to their unsigned value: -1 XOR 0x80 narrows to 127, OR 0x80 gives
    // 255, which yields digits 15 and 15, "FF".
    if (inputByte < 0)
      inputInt = ((byte)(inputByte ^ 0x80) | 0x80);
    else
      inputInt = inputByte;
    
    ch[0] = hexalize((byte)(inputInt/16));  //divide & rem
    ch[1] = hexalize((byte)(inputInt%16));
    
    return ch;
  }
  
  /**
   * Values 0 to 9 become '0' to '9' (48 and up), 10 to 15 become 'A' to 'F'; e.g. 11 gives 'B'.
   */
  private static byte hexalize(byte value) {
    if (value < 10)
      return (byte)(value+48);
    else
      return (byte)(value-10+65);
  }
  
  public static byte[] hexToBytes(String hexString) {
    // Odd-length input rounds up, but the loop stops before the last single character, so "ABC"
    // gives {0xAB, 0}.
    byte[] result = new byte[(hexString.length()+1)/2];
    byte[] tempbytes = new byte[2];
    int j = 0;
    
    for(int i=0; i < hexString.length()-1; i=i+2) {
      tempbytes[0] = (byte)hexString.charAt(i);
      tempbytes[1] = (byte)hexString.charAt(i+1);
      result[j++] = toByte(tempbytes);
    }
    return result;
  }
  private static byte toByte(byte[] inputValue) {
    byte      chTemp = 0x00;
    
    // The compound += narrows to byte, so "FF" gives 15*16+15 = 255 stored as -1.
    chTemp += dehexalize(inputValue[0])*16;
    chTemp += dehexalize(inputValue[1]);
    
    return chTemp;
  }
  
  private static final byte dehexalize(byte value) {
    // Anything below 'A' is read as a decimal digit; only uppercase A to F map to 10 to 15.
    if (value < 65)
      return (byte)(value-48);
    else
      return (byte)(value-65+10);
  }
  
  public static String bytesToHexString(byte[] input) {
    if (input == null) {
      return null;
    }
    byte[] hex = bytesToHex(input);
    return new String(hex);
  }
  
  /**
   * Prints sample bytes, including 127, 128 and 255, as over/under rows and as space-separated hex
   * pairs.
   */
  public static void main(String[] args) {
    byte[] input = {(byte)1,(byte)2,(byte)3,(byte)4,(byte)5,(byte)6,(byte)8,(byte)9,
    (byte)10,(byte)11,(byte)12,(byte)13,(byte)14,(byte)15,(byte)16, (byte)127,
    (byte)128, (byte)255};
    byte[][] hex = bytesToHexArrays(input);
    byte[][] overUnder = bytesToOverUnderHexArrays(input);
    System.out.println(new String(overUnder[0]));
    System.out.println(new String(overUnder[1]));
    System.out.println(new String(overUnder[2]));
    
    for (int i=0; i< hex.length; i++) {
      System.out.print(new String(hex[i]));
      System.out.print(" ");
    }
    System.out.println();
  }
} /* end HexConvert */
