/*
 * Declares the write side of the Fetch socket: sending a FileRequest, a FileResponse, or count
 * bytes of buffer starting at offset.
 */
package app.fetch;

import com.tonyodev.fetch2core.server.FileRequest;
import com.tonyodev.fetch2core.server.FileResponse;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface FetchWriter {

    void writeRequest(@NotNull FileRequest request) throws IOException;

    void writeResponse(@NotNull FileResponse response) throws IOException;

    void writeBytes(@NotNull byte[] buffer, int offset, int count) throws IOException;
}
