/*
 * Supplies a string from a read that may throw IOException.
 */
package app.cos.callback;

import java.io.IOException;

public interface StringSupplier {
    String readString() throws IOException;
}
