/*
 * Reads or copies a stream in 4096-byte chunks until read returns -1. readBytes collects
 * everything into one array and closes the input; copyStream flushes the output but closes neither
 * stream. A null stream makes readBytes return null and copyStream do nothing.
 */
package com.welvirix.jec.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {
  
  public static byte[] readBytes(InputStream in) throws IOException {
    byte[] bytes = null;
    
    if (in != null) {
      byte[] chunk = new byte[4096];
      int chunkSize = 0;
      
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      
      do {
        chunkSize = in.read(chunk);
        // A read of 0 bytes writes nothing, and the loop keeps going until end of stream.
        if (chunkSize > 0) {
          out.write(chunk, 0, chunkSize);
        }
      } while (chunkSize >= 0);
      
      bytes = out.toByteArray();
      
      in.close();
      out.close();
    }
    
    return bytes;
  }
  
  public static void copyStream(InputStream in, OutputStream out)
  throws IOException {
    if (in != null && out != null) {
      BufferedOutputStream bout = new BufferedOutputStream(out);
      
      byte[] chunk = new byte[4096];
      int chunkSize = 0;
      
      do {
        chunkSize = in.read(chunk);
        if (chunkSize > 0) {
          bout.write(chunk, 0, chunkSize);
        }
      } while (chunkSize >= 0);
      
      // The buffered wrapper is never closed, so this flush is what pushes the last partial chunk
      // into out.
      bout.flush();
    }
  }
  
} /* end StreamUtil */
