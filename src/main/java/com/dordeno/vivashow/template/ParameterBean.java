/*
 * Serializable, read-only record of two nullable strings; with no setters, they stay null unless
 * deserialization or reflection fills them.
 */
package com.dordeno.vivashow.template;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class ParameterBean implements Serializable {

    @Nullable
    private String onlineDaysNum;

    @Nullable
    private String tagID;

    @Nullable
    public final String getOnlineDaysNum() {
        return this.onlineDaysNum;
    }

    @Nullable
    public final String getTagID() {
        return this.tagID;
    }
}
