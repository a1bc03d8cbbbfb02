/*
 * Groups two enums, one naming six source kinds and one naming the add, delete and update
 * operations.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.type;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

@Keep
public class VVCSdkType {

    @Keep
    public enum VVCSourceType {
        CLIP,
        PIP,
        TEXT,
        BGMMUSIC,
        SOUNDMUSIC,
        RECORD
    }

    @Keep
    public enum VVCOperateType {
        ADD,
        DELETE,
        UPDATE
    }

}
