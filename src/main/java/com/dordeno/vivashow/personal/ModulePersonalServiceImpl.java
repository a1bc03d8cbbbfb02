/*
 * Registered as a router service leaf under the personal router map, it opens PersonalActivity
 * from the given activity; onRelease does nothing because the service keeps no state.
 */
package com.dordeno.vivashow.personal;

import android.app.Activity;
import android.content.Intent;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.personal.IModulePersonalService;

import tree.Branch;
import tree.Leaf;

@Leaf(
        branch = @Branch(name = "com.dordeno.vivashow.personal.RouterMapPersonal"),
        leafType = LeafType.SERVICE
)
public class ModulePersonalServiceImpl implements IModulePersonalService {
    @Override
    public void startPersonalActivity(Activity mActivity) {
        // Explicit intent, so mActivity must be non-null.
        mActivity.startActivity(new Intent(mActivity, PersonalActivity.class));
    }

    @Override
    public void onRelease() {

    }
}
