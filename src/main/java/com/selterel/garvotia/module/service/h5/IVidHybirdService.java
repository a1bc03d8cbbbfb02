/*
 * Declares a hybrid web service that opens a plain web view for a URL, starts a page described by
 * a Bundle (optionally with a callback), and exposes a provider manager that may be null.
 */
package com.selterel.garvotia.module.service.h5;

import android.content.Context;
import android.os.Bundle;

import com.dordeno.vivashow.router.IBaseKeepProguardService;
import com.elnerex.mobile.h5api.provided.H5ProviderManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IVidHybirdService extends IBaseKeepProguardService {
    void startNormalWebview(@Nullable Context context, @Nullable String targetUrl);

    boolean startPage(@Nullable Context context, @Nullable Bundle bundle);

    /**
     * Unlike the context and bundle, the Kotlin Function0<Unit> callback is declared non-null.
     */
    boolean startPage(@Nullable Context context, @Nullable Bundle bundle, @NotNull Function0<Unit> startCallback);

    @Nullable
    H5ProviderManager getProviderManager();
}
