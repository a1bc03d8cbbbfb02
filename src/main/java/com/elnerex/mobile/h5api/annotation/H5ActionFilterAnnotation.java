package com.elnerex.mobile.h5api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The page actions a plugin answers; the container reads it at run time to route a call. A page's
 * calls arrive on the WebView's bridge thread: the container hands them to the main thread, where
 * plugins show dialogs, ads and pages, unless the plugin says it works off the main thread (it waits
 * on work that refuses the main thread).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface H5ActionFilterAnnotation {
    String[] actions();

    boolean mainThread() default true;
}
