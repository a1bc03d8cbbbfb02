/*
 * Reads from a blocking ReadableByteChannel for r_2, filling the region of the destination buffer
 * set by offset and length, and closes the channel in o.
 */
package app.channel

import buffers.sliceRange
import io.ktor.utils.io.core.internal.b_2
import io.ktor.utils.io.core.r_2
import io.ktor.utils.io.pool.g
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.SelectableChannel

public class ByteChannelReader(
    private val channel: ReadableByteChannel,
    pool: g<b_2>
) : r_2(pool = pool) {
    /**
     * A non-blocking read may return 0 with no data ready, indistinguishable in F0 from end of
     * stream.
     */
    init {
        if (channel is SelectableChannel) {
            if (!channel.isBlocking) {
                throw IllegalArgumentException("Non-blocking channels are not supported")
            }
        }
    }

    override fun F0(destination: ByteBuffer, offset: Int, length: Int): Int {
        val result = channel.read(destination.sliceRange(offset, length))
        // End of stream is reported as 0 bytes read.
        return if (result < 0) 0 else result
    }

    override fun o() {
        channel.close()
    }
}
