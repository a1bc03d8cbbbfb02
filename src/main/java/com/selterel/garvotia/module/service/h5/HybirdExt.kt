/*
 * Opens a hybrid page from any Context by putting the url under key "u" in a Bundle, skipping the
 * call if getService returns null.
 */
package com.selterel.garvotia.module.service.h5

import android.content.Context
import android.os.Bundle
import com.dordeno.vivashow.router.ModuleServiceMgr

fun Context.startHybrid(
    url: String?,
    function: () -> Unit
) {
    val bundle = Bundle()
    bundle.putString("u", url)
    ModuleServiceMgr.getService(IVidHybirdService::class.java)?.startPage(this, bundle, function)
}
