// Stand-in for the MSA OAID SDK's identifier callback (not on Maven Central).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
