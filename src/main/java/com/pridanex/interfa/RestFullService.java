/*
 * Declares one call that takes a URL, an HTTP method name and a parameter string, and returns a
 * String.
 */
package com.pridanex.interfa;

public interface RestFullService {
   public String URLCaller(String url, String httpType, String param);
}
