package com.dordeno.vivashow.home.page.home;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.dialog.IDialogService;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke looks the dialog service up again, as HomeDialogModel's lazy does, and this class
 * caches nothing.
 */
public final class HomeDialogModelProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ModuleServiceMgr.getService(IDialogService.class);
    }
}
