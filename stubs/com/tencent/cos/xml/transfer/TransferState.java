// Stand-in for the Tencent Cloud COS SDK (not on Maven Central): states of a COS transfer.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
