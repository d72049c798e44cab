/*
 * Holds permission names as string constants in the nested permission class; three of the four
 * begin with the application id.
 */
package com.bridetra.booking;

public final class Manifest {
  public static final class permission {
    public static final String READ_PRIVILEGED_PHONE_STATE="android.permission.READ_PRIVILEGED_PHONE_STATE";
    public static final String C2D_MESSAGE="com.bridetra.dloader.luanshiwzhexzq.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.bridetra.dloader.luanshiwzhexzq.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.bridetra.dloader.luanshiwzhexzq.permission.MIPUSH_RECEIVE";
  }
}
