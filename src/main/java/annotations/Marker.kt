package annotations

/**
 * Marks the remote-config key helpers (app.AppConfig); it carries no behaviour.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class Marker
