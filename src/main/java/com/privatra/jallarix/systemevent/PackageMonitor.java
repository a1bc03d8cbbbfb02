/*
 * Observable that reports installs, removals and replacements of packages whose names start with
 * DOWNLOAD_PACKAGE. start registers a BroadcastReceiver for the three package actions with the
 * package data scheme, each matching broadcast becomes a PackageEvent handed to observers, and
 * stop unregisters it and clears the changed flag. Observers should be added first, since
 * broadcasts arriving with none are dropped.
 */
package com.privatra.jallarix.systemevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Observable;

public class PackageMonitor extends Observable {

  public Context             context;
  public BroadcastReceiver   receiver;
  public boolean             registered      = false;

  public static final String SCHEME_PACKAGE  = "package";
  public static final String DOWNLOAD_PACKAGE = "com.dordeno.jallarix.download";
  public static final String PACKAGE_DATA_PREFIX = "package:";

  public enum EVT_TYPE {
    PKG_ADDED,
    PKG_REMOVED,
    PKG_REPLACE;
  }

  public class PackageEvent {

    public EVT_TYPE type;
    public String   packageName;

    public PackageEvent(EVT_TYPE type, String packageName) {
      this.type = type;
      this.packageName = packageName;
    }
  }

  public PackageMonitor(Context context) {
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
    if (context == null)
      return;

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);

    intentFilter.addDataScheme(SCHEME_PACKAGE);

    // The receiver field acts as the guard: a second register call does nothing, and unregister
    // nulls it so a later start builds and registers a fresh one.
    if (receiver == null) {
      receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

          if (countObservers() < 1)
            return;

          String action = intent.getAction();

          String packageName = intent.getDataString();
          if (TextUtils.isEmpty(packageName))
            return;

          // The data string has the form "package:name", so the prefix is cut off, e.g.
          // "package:abc" becomes "abc"; the next test also accepts longer names that only begin
          // with DOWNLOAD_PACKAGE.
          packageName = packageName.substring(PACKAGE_DATA_PREFIX.length());
          if(!packageName.startsWith(DOWNLOAD_PACKAGE))
            return;

          PackageEvent packageEvent = null;

          // Android sends a removal and an add before the replace when a package is updated, so
          // observers can see all three events for one update.
          if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            packageEvent = new PackageEvent(EVT_TYPE.PKG_ADDED, packageName);
          } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            packageEvent = new PackageEvent(EVT_TYPE.PKG_REMOVED, packageName);
          } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            packageEvent = new PackageEvent(EVT_TYPE.PKG_REPLACE, packageName);
          }

          if (packageEvent != null) {
            // Observable.notifyObservers sends nothing unless setChanged was called, and it clears
            // the flag afterwards.
            markChanged();
            notifyObservers(packageEvent);
          }
        }
      };
      ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
      registered = true;
    }
  }

  public final void unregister() {
    if (context != null && receiver != null && registered) {
      context.unregisterReceiver(receiver);
      receiver = null;
      registered = false;
    }
  }
}
