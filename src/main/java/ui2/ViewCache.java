/*
 * Annotation kept at runtime that selects a Kotlin Android Extensions CacheImplementation, which
 * is HASH_MAP unless set.
 */
package ui2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewCache {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
