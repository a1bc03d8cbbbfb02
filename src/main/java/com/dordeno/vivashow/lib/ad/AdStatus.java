/*
 * The stages of an ad request, from starting the request, through load success or failure, to
 * showing.
 */
package com.dordeno.vivashow.lib.ad;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdStatus {
    //开始请求广告
    StartRequest,
    //广告加载完成
    LoadedSuccess,
    //广告加载失败
    LoadedFail,
    //广告展示出来
    ShowAD,
    PrepareAd;

    @NotNull
    public static EnumEntries<AdStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * This is declared after the constants, so values() is already filled when it runs during
     * static initialization.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
