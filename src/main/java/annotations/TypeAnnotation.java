package annotations;

import com.google.common.annotations.GwtCompatible;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiermeta.QualifierDefault;
import qualifiers.WhenQualifier;

/**
 * Type-level annotation bundling WhenQualifier with a QualifierDefault over fields, methods and
 * parameters, kept at runtime.
 */
@GwtCompatible
@WhenQualifier
@QualifierDefault({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeAnnotation {
}
