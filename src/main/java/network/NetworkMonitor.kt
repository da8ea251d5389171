/*
 * Maps each connectivity broadcast to a NetworkState and hands it to the listeners registered on
 * the shared receiver.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The connectivity receiver: each change is handed to every listener. */
class NetworkMonitor : BroadcastReceiver() {
    @JvmField
    val listeners: MutableList<NetworkListener> = mutableListOf()

    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val caps = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        val state = when {
            cm == null -> NetworkState.UNKNOWN
            caps == null -> NetworkState.UNAVAILABLE
            // Cellular takes precedence; Wi-Fi, Ethernet and other transports all report
            // AVAILABLE.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CELLULAR
            else -> NetworkState.AVAILABLE
        }
        // Iterates a copy, so a listener may add or remove listeners during its callback without a
        // ConcurrentModificationException.
        listeners.toList().forEach { it.onNetworkChanged(state) }
    }

    /** Holds the one receiver of the process. */
    object ReceiverHolder {
        @JvmField
        val instance: ReceiverHolder = this

        /**
         * Registration uses this one object, so listeners added here are the ones broadcasts
         * reach.
         */
        @JvmField
        val receiver: NetworkMonitor = NetworkMonitor()
    }
}
