/*
 * Callback contract for received push messages and push token refreshes.
 */
package com.selterel.garvotia.module.service.notification.push;

public interface NotificationListener {

    void onMessageReceived(NotificationMessage notificationMessage);

    void onTokenRefresh(String strToken);

}
