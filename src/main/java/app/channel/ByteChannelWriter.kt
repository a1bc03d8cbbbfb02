/*
 * Writes the region of each source buffer set by offset and length to a WritableByteChannel for
 * x_2, repeating writes until none is left, and closes the channel in A0.
 */
package app.channel

import buffers.sliceRange
import io.ktor.utils.io.core.internal.b_2
import io.ktor.utils.io.core.x_2
import io.ktor.utils.io.pool.g
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

public class ByteChannelWriter(
    pool: g<b_2>,
    val channel: WritableByteChannel
) : x_2(pool) {

    override fun B0(source: ByteBuffer, offset: Int, length: Int) {
        val buffer = source.sliceRange(offset, length)

        // A single write may not drain the buffer.
        while (buffer.hasRemaining()) {
            channel.write(buffer)
        }
    }

    override fun A0() {
        channel.close()
    }
}
