/*
 * Wraps WrapperResolver.c as a NullableFunction, casting each input to ParseError and returning
 * that call's result.
 */
package app.vast;

import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class ParseErrorMapper implements NullableFunction {

    @Override
    public final Object apply(Object obj) {
        return WrapperResolver.c((ParseError) obj);
    }
}
