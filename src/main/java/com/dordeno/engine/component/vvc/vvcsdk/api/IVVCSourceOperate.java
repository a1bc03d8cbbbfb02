/*
 * Reads and edits the replaceable sources of a loaded project. It exposes the current and original
 * source lists and replaces the whole list. Edits are chosen by VVCOperateType, on one source or
 * on all of them. A source's position can be read and updated at a given time, and its seg mask
 * switched.
 */
package com.dordeno.engine.component.vvc.vvcsdk.api;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCPosInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;

import java.util.List;

/**
 * The sources of a loaded project and the edits on them.
 */
public interface IVVCSourceOperate {
    void replaceList(List<VVCSourceModel> sourceModels);

    List<VVCSourceModel> getAllListData();

    List<VVCSourceModel> getOriginListData();

    void editSource(VVCSdkType.VVCOperateType operateType, List<VVCSourceModel> allSourceModels);

    void editSourceByType(VVCSdkType.VVCOperateType operateType, VVCSourceModel sourceModel);

    VVCPosInfo getSourcePosInfoByTime(VVCSourceModel sourceModel, int currentTime);

    void updateSourceSegMask(VVCSourceModel model, boolean hasEnable);

    /**
     * Takes both the old and new position, so the caller first reads the old one with
     * getSourcePosInfoByTime.
     */
    void updateSourcePosInfoByTime(VVCSourceModel sourceModel, VVCPosInfo oldPosInfo, VVCPosInfo newPosInfo);

    List<VVCTemplateInfo> getSourceRuleList();
}
