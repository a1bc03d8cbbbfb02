/*
 * Adapts a Kotlin one-argument function so an AppUpdateInfo goes to
 * GPAppUpdateService.INSTANCE.handleAppUpdateInfo, returning Unit because the call yields no
 * value.
 */
package app.update;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.dordeno.vivashow.home.service.GPAppUpdateService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppUpdateInfoMapper implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        GPAppUpdateService.INSTANCE.handleAppUpdateInfo((AppUpdateInfo) obj);
        return Unit.INSTANCE;
    }
}
