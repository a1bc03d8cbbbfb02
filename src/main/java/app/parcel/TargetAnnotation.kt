/*
 * A repeatable marker annotation for classes and properties, kept only in source.
 */
package app.parcel

@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class TargetAnnotation
