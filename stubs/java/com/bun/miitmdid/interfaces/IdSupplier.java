/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service: a plain stand-in.
 * Hands the device identifiers the SDK found.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
