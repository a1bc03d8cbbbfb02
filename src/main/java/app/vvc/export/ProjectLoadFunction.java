/*
 * RxJava mapping step that turns a StoryboardResult into whatever
 * VVCLoadProjectManager.waitForParse returns for it, on the calling thread.
 */
package app.vvc.export;

import com.dordeno.engine.component.vvc.vvcsdk.project.VVCLoadProjectManager;

import engine.storyboard.StoryboardResult;

public final class ProjectLoadFunction implements io.reactivex.functions.Function {
    public ProjectLoadFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return VVCLoadProjectManager.waitForParse((StoryboardResult) obj);
    }

    /**
     * The int argument is ignored.
     */
    public ProjectLoadFunction(int i) {
    }
}
