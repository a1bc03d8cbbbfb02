/*
 * Enumerates three export outcomes, Start, Complete and Fail, and exposes them as a Kotlin
 * EnumEntries list built once from values().
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ExportState {
    Start,
    Complete,
    Fail;

    private static final EnumEntries<ExportState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ExportState> getEntries() {
        return $ENTRIES;
    }
}
