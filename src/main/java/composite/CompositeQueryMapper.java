package composite;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import io.reactivex.functions.Function;

public final class CompositeQueryMapper implements Function {

    public CompositeQueryMapper() {}

    /**
     * The cast is unchecked, so any input that is not a ValmeVikQueryResponse throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object o) {
        return CompositeProjectImpl.parseQueryResponse((ValmeVikQueryResponse) o);
    }

    public CompositeQueryMapper(int i) {}
}
