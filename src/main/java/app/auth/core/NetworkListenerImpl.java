/*
 * Records the network that a cellular request was bound to; handleNetwork unregisters the given
 * callback at once, so no later network change reaches this listener.
 */
package app.auth.core;

import android.net.ConnectivityManager;
import android.net.Network;

/** Gets the cellular network a request was switched to (null when none), once, and stops listening. */
public class NetworkListenerImpl implements ConnectivityHelper.NetworkListener {
    public final ConnectivityHelper helper;
    public Network network;

    public NetworkListenerImpl(ConnectivityHelper helper) {
        this.helper = helper;
    }

    public void handleNetwork(Network network, ConnectivityManager.NetworkCallback callback) {
        // The field is public and is read afterwards by whoever holds this listener.
        this.network = network;
        helper.connectivityManager.unregisterNetworkCallback(callback);
    }
}
