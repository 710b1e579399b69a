// Stand-in for the MSA (miit mdid) SDK's IdSupplier: the device identifiers it hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
