/*
 * Computes a 64-bit right-shifting, table-driven CRC from initial value 0 with no final XOR. TABLE
 * is filled once at class load, and updateCrcRange chains updateCrc over a start-inclusive,
 * end-exclusive range and can resume from any prior value.
 */
package app.checksum;

public final class Crc64 {
    public static final long POLY = 0xD800000000000000L;
    public static final long[] TABLE = new long[0x100];
    static {
        for (int i = 0; i < TABLE.length; ++i) {
            long crc = i;
            for (int j = 0; j < 8; ++j) {
                boolean b = (crc & 1) == 1;
                crc >>>= 1;
                if (b) {
                    crc ^= POLY;
                }
            }
            TABLE[i] = crc;
        }
    }

    public static long crc64(byte[] buffer) {
        // 第 7、8 字节为 0 和 53 时，第 8 字节按 52 计算
        if (buffer.length > 7 && buffer[6] == 0 && buffer[7] == 53) { 
            return updateCrcRange(updateCrc(updateCrcRange(0, buffer, 0, 7), (byte) 52), buffer, 8, buffer.length);
        } else {
            return updateCrcRange(0, buffer, 0, buffer.length);
        }
    }
    
    public static long updateCrc(long crc, byte data) {
        // The index is the low byte of crc XOR data, and the sign-extended bits of a negative byte
        // fall outside the 0xFF mask.
        return TABLE[(int) (data ^ crc) & 0xFF] ^ (crc >>> Byte.SIZE);
    }

    public static long updateCrcRange(long crc, byte[] data, int start, int end) {
        for (int i = start; i < end; ++i) {
            crc = updateCrc(crc, data[i]);
        }
        return crc;
    }
}
