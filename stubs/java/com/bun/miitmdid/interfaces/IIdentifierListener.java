// Stand-in for the MSA (miit mdid) SDK's IIdentifierListener: receives the identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
