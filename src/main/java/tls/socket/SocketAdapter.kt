package tls.socket

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Protocol

/**
 * By default an implementation knows no trust manager and supports no socket factory, so it
 * overrides only what it can provide.
 */
interface SocketAdapter {
  fun isSupported(): Boolean

  /**
   * Only returns true if the socket can be operated.
   */
  fun matchesSocket(sslSocket: SSLSocket): Boolean

  /** Return the selected application layer protocol name.(e.g. `http/1.1`) */
  fun getSelectedProtocol(sslSocket: SSLSocket): String?

  /** Configure [protocols] and SNI hostname([hostname]). */
  fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  )

  /** Returns a stable trust manager or null if unknown. */
  fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

  fun supportsSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean = false
}
