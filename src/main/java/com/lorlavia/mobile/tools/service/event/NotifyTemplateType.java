/*
 * Marker annotation for template notify codes. Source retention means it exists only at compile
 * time, and it targets type uses in both Java and Kotlin.
 */
package com.lorlavia.mobile.tools.service.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
public @interface NotifyTemplateType {
}
