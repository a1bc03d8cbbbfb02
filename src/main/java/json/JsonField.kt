package json

/**
 * Marks a field that is read from or written to JSON under its own name (config objects, remote
 * values).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class JsonField
