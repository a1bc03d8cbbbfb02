package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * One module's bus (see EventBusModules): a greenrobot EventBus of its own, so register,
 * unregister, post and postSticky reach the @Subscribe methods registered on this module.
 */
public class ModuleEventBus extends EventBus {

    public ModuleEventBus() {
        super();
    }
}
