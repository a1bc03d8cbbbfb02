/*
 * Observable that turns media mount broadcasts into SystemEventConstants.SDCardEvent values for
 * its observers. start registers one receiver for the media actions, each recognized action is
 * mapped to an event and passed to notifyObservers, and stop unregisters the receiver and clears
 * the changed flag.
 */
package com.privatra.jallarix.systemevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.Observable;

/**
 * Mount状态监控
 */
public class StorageStateMonitor extends Observable {

  public Context context;
  public BroadcastReceiver receiver;
  public boolean registered = false;

  public StorageStateMonitor(Context context) {
    this.context = context;
  }

  private void markChanged() {
    this.setChanged();
  }

  public void stop() {
    unregister();
    this.clearChanged();
  }

  public void start() {
    register();
  }

  public final void register() {

    if (context == null || registered) {
      return;
    }

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
    intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
    intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
    intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
    intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
    intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
    // Media broadcasts carry a file URI, and a filter with no data scheme does not match intents
    // that carry data, so without this no event would arrive.
    intentFilter.addDataScheme("file");

    // A call while already registered returns early, so only one receiver is registered and it
    // can always be unregistered.
    receiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        SystemEventConstants.SDCardEvent event = null;

        // Scanner started and finished are in the filter but map to no event, so they are dropped,
        // as is any other action that leaves event null.
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
          event = SystemEventConstants.SDCardEvent.MOUNTED;
        } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
          event = SystemEventConstants.SDCardEvent.UNMOUNTED;
        } else if (action.equals(Intent.ACTION_MEDIA_REMOVED)) {
          event = SystemEventConstants.SDCardEvent.REMOVED;
        } else if (action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
          event = SystemEventConstants.SDCardEvent.BAD_REMOVAL;
        } else if (action.equals(Intent.ACTION_MEDIA_SHARED)) {
          event = SystemEventConstants.SDCardEvent.SHARED;
        } else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
          event = SystemEventConstants.SDCardEvent.EJECT;
        }

        if (event != null) {
          // setChanged must come first because notifyObservers sends nothing unless the changed
          // flag is set.
          markChanged();
          notifyObservers(event);
        }
      }
    };

    ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    registered = true;
  }

  public final void unregister() {
    if (context != null && receiver != null && registered) {
      context.unregisterReceiver(receiver);
      // The receiver stays assigned, but register replaces it on the next start because registered
      // is false again.
      registered = false;
    }
  }

}
