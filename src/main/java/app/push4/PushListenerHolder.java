/*
 * Holds one process-wide NotificationListener on a lazily created instance. PushManager reads it
 * when it delivers messages and token refreshes, and a null listener means those events reach no
 * one.
 */
package app.push4;

import com.selterel.garvotia.module.service.notification.push.NotificationListener;

public class PushListenerHolder {

    public static PushListenerHolder instance;

    public PushListenerHolder() {
    }

    public PushListenerHolder(int i) {
    }

    /**
     * The first call creates the instance, and later calls return that same object unless the
     * public field is reassigned.
     */
    public static PushListenerHolder getInstance() {
        if (instance == null) {
            instance = new PushListenerHolder(0);
        }

        return instance;
    }

    public NotificationListener listener;

    public NotificationListener getListener() {
        return listener;
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

}
