/*
 * Declares an empty marker annotation for type uses. Both Java and Kotlin retention are
 * source-only, so nothing of it remains at run time, and Kotlin allows it only on types.
 */
package com.dordeno.vivashow.home.dialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;


@Target(ElementType.TYPE_USE)
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
public @interface SourceTypeAnnotation {
}
