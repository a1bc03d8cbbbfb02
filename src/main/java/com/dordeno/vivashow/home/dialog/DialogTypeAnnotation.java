/*
 * Declares an empty marker annotation for type uses. Java keeps it in source only, and Kotlin
 * allows it only on types.
 */
package com.dordeno.vivashow.home.dialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;


@Target(ElementType.TYPE_USE)
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
public @interface DialogTypeAnnotation {
}
