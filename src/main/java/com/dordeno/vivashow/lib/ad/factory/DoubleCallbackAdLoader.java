/*
 * Abstract AdLoaderBase subtype that adds a nullable, mutable AdItem and two load entry points.
 * Each entry point takes an optional Activity, the AdItem, an optional AdListener3, a success
 * callback and a fail callback that receives a single Object. The shown code enforces no order
 * between setAdItem and the load calls, and subclasses decide how the callbacks are run.
 */
package com.dordeno.vivashow.lib.ad.factory;

import android.app.Activity;

import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Like SingleCallbackAdLoader, but every load method also takes a second non-null Function0, reward.
 */
public abstract class DoubleCallbackAdLoader extends AdLoaderBase
{
    /**
     * Public as well as reachable through its setter, so code can write it directly; nothing shown
     * copies loadAd's item argument into it.
     */
    @Nullable
    public AdItem adItem;

    public DoubleCallbackAdLoader()
    {
        super(0);
    }

    @Nullable
    public final AdItem getAdItem()
    {
        return this.adItem;
    }

    public final void setAdItem(@Nullable AdItem adItem)
    {
        this.adItem = adItem;
    }

    public abstract int getAdType();

    /**
     * Only activity and listener may be null; item, success, fail and reward are annotated
     * non-null, and fail's argument type is Object.
     */
    public abstract void loadAd(@Nullable Activity activity, @NotNull AdItem item, @Nullable AdListener3 listener, @NotNull Function0<Unit> success, @NotNull Function1<Object, Unit> fail, @NotNull Function0<Unit> reward);

    /**
     * Same parameters as loadAd plus a nullable tag string extra.
     */
    public abstract void loadAdWithTag(@Nullable Activity activity, @NotNull AdItem item, @Nullable AdListener3 listener, @NotNull Function0<Unit> success, @NotNull Function1<Object, Unit> fail, @NotNull Function0<Unit> reward, @Nullable String extra);

    /**
     * The int is ignored; like the no-argument constructor, this passes 0 to AdLoaderBase's int
     * constructor.
     */
    public DoubleCallbackAdLoader(int unused)
    {
        super(0);
    }
}
