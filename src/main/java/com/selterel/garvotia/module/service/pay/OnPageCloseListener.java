/*
 * Callback run when a payment page finishes, passing no result data.
 */
package com.selterel.garvotia.module.service.pay;

public interface OnPageCloseListener {
    public void finish();
}
