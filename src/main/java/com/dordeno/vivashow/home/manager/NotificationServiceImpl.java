/*
 * Registers the notification module as a routed service. It forwards push display and tap handling
 * to NotificationAppMgr and push tag changes to IAppFrameworkService. init creates the channels
 * and then makes this instance the push listener, so received messages flow through
 * onMessageReceived into showNotification.
 */
package com.dordeno.vivashow.home.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.IAppFrameworkService;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationListener;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

import app.push4.PushListenerHolder;
import appcontext.AppContextHolder;
import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.dordeno.vivashow.home.RouterMapHome"), leafType = LeafType.SERVICE)
public class NotificationServiceImpl implements INotificationService, NotificationListener {
    @Override
    public void init(Context context) {
        NotificationAppMgr.createNotificationChannels(context);
        // From here on the push client's channel 0 messages and token refreshes come to this service.
        PushListenerHolder.getInstance().setListener(this);
    }

    @Override
    public void onMessageReceived(NotificationMessage notificationMessage) {
        // Passes isForeground true, so these messages pass the display gate unless the 630008
        // foreground rule suppresses them.
        showNotification(AppContextHolder.getApplication(), notificationMessage, true, false);
    }

    /**
     * The push client re-registers the saved tags itself after this call.
     */
    @Override
    public void onTokenRefresh(String strToken) {
    }

    @Override
    public void showLocalNotification(Context context, NotificationMessage msg,long videoId, boolean isForeground) {
        NotificationAppMgr.showLocalNotification(context,msg,videoId,isForeground);
    }

    @Override
    public void showNotification(Application application, NotificationMessage msg, boolean isForeground, boolean isClickFromNotification) {
        NotificationAppMgr.showNotification(application,msg,isForeground,isClickFromNotification);
    }

    @Override
    public void setPendingIntentCallback(IPendingIntentCallback callback) {
        NotificationAppMgr.setPendingIntentCallback(callback);
    }

    @Override
    public void setPushTags(HashSet<String> tagSet) {
        // The framework service must be registered; the lookup result is dereferenced directly,
        // here and in removePushTags.
        ModuleServiceMgr.getService(IAppFrameworkService.class).setPushTags(tagSet);
    }

    @Override
    public void removePushTags(@NotNull HashSet<String> tagSet) {
        ModuleServiceMgr.getService(IAppFrameworkService.class).removePushTags(tagSet);
    }

    @Override
    public void handlerMsgEvent(Activity activity, PushMsgIntent msgIntent) {
        NotificationAppMgr.handleMsgIntent(activity,msgIntent);
    }
}
