/*
 * Computes the WebSocket handshake accept value from RFC 6455. The client nonce is trimmed, the
 * protocol's fixed GUID is appended, and the result is encoded as ISO-8859-1 bytes, SHA-1 hashed
 * and Base64 encoded.
 */
package websocket

import charsets.CharsetEncodings
import io.ktor.util.encodeBase64
import io.ktor.util.sha1
import kotlin.text.Charsets

object WebSocketAccept {
    fun computeAcceptKey(nonce: String): String {
        // Trimming removes whitespace around the header value, because any stray space would
        // change the hash.
        val wsKey2 = "${nonce.trim()}$ACCEPT_GUID"
        val charset = Charsets.ISO_8859_1
        val bytes = if (charset == Charsets.UTF_8) {
            wsKey2.encodeToByteArray()
        } else {
            val encoder = charset.newEncoder()
            CharsetEncodings.encodeToByteArray(encoder, wsKey2, 0, wsKey2.length)
        }
        return sha1(bytes).encodeBase64()
    }
    const val ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
}
