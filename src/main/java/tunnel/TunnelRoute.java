/*
 * Runtime-retained, inherited class annotation that declares a route key, the keys it accepts, an
 * optional tunnel name defaulting to empty, and a pass-through flag defaulting to false.
 */
package tunnel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通道路由
 **/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface TunnelRoute {
    // 本类实现的key
    String key();

    String[] accepts();

    String tunnel() default "";

    boolean isPassThrough() default false;
}
