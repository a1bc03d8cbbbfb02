package com.dordeno.mobile.component.filecache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import io.reactivex.Observable;

/**
 * One object kept as JSON in a file (gzip-compressed when compress is set) under the app's
 * files dir (Inner) or external files dir (Outer).
 */
public class FileCache<T> {

    public enum PathType {
        Inner,
        Outer
    }

    public final File file;
    public final Class<T> clazz;
    public final boolean compress;
    public final Gson gson = new Gson();

    public FileCache(File file, Class<T> clazz, boolean compress) {
        this.file = file;
        this.clazz = clazz;
        this.compress = compress;
    }

    /**
     * Emits the stored object, or completes without one when nothing is stored.
     */
    public Observable<T> getCache() {
        return Observable.create(emitter -> {
            T value = read();
            if (value != null) {
                emitter.onNext(value);
            }
            emitter.onComplete();
        });
    }

    public synchronized T read() throws IOException {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream raw = new FileInputStream(file);
             InputStream in = compress ? new GZIPInputStream(raw) : raw;
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, clazz);
        }
    }

    public synchronized boolean saveCache(T value) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream raw = new FileOutputStream(file);
             OutputStream out = compress ? new GZIPOutputStream(raw) : raw;
             Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            gson.toJson(value, writer);
        } catch (IOException | JsonIOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        return true;
    }

    public static class Builder<T> {
        public final Context context;
        public final String key;
        public final Class<T> clazz;
        public PathType pathType = PathType.Inner;
        public String relativeDir = "";
        public boolean compress = false;

        public Builder(Context context, String key, Class<T> clazz) {
            this.context = context;
            this.key = key;
            this.clazz = clazz;
        }

        public Builder<T> setRelativeDir(PathType pathType, String relativeDir) {
            this.pathType = pathType;
            this.relativeDir = relativeDir;
            return this;
        }

        public FileCache<T> build() {
            File root = pathType == PathType.Outer && context.getExternalFilesDir(null) != null
                    ? context.getExternalFilesDir(null) : context.getFilesDir();
            return new FileCache<>(new File(new File(root, relativeDir), key), clazz, compress);
        }
    }
}
