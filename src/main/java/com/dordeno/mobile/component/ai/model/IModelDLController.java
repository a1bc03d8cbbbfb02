/*
 * Handle returned by model checks and downloads so that callers can cancel them.
 */
package com.dordeno.mobile.component.ai.model;

public interface IModelDLController {
    void cancel();
}
