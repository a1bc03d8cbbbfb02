/*
 * Guards an object against use after release: setReleased records the state and checkReleased
 * throws IllegalStateException once it is set. create returns the plain boolean variant.
 * ExceptionReleaseGuard also keeps where the release happened.
 */
package diagnostics;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
    public static final boolean DEBUG = false;

    @NonNull
    public static ReleaseGuard create() {
        return new BooleanReleaseGuard();
    }

    public abstract void setReleased(boolean released);

    public abstract void checkReleased();

    public static class BooleanReleaseGuard extends ReleaseGuard {
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkReleased() {
            // Setting released back to false re-arms the guard, so later checks pass again.
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    public static class ExceptionReleaseGuard extends ReleaseGuard {
        public volatile RuntimeException releaseError;

        public ExceptionReleaseGuard() {
        }

        @Override
        public void setReleased(boolean released) {
            if (released) {
                // The RuntimeException captures the caller's stack trace when it is created, and
                // checkReleased attaches it as the cause so the release site shows up in the
                // failure.
                releaseError = new RuntimeException("Released");
            } else {
                releaseError = null;
            }
        }

        @Override
        public void checkReleased() {
            if (releaseError != null) {
                throw new IllegalStateException("Already released", releaseError);
            }
        }
    }
}
