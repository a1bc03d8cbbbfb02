/*
 * Stateless Kotlin Function0 whose invoke returns CloudEditActivity.supplyContent() afresh on each
 * call, so nothing is cached here.
 */
package com.garvotia.mast.cloudedit;

import kotlin.jvm.functions.Function0;

/**
 *  desc 返回 CloudEditActivity 提供的值
 */

public final class CloudEditContentSupplier implements Function0 {
    public CloudEditContentSupplier() {}

    @Override
    public final Object invoke() {
        return CloudEditActivity.supplyContent();
    }

    public CloudEditContentSupplier(int i) {}
}
