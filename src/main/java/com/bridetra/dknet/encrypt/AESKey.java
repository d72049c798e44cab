/*
 * Exposes one static native method that returns a key string from native code.
 */
package com.bridetra.dknet.encrypt;

public class AESKey {
    public native static String getAESKey();
}
