/*
 * Stand-in for the Baidu platform SDK (a sign-in service): a plain stand-in, written from the
 * app's callers only. The settings handed to BDPlatformSDK.init.
 */
package com.baidu.platformsdk;

public class BDPlatformSetting {

    public enum Domain {
        DOMAIN_ONLINE
    }

    private int appID;
    private Domain domain;
    private int orientation;

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
