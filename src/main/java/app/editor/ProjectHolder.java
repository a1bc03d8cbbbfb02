/*
 * Passes the loaded composite and VVC projects between components through one shared instance.
 * Both projects live in static fields, so every reference sees the same values. The setters ignore
 * null, so release is the only way to clear a project; it calls onDestroy on each held project
 * before dropping it.
 */
package app.editor;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;

// Keeps the currently loaded composite and VVC projects
public class ProjectHolder {

    private ProjectHolder() {}

    public static class SingletonHolder {
        public static final ProjectHolder INSTANCE = new ProjectHolder();

        /**
         * Returns the same eagerly created instance as the outer getInstance.
         */
        public static ProjectHolder getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ProjectHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static ICompositeProject compositeProject;
    private static IVVCProject vvcProject;

    public ICompositeProject getCompositeProject() {
        return compositeProject;
    }

    public IVVCProject getVvcProject() {
        return vvcProject;
    }

    public void release() {
        if (compositeProject != null) {
            compositeProject.onDestroy();
            compositeProject = null;
        }
        if (vvcProject != null) {
            vvcProject.onDestroy();
            vvcProject = null;
        }
    }

    public void setCompositeProject(ICompositeProject project) {
        if (project != null) {
            ProjectHolder.compositeProject = project;
        }
    }

    public void setVvcProject(IVVCProject vvcProject) {
        if (vvcProject != null) {
            ProjectHolder.vvcProject = vvcProject;
        }
    }
}
