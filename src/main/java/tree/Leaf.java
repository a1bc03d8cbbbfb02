package tree;

import com.lorlavia.lib.annotation.LeafType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only allowed on types, and class retention hides it from runtime reflection; leafType has no
 * default, so it is required.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Leaf {

    /**
     * type of the leaf.
     */
    LeafType leafType();

    /**
     * name of the leaf.
     */
    String name() default "";

    /**
     * scheme of the leaf.
     */
    String scheme() default "";

    /**
     * branch the leaf belongs to.
     */
    Branch branch() default @Branch(name = "");
}
