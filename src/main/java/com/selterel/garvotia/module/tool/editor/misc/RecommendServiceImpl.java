/*
 * Forwards template action reports to TemplateReporter.INSTANCE, and its Leaf annotation marks it
 * as a SERVICE leaf of the ModuleToolEditorRouterMap branch. Its lifecycle callbacks onCreate,
 * onRelease and onStop do nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.TemplateReporter;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.RecommendService;

import java.util.List;

import tree.Branch;
import tree.Leaf;

@Leaf(
        branch = @Branch(
                name = "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap")
        , leafType = LeafType.SERVICE)
public class RecommendServiceImpl implements RecommendService {
    private static final String TAG = "EditorServiceImpl";



    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void postActionReport(@NonNull String actionType, @NonNull String ttid, @Nullable String packageId, @Nullable String traceId) {
        TemplateReporter.INSTANCE.reportAction(actionType,ttid,packageId,traceId);
    }

    /**
     * Overload for a list of ids (rmdIdList), sent through reportActionTags instead of
     * reportAction.
     */
    @Override
    public void postActionReport(String actionType, @NonNull List<String> rmdIdList) {
        TemplateReporter.INSTANCE.reportActionTags(actionType,rmdIdList);
    }

}
