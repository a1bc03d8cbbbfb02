/*
 * Completion callback that sets the initialized flag on the ProjectMakingAssistant it was built
 * with, once IProjectService reports the project loaded.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.selterel.mobile.engineapi.api.project.IProjectService;

public final class SlideShowCallback implements IProjectService.CompletionCallback {
    public final ProjectMakingAssistant owner;

    public SlideShowCallback(ProjectMakingAssistant owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded() {
        owner.initialized = true;
    }
}
