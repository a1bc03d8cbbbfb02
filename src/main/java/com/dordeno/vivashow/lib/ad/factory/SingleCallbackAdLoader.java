/*
 * Abstract AdLoaderBase subtype with a nullable, mutable AdItem and two load entry points. Each
 * entry point takes an optional Activity, the AdItem, an optional AdListener3, a success callback
 * and a fail callback that receives a single Object. Subclasses supply the ad type and decide when
 * each callback runs.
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

public abstract class SingleCallbackAdLoader extends AdLoaderBase
{
    /**
     * Public as well as reachable through its setter; no shown code fills it from loadAd's item
     * argument.
     */
    @Nullable
    public AdItem adItem;

    public SingleCallbackAdLoader()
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
     * Only activity and listener may be null; the fail callback takes one argument of any type.
     */
    public abstract void loadAd(@Nullable Activity activity, @NotNull AdItem item, @Nullable AdListener3 listener, @NotNull Function0<Unit> success, @NotNull Function1<Object, Unit> fail);

    /**
     * Same parameters as loadAd plus a nullable tag string extra.
     */
    public abstract void loadAdWithTag(@Nullable Activity activity, @NotNull AdItem item, @Nullable AdListener3 listener, @NotNull Function0<Unit> success, @NotNull Function1<Object, Unit> fail, @Nullable String extra);

    /**
     * The int is ignored; this passes 0 to AdLoaderBase's int constructor, as the no-argument
     * constructor does.
     */
    public SingleCallbackAdLoader(int unused)
    {
        super(0);
    }
}
