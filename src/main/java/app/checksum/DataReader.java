/*
 * Decodes DataWriter's formats: varints with the low 7-bit group first, and varint-counted boolean
 * arrays packed eight per byte.
 */
package app.checksum;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataReader extends DataInputStream {
	public DataReader(InputStream in) {
		super(in);
	}
	public boolean[] readBooleans() throws IOException {
		int count = readVarInt(), buffer = 0;
		boolean[] out = new boolean[count];
		for(int i = 0; i < count; i++) {
			if(i % 8 == 0) {
				buffer = readByte();
			}
			out[i] = (buffer & 0x01) != 0;
			buffer >>>= 1;
		}
		return out;
	}
	public int readVarInt() throws IOException {
		final int b = readByte() & 0xFF;
		// A set high bit means more bytes follow, and the recursive result holds the higher
		// groups, shifted above these 7 bits.
		return (b & 0b10000000) == 0 ? b : readVarInt() << 7 | (b & 0b01111111);
	}
	public DataReader(InputStream in, int i) {
		super(in);
	}
}
