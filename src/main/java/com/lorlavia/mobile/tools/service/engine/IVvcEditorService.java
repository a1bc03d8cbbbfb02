/*
 * Service for VVC projects that installs a shared project zip for an activity, taking an
 * IVVCProjectLoadCallback, and exposes a ttid string.
 */
package com.lorlavia.mobile.tools.service.engine;

import android.app.Activity;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IVvcEditorService extends IBaseKeepProguardService {
    void installSharePrjZip(
            Activity activity,
            String prjUrl,
            String targetTTid,
            String ttidHex,
            IVVCProjectLoadCallback installCallback);
    String getTtid();
}
