/*
 * Passes only source models whose isClipOrPip() is true; a non-VVCSourceModel argument fails the
 * cast with ClassCastException.
 */
package app.vvc.export;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

import app.media4.Predicate2;

public final class ClipOrPipPredicate implements Predicate2 {
    public ClipOrPipPredicate() {
    }

    @Override // app.media4.Predicate2
    public final boolean test(Object obj) {
        return ((VVCSourceModel) obj).isClipOrPip();
    }

    /**
     * The int argument is ignored.
     */
    public ClipOrPipPredicate(int i) {
    }
}
