/*
 * Listens for install state updates from the Play Core in-app update library and passes each one
 * unchanged to GPAppUpdateService.INSTANCE.handleInstallState.
 */
package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.dordeno.vivashow.home.service.GPAppUpdateService;

public final class InstallStateHandler implements InstallStateUpdatedListener {

    @Override
    public final void onStateUpdate(InstallState state) {
        GPAppUpdateService.INSTANCE.handleInstallState(state);
    }
}
