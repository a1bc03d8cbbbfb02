package annotations;

import com.google.common.annotations.GwtCompatible;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.When;

import qualifiermeta.QualifierMarker;
import qualifiers.WhenQualifier;

/**
 * Marks fields, methods and parameters with WhenQualifier at When.UNKNOWN, retained at runtime for
 * reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@WhenQualifier(when = When.UNKNOWN)
@GwtCompatible
@QualifierMarker
public @interface MemberAnnotation {

}
