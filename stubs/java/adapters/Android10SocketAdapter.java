/*
 * OkHttp's android.Android10SocketAdapter under the name platform/AndroidPlatform gives it: ALPN through the
 * socket's SSLParameters (the same calls serve the adapters the factories make).
 */
package adapters;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import http.Protocol2;
import platform.Platform;

public class Android10SocketAdapter implements SocketAdapter {
    @Override
    public boolean isSupported() {
        return Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return android.net.ssl.SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol2> protocols) {
        List<String> names = new ArrayList<>();
        for (Protocol2 protocol : protocols) {
            if (protocol != Protocol2.HTTP_1_0) names.add(protocol.toString());
        }
        SSLParameters parameters = sslSocket.getSSLParameters();
        parameters.setApplicationProtocols(names.toArray(new String[0]));
        sslSocket.setSSLParameters(parameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        String protocol = sslSocket.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
