/*
 * Keeps one process-wide TemplateComposer reference, read and replaced through the INSTANCE
 * accessors or the field directly.
 */
package app.cloud;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the current {@link TemplateComposer} session.
 */
public final class SessionHolder {
    @NotNull
    public static final SessionHolder INSTANCE = new SessionHolder();

    /**
     * volatile makes a session set on one thread visible to readers on others; null means none is
     * held.
     */
    @Nullable
    public static volatile TemplateComposer session;

    public SessionHolder() {
    }

    @Nullable
    public final TemplateComposer getSession() {
        return session;
    }

    public final void setSession(@Nullable TemplateComposer session) {
        SessionHolder.session = session;
    }

}
