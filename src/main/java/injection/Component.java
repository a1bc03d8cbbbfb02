/*
 * Annotates a type with the components it depends on and the module classes it includes, both
 * empty arrays unless set; RUNTIME retention keeps them reflectively readable.
 */
package injection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {

    /**
     * 当前这个组件依赖的其他组件
     */
    Class<?>[] dependencies() default {};

    /**
     * 当前这个组件中包含哪些 Module
     */
    Class<?>[] modules() default {};

    /**
     * A type-level marker with no members; neither nested marker carries any data.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ComponentBindingMarker {

    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ComponentFactoryMarker {

    }

}
