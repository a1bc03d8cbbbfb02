/*
 * Gson adapter that reads past whatever JSON holds an AdConfig and returns a fresh default
 * AdConfig, and writes nothing when serializing. The two helper methods do the same without
 * touching any stream.
 */
package com.dordeno.vivashow.config;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public final class AdConfigTypeAdapter extends TypeAdapter<AdConfig> {

    /**
     * Does nothing with either argument, so both may be null.
     */
    public void writeAdConfig(@Nullable JsonWriter jsonWriter, @Nullable AdConfig adConfig) {

    }

    /**
     * Ignores the reader and returns a new default instance, never null.
     */
    public @NotNull AdConfig readAdConfig(@Nullable JsonReader jsonReader) {
        return new AdConfig();
    }

    // The JSON content is ignored; a default config is always returned.
    @Override
    public AdConfig read(JsonReader jsonReader) {
        try {
            // skipValue consumes the whole value, nested objects included, so the reader sits on
            // the next token of the enclosing JSON.
            jsonReader.skipValue();
        } catch (IOException e) {
            // The override declares no IOException, so the checked exception is wrapped in Gson's
            // unchecked JsonIOException.
            throw new JsonIOException(e);
        }
        return new AdConfig();
    }

    // Nothing is serialized.
    @Override
    public void write(JsonWriter jsonWriter, AdConfig adConfig) {
    }
}
