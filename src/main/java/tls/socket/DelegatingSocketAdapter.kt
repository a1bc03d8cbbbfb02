/*
 * Presents a SocketAdapterFactory as a SocketAdapter. The real adapter is built lazily from the
 * first socket the factory matches, and later protocol queries and TLS setup are forwarded to it.
 * While no delegate exists, these calls do nothing or return null.
 */
package tls.socket

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

class DelegatingSocketAdapter(
  private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
  var delegate: SocketAdapter? = null

  /**
   * Reports true even before any delegate has been created.
   */
  override fun isSupported() = true

  override fun matchesSocket(sslSocket: SSLSocket) = socketAdapterFactory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    findSocketAdapter(sslSocket)?.getSelectedProtocol(sslSocket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    findSocketAdapter(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  /** Creates the delegate on first use, once the factory matches a socket. */
  @Synchronized
  fun findSocketAdapter(socket: SSLSocket): SocketAdapter? {
    // The delegate is built once and then kept, so later sockets reuse it, including sockets the
    // factory would not match. Synchronization keeps concurrent callers from building two
    // delegates.
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.createSocketAdapter(socket)
    }
    return delegate
  }

  /** SocketAdapter conditional factory. */
  interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean
    fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
  }
}
