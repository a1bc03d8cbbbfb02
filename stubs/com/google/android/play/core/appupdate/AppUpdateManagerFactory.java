// Stand-in for Play Core in-app update (com.google.android.play:app-update, Google Maven only, not
// Maven Central). This host has no Play Store, so there is never an update: called members only.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new NoStoreAppUpdateManager();
    }

    /** No store to ask: the info says "no update", and no flow ever starts or completes. */
    private static final class NoStoreAppUpdateManager implements AppUpdateManager {
        /**
         * Registered listeners are kept but never called, since no install ever runs here; the
         * library's manager reports install state to them.
         */
        private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return new DoneTask<>(new AppUpdateInfo(), null);
        }

        @Override
        public Task<Void> completeUpdate() {
            return new DoneTask<>(null, new IllegalStateException("No update downloaded"));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
                                                androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> launcher,
                                                AppUpdateOptions options) {
            return false;
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }

    private static final class DoneTask<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        DoneTask(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public T getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            // Runs the listener at once on the caller's thread, while the library's tasks run
            // listeners on the main thread.
            listener.onComplete(this);
            return this;
        }
    }
}
