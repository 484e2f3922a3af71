package com.welvirix.jec.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
* The <code>ClassLoaderUtil</code> class is a helper class for dealing with <code>ClassLoader</code>s.
*/
public class ClassLoaderUtil {

  /** Find a named resource.  The process for locating this resource is:
  * <ol>
  * <li/>If the resource name is a valid URL, then return it
  * <li/>Use <code>getResource(String)</code> on the class <code>ClassLoaderUtil.class</code> to find the resource
  * <li/>Use the <code>getResource(String)</code> on the class <code>ClassLoader</code> if the <code>ClassLoaderUtil</code> class to find the class loader
  * <li/>return null
  * </ol>
  *
  * @param resourceName The name of the searched for resource
  * @return a URL locating the named resource, or null if the named resource cannot be found.
  */
  public static URL loadResource(final String resourceName) {
    URL result;

    // A null or empty name gives null without any lookup.
    if (resourceName == null || resourceName.length() == 0) {
      result = null;
    } else {
      try {
        // Full URLs such as file: or jar: are returned as is, without checking that they exist.
        result = new URL( resourceName);
      } catch (MalformedURLException exc) {
        // A name without a leading slash resolves relative to this class's package. The class
        // loader below treats the name as relative to the classpath root.
        result = ClassLoaderUtil.class.getResource( resourceName);
        if(result == null) {
          final ClassLoader loader = ClassLoaderUtil.class.getClassLoader();
          // The loader is null for classes loaded by the bootstrap loader.
          if (loader != null) {
          result = loader.getResource( resourceName);
          }
        }
      }
    }
    return result;
  }

}  /* end class ClassLoaderUtil */
