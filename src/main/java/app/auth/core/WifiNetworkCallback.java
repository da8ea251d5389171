/*
 * Network callback that checks whether a newly available network has cellular transport and
 * reports the outcome to its listener, cast to NetworkListenerImpl, together with itself. A
 * cellular network is passed through unchanged. A non-cellular network, or any exception while
 * reading its capabilities, is reported as null. The listener therefore receives null whenever the
 * switch to mobile data failed.
 */
package app.auth.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityHelper helper;
    public final ConnectivityHelper.NetworkListener listener;

    public WifiNetworkCallback(ConnectivityHelper helper, ConnectivityHelper.NetworkListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        // getNetworkCapabilities can return null for a network that has gone away; the resulting
        // exception is caught and reported as the null-network case.
        try {
            if (helper.connectivityManager.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                ((NetworkListenerImpl) listener).handleNetwork(network, this);
            } else {
                Logger2.error("WifiNetworkUtils", "切换失败，未开启数据网络");
                ((NetworkListenerImpl) listener).handleNetwork(null, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((NetworkListenerImpl) listener).handleNetwork(null, this);
        }
    }
}
