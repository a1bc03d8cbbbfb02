package com.dordeno.vivashow.entity;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class InterestConfigDefaultsKt {
    @NotNull
    public static final InterestConfig createDefaultInterestConfig() {
        // The list holds twelve placeholder items, key1 through key12. Each has an empty first
        // argument and the title test. The config title is InterestConfig's default title.
        return new InterestConfig(" What video do you want to make?", Arrays.asList(new InterestListItem[]{new InterestListItem("", "test", "key1", false, false), new InterestListItem("", "test", "key2", false, false), new InterestListItem("", "test", "key3", false, false), new InterestListItem("", "test", "key4", false, false), new InterestListItem("", "test", "key5", false, false), new InterestListItem("", "test", "key6", false, false), new InterestListItem("", "test", "key7", false, false), new InterestListItem("", "test", "key8", false, false), new InterestListItem("", "test", "key9", false, false), new InterestListItem("", "test", "key10", false, false), new InterestListItem("", "test", "key11", false, false), new InterestListItem("", "test", "key12", false, false)}), false);
    }
}
