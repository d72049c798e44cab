/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service: a plain stand-in.
 * Receives the identifiers once the SDK has them.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
