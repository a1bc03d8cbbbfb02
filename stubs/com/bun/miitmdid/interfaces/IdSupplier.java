// Stand-in for the MSA OAID SDK's identifier supplier (not on Maven Central): only getOAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
