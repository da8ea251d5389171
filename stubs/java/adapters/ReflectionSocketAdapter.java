/*
 * OkHttp's android.DeferredSocketAdapter under the name platform/AndroidPlatform gives it: the delegate is made
 * by the factory for the first socket it matches.
 */
package adapters;

import java.util.List;

import javax.net.ssl.SSLSocket;

import http.Protocol2;

public class ReflectionSocketAdapter implements SocketAdapter {
    private final Factory factory;
    private SocketAdapter delegate;

    public ReflectionSocketAdapter(Factory factory) {
        this.factory = factory;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return factory.matchesSocket(sslSocket);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol2> protocols) {
        SocketAdapter adapter = getDelegate(sslSocket);
        if (adapter != null) adapter.configureTlsExtensions(sslSocket, hostname, protocols);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        SocketAdapter adapter = getDelegate(sslSocket);
        return adapter != null ? adapter.getSelectedProtocol(sslSocket) : null;
    }

    private synchronized SocketAdapter getDelegate(SSLSocket sslSocket) {
        if (delegate == null && factory.matchesSocket(sslSocket)) delegate = factory.create(sslSocket);
        return delegate;
    }

    public interface Factory {
        boolean matchesSocket(SSLSocket sslSocket);

        SocketAdapter create(SSLSocket sslSocket);
    }

    /** A factory for the sockets of the provider whose classes start with the given package. */
    static Factory forPackage(String packagePrefix) {
        return new Factory() {
            @Override
            public boolean matchesSocket(SSLSocket sslSocket) {
                return sslSocket.getClass().getName().startsWith(packagePrefix);
            }

            @Override
            public SocketAdapter create(SSLSocket sslSocket) {
                return new Android10SocketAdapter();
            }
        };
    }
}
