/*
 * Callback that a connectivity receiver calls with the new state on each change.
 */
package network

fun interface NetworkListener {
    fun onNetworkChanged(state: NetworkState?)
}
