/*
 * Acts as a no-argument Kotlin function that builds a new ThumbnailCreator(0) on each invoke; the
 * int constructor argument is ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import com.selterel.mobile.engineapi.api.project.ThumbnailCreator;

import kotlin.jvm.functions.Function0;

public final class ProjectServiceProvider implements Function0<Object> {
    public ProjectServiceProvider() {
    }

    @Override
    public final Object invoke() {
        return new ThumbnailCreator(0);
    }

    public ProjectServiceProvider(int unused) {
    }
}
