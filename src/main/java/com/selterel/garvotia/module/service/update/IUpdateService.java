/*
 * Service contract for app updates. checkUpdate hands an UpdateVersionResponse to a Kotlin
 * callback, and needShowUpdateDialog decides from that response and a last-update string whether a
 * dialog is due. Ignored versions can be saved, and reset clears state.
 */
package com.selterel.garvotia.module.service.update;

import android.app.Activity;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IUpdateService extends IBaseKeepProguardService {

    public void checkUpdate(@NotNull Function1<? super UpdateVersionResponse, Unit> onoliveServiceResponse);


    public void saveIgnoreVersion(@Nullable String ignoreVersion);

   public  boolean needShowUpdateDialog(@Nullable Activity activity,@Nullable UpdateVersionResponse mData, @Nullable String last_update);

    public void reset();
}
