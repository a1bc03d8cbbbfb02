/*
 * Tracks whether the default network has internet access and whether it is cellular or Wi-Fi. Both
 * values are cached in shared state, and registered listeners are told when either changes. init
 * must run first: it stores the ConnectivityManager and registers CapabilityCallback, whose events
 * are posted to the main-thread handler before they touch state. getNetworkType and isConnected
 * return cached values once events have arrived, and query the system before that.
 * NetworkChangeReceiver2 updates the same state from broadcasts.
 */
package app.common3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import kotlin.UninitializedPropertyAccessException

object NetworkMonitor {

    private var connectivityManager: ConnectivityManager? = null
    /**
     * Stays null until the first callback or broadcast sets it. Until then, each getNetworkType
     * call queries the system afresh.
     */
    private var currentNetworkType: NetworkType2? = null
    /**
     * Null means no event has been seen yet, so isConnected asks the system. True and false are
     * set only on transitions, which is why connection listeners fire only on changes.
     */
    private var connected: Boolean? = null

    private val handler = Handler(Looper.getMainLooper())

    fun getNetworkType(): NetworkType2 {
        // Throws when init has not run, rather than letting detectNetworkType report NoneType.
        connectivityManager ?: throw UninitializedPropertyAccessException("请先调用init()初始化")

        return currentNetworkType ?: detectNetworkType()
    }

    private fun detectNetworkType(): NetworkType2 {
        val capabilities = connectivityManager?.let { manager ->
            val currentNetwork = manager.activeNetwork
            manager.getNetworkCapabilities(currentNetwork)
        }

        val isMobile = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        val isWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        // Cellular is checked first, so a network reporting both transports counts as
        // CellularType.
        return when {
            isMobile -> NetworkType2.CellularType
            isWifi -> NetworkType2.WifiType
            else -> NetworkType2.NoneType
        }
    }


    fun hasInternetCapability(): Boolean {
        val connectivityManager = connectivityManager
        if (connectivityManager != null) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                return true
            }
        }
        return false
    }

    /**
     * 网络变化监听器
     */
    private val networkTypeListeners = mutableListOf<(NetworkType2) -> Unit>()

    /**
     * 注册网络变化监听器
     */
    fun addNetworkTypeListener(listener: (NetworkType2) -> Unit) {
        networkTypeListeners.add(listener)
    }

    /**
     * 移除网络变化监听器
     */
    fun removeNetworkTypeListener(listener: (NetworkType2) -> Unit) {
        // Removal matches by equality, so the caller must pass the same function instance it
        // added. A new lambda with the same body is not found.
        networkTypeListeners.remove(listener)
    }

    /**
     * 网络连接状态监听器
     */
    private val connectionListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * 注册网络连接状态监听器
     */
    fun addConnectionListener(listener: (Boolean) -> Unit) {
        connectionListeners.add(listener)
    }

    /**
     * 移除网络连接状态监听器
     */
    fun removeConnectionListener(listener: (Boolean) -> Unit) {
        connectionListeners.remove(listener)
    }


    /**
     * Must run before getNetworkType or isConnected. The callback follows the system's default
     * network.
     */
    fun init(context: Context) {
        connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerDefaultNetworkCallback(
            CapabilityCallback()
        )
    }


    fun isConnected(): Boolean {
        connectivityManager ?: throw UninitializedPropertyAccessException("请先调用init()初始化")
        return connected ?: hasInternetCapability()
    }

    /**
     * 默认网络的回调
     */
    class CapabilityCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Posted to the main handler so state changes and listener calls happen on the main
            // thread rather than on the thread that delivers the callback.
            handler.post {
                handleCapabilities(networkCapabilities)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            handler.post { currentNetworkType = NetworkType2.NoneType }
            // The type is cleared at once, but the disconnect notice waits 500 ms. For example, if
            // Wi-Fi drops and cellular arrives 200 ms later, the type becomes CellularType first,
            // so listeners see a type change but never false.
            handler.postDelayed({ disconnect() }, 500)
        }

        companion object {
            fun handleCapabilities(networkCapabilities: NetworkCapabilities) {
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val isCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                val isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)


                // Capability updates without INTERNET are ignored entirely: they neither mark the
                // device disconnected nor change the type.
                if (hasInternet) {
                    val newType = when {
                        isCellular -> NetworkType2.CellularType
                        isWifi -> NetworkType2.WifiType
                        else -> NetworkType2.NoneType
                    }


                    // 只有当网络状态从断开变为连接时才通知监听器
                    if (connected == null || connected == false) {
                        connected = true
                        connectionListeners.forEach { listener ->
                            listener.invoke(true)
                        }
                    }

                    // 检查网络类型是否发生变化
                    if (currentNetworkType != newType) {
                        currentNetworkType = newType
                        // 通知所有监听器网络类型变化
                        networkTypeListeners.forEach { listener ->
                            listener.invoke(newType)
                        }
                    }
                }
            }

            fun disconnect() {
                notifyDisconnected()
            }

            private fun notifyDisconnected() {
                // The type check cancels the notice after a quick reconnect, and the connected
                // check stops a second loss from notifying twice. Type listeners only learn of
                // NoneType here, because onLost set it silently.
                if (currentNetworkType == NetworkType2.NoneType && connected == true) {
                    connected = false

                    // 通知所有监听器网络断开状态
                    connectionListeners.forEach { listener ->
                        listener.invoke(false)
                    }

                    // 通知所有监听器网络类型变化
                    networkTypeListeners.forEach { listener ->
                        listener.invoke(NetworkType2.NoneType)
                    }
                }
            }
        }
    }

    /**
     * Updates the same shared state as CapabilityCallback, but directly inside onReceive rather
     * than through a handler post.
     */
    class NetworkChangeReceiver2 : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // Takes the first connected entry whose type equals the transport value of
            // CellularType or WifiType. If none matches, the device is treated as offline.
            val networkInfo = connectivityManager?.allNetworkInfo?.find {
                (it.type == NetworkType2.CellularType.transport || it.type == NetworkType2.WifiType.transport)
                        && it.isConnected
            }
            networkInfo?.let { info ->
                // 通知所有监听器网络恢复连接
                if (connected == null || connected == false) {
                    connected = true
                    connectionListeners.forEach { listener ->
                        listener.invoke(true)
                    }
                }

                // The filter above accepted only those two values, so fromTransport never yields
                // NoneType here.
                val newNetworkType = NetworkType2.fromTransport(info.type)

                // 检查网络类型是否发生变化
                if (newNetworkType != currentNetworkType) {
                    currentNetworkType = newNetworkType

                    // 通知所有监听器网络类型变化
                    networkTypeListeners.forEach { listener ->
                        listener.invoke(newNetworkType)
                    }
                }
            } ?: run {
                currentNetworkType = NetworkType2.NoneType
                // Mirrors onLost: the type is NoneType now, and the notice comes 500 ms later, so
                // a following broadcast that finds a network can cancel it.
                handler.postDelayed({ disconnect() }, 500)
            }
        }

        companion object {
            private fun notifyDisconnected() {
                if (currentNetworkType == NetworkType2.NoneType && connected == true) {
                    connected = false
                    // 通知所有监听器网络断开状态
                    connectionListeners.forEach { listener ->
                        listener.invoke(false)
                    }
                    // 通知所有监听器网络类型变化
                    networkTypeListeners.forEach { listener ->
                        listener.invoke(NetworkType2.NoneType)
                    }
                }
            }

            fun disconnect() {
                notifyDisconnected()
            }
        }
    }
}
