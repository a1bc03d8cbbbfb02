/*
 * Encodes the formats DataReader decodes: 7-bit varints with a continuation high bit, and
 * length-prefixed boolean arrays packed eight per byte, lowest bit first.
 */
package app.checksum;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataWriter extends DataOutputStream {
	public DataWriter(OutputStream out) {
		super(out);
	}
	public void writeBooleans(boolean[] values) throws IOException {
		writeVarInt(values.length);
		int buffer = 0, index = 0;
		for(final boolean value : values) {
			if(value) {
				buffer |= 1 << index;
			}
			index++;
			if(index == 8) {
				writeByte(buffer);
				buffer = index = 0;
			}
		}
		if(index > 0) {
			writeByte(buffer);
		}
	}
	public void writeVarInt(int value) throws IOException {
		// For example, 300 writes 0xAC (its low 7 bits, 44, plus the continuation bit) and then
		// 0x02, and [true, false, true] writes 0x03 then 0x05.
		if((value & 0b11111111111111111111111110000000) == 0) {
			writeByte(value);
		} else {
			writeByte(value & 0b01111111 | 0b10000000);
			writeVarInt(value >>> 7);
		}
	}
	public DataWriter(OutputStream out, int i) {
		super(out);
	}
}
