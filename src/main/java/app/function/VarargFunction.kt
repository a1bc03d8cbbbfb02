package app.function

import kotlin.SinceKotlin
import kotlin.jvm.internal.FunctionBase

/**
 * A function type taking any number of arguments.
 */
@SinceKotlin("1.3")
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    override val arity: Int
    /**
     * All arguments arrive as one array, whatever arity reports.
     */
    public operator fun invoke(vararg args: Any?): R
}
