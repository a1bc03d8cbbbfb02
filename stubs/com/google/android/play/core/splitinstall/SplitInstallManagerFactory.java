// Stand-in for Play Core feature delivery (com.google.android.play:feature-delivery, Google Maven
// only, not Maven Central). This host has no Play Store: no module is installed and an install
// request fails at once. Called members only.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) {
        return new NoStoreSplitInstallManager();
    }

    private static final class NoStoreSplitInstallManager implements SplitInstallManager {
        private static final int STATUS_FAILED = 6;
        private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
        private int nextSessionId = 1;

        @Override
        public Set<String> getInstalledModules() {
            return Collections.emptySet();
        }

        /** Nothing can be downloaded here: each registered listener hears FAILED for the session. */
        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            int sessionId = nextSessionId++;
            SplitInstallSessionState state = new SplitInstallSessionState(sessionId, STATUS_FAILED,
                    new ArrayList<>(request.getModuleNames()));
            // Listeners hear the state inside startInstall, on the caller's thread, before the
            // task is returned; the library reports states later.
            for (SplitInstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(state);
            }
            // The task fails with IllegalStateException, while the library's failed install tasks
            // carry a SplitInstallException with an error code.
            return new FailedTask(new IllegalStateException("No Play Store to install " + request.getModuleNames()));
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }

    private static final class FailedTask extends Task<Integer> {
        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Integer getResult() {
            return null;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<Integer> addOnCompleteListener(OnCompleteListener<Integer> listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
