/*
 * Declares a connection for Fetch's file server protocol: it connects to an address, exposes raw
 * streams and byte reads, and reads FileRequest or FileResponse objects, with writing inherited
 * from FetchWriter.
 */
package app.fetch;

import com.tonyodev.fetch2core.server.FileRequest;
import com.tonyodev.fetch2core.server.FileResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketAddress;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface FetchSocket extends FetchWriter {

    /**
     * Interface fields are implicitly static and final, so every implementer shares the 8192 value
     * from Defaults.
     */
    int bufferSize = FetchSocket.Defaults.bufferSize;

    @NotNull
    FetchSocket.Defaults defaults = FetchSocket.Defaults.instance;

    void close();

    void connect(@NotNull SocketAddress address) throws IOException;

    @NotNull
    InputStream getInputStream();

    @NotNull
    OutputStream getOutputStream();

    boolean isClosed();

    int read(@NotNull byte[] buffer, int offset, int length) throws IOException;

    /**
     * May return null; the signature also allows a JSONException besides I/O errors.
     */
    @Nullable
    FileRequest readRequest() throws IOException, JSONException;

    @Nullable
    FileResponse readResponse() throws IOException, JSONException;

    /**
     * Constant holder; neither constructor does anything, and the int argument is ignored.
     */
    public static final class Defaults {
        public static final int bufferSize = 8192;
        public static final Defaults instance = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }
}
