/*
 * Lazily created, process-wide holder of the system ConnectivityManager, built with double-checked
 * locking in getInstance. Only the Context from the first call is used, and later calls get the
 * same instance. If getSystemService throws, the stack trace is printed and connectivityManager
 * stays null.
 */
package app.auth.core;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityHelper {
    public ConnectivityManager connectivityManager;

    public static ConnectivityHelper instance;

    public ConnectivityHelper(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ConnectivityHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityHelper.class) {
                if (instance == null) {
                    instance = new ConnectivityHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Has no methods; WifiNetworkCallback casts its listener to NetworkListenerImpl to report
     * results.
     */
    public interface NetworkListener {

    }
}
