/*
 * Declares a two-way conversion between a list of strings and an arbitrary value; either direction
 * may fail with DataConversionException.
 */
package app.convert;

import compat.ConversionContext;

import io.ktor.util.converters.DataConversionException;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringListConverter {
    /**
     * Accepts a null input but must still return a non-null list.
     */
    @NotNull
    List<String> deserialize(@Nullable Object value) throws DataConversionException;

    @Nullable
    Object serialize(@NotNull List<String> values, @NotNull ConversionContext context) throws DataConversionException;
}
