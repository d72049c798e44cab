/*
 * Callback interface whose single method takes and returns a value of type T.
 */
package com.bridetra.dknet.retrofit;

public interface CallOnBack<T> {
    T work(T t);
}
