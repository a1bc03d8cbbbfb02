/*
 * Ends the whole process with exit status 0 through exit(); the shared INSTANCE and both
 * constructors keep no state.
 */
package lifecycle;

import org.jetbrains.annotations.NotNull;

public final class AppExit {
    @NotNull
    public static final AppExit INSTANCE = new AppExit(0);

    public AppExit() {
    }

    public AppExit(int i) {
    }

    public final void exit() {
        System.exit(0);
    }
}
