/*
 * Stand-in for the Baidu platform SDK (a sign-in service): a plain stand-in, written from the
 * app's callers only. The signed-in account.
 */
package com.baidu.platformsdk;

public class BDPlatformUser {

    private final String uid;
    private final boolean guest;

    BDPlatformUser(String uid, boolean guest) {
        this.uid = uid;
        this.guest = guest;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getUid() {
        return uid;
    }
}
