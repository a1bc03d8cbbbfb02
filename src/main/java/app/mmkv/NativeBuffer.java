/*
 * Pairs a native address held as a long with a length. It only stores the two values.
 */
package app.mmkv;

public final class NativeBuffer {
    public long address;
    public int length;

    public NativeBuffer(long addr, int len) {
        address = addr;
        length = len;
    }
}
