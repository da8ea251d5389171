/*
 * Abstract SSL socket factory whose delegate starts as the platform's default HTTPS socket
 * factory.
 */
package app.auth.core;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
}
