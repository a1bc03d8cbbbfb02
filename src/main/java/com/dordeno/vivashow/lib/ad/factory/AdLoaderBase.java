/*
 * Abstract base for ad loaders: subclasses load an ad, report through isReady whether it can be
 * shown, and show it in an Activity, taking a Kotlin no-argument callback.
 */
package com.dordeno.vivashow.lib.ad.factory;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public abstract class AdLoaderBase
extends Object {
    public AdLoaderBase() {
        super();
    }

    public abstract void load();

    public abstract boolean isReady();

    public abstract void show(@NotNull Activity activity, @NotNull Function0<Unit> callback);

    public AdLoaderBase(int unused) {
    }
}
