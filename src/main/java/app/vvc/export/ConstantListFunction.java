/*
 * RxJava mapping function that ignores its input and always returns the list given at
 * construction.
 */
package app.vvc.export;

import java.util.List;

public final class ConstantListFunction implements io.reactivex.functions.Function {
    public final List lists;

    public ConstantListFunction(List lists) {
        this.lists = lists;
    }

    @Override
    public final Object apply(Object obj) {
        return this.lists;
    }
}
