package com.dordeno.vivashow.entity;

import kotlin.collections.g0_2;

import org.jetbrains.annotations.NotNull;

public final class InterestConfigDefaultsKt {
    @NotNull
    public static final InterestConfig createDefaultInterestConfig() {
        // The list holds twelve placeholder items, key1 through key12. Each has an empty first
        // argument and the title test.
        return new InterestConfig(null, g0_2.Q(new InterestListItem[]{new InterestListItem("", "test", "key1", null, null, 24, null), new InterestListItem("", "test", "key2", null, null, 24, null), new InterestListItem("", "test", "key3", null, null, 24, null), new InterestListItem("", "test", "key4", null, null, 24, null), new InterestListItem("", "test", "key5", null, null, 24, null), new InterestListItem("", "test", "key6", null, null, 24, null), new InterestListItem("", "test", "key7", null, null, 24, null), new InterestListItem("", "test", "key8", null, null, 24, null), new InterestListItem("", "test", "key9", null, null, 24, null), new InterestListItem("", "test", "key10", null, null, 24, null), new InterestListItem("", "test", "key11", null, null, 24, null), new InterestListItem("", "test", "key12", null, null, 24, null)}), false, 1, null);
    }
}
