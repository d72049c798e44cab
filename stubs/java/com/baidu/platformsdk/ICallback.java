/*
 * Stand-in for the Baidu platform SDK (a sign-in service): a plain stand-in, written from the
 * app's callers only. Result callback of the SDK's calls.
 */
package com.baidu.platformsdk;

public interface ICallback<T> {

    /** code 0 is success; msg says what happened; data is the call's result, if any. */
    void onCallback(int code, String msg, T data);
}
