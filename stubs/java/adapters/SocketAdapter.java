/* OkHttp's android.SocketAdapter under the name platform/AndroidPlatform gives it. */
package adapters;

import java.util.List;

import javax.net.ssl.SSLSocket;

import http.Protocol2;

public interface SocketAdapter {
    boolean isSupported();

    boolean matchesSocket(SSLSocket sslSocket);

    void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol2> protocols);

    String getSelectedProtocol(SSLSocket sslSocket);
}
