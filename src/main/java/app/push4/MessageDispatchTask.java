/*
 * Wraps one push message and a listener in a Runnable so that delivery can be posted to another
 * thread. When run, it copies the message's fields into a NotificationMessage and passes it to the
 * listener.
 */
package app.push4;

import app.push.PushMessage;

import com.selterel.garvotia.module.service.notification.push.NotificationListener;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;

public class MessageDispatchTask implements Runnable {

    private final PushMessage message;

    private final NotificationListener listener;

    private final PushManager manager;

    public MessageDispatchTask(PushManager manager, PushMessage message, NotificationListener listener) {
        this.manager = manager;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The arguments go in this order: channel type, action type, message id, group, extra.
        NotificationMessage messages = new NotificationMessage(this.message.channelType,
                this.message.actionType,
                this.message.messageId,
                this.message.group,
                this.message.extra);
        this.listener.onMessageReceived(messages);
    }

}
