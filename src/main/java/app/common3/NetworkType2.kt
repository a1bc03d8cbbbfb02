/*
 * Pairs the cellular, Wi-Fi and no-network states with integer transport codes. fromTransport maps
 * a code back to a state, and any unmatched code gives NoneType.
 */
package app.common3

import android.net.NetworkCapabilities

sealed class NetworkType2(val transport: Int) {

    object CellularType : NetworkType2(NetworkCapabilities.TRANSPORT_CELLULAR) // 0

    object WifiType : NetworkType2(NetworkCapabilities.TRANSPORT_WIFI) // 1

    object NoneType : NetworkType2(-1)


    companion object {

        fun fromTransport(transport: Int): NetworkType2 {
            return when {
                transport == CellularType.transport -> CellularType
                transport == WifiType.transport -> WifiType
                else -> NoneType
            }
        }
    }
}
