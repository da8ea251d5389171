/* OkHttp's AndroidSocketAdapter.playProviderFactory (Play services' Conscrypt) under the name platform/AndroidPlatform gives it. */
package adapters;

public final class SocketAdapters {
    public static final ReflectionSocketAdapter.Factory factory = ReflectionSocketAdapter.forPackage("com.google.android.gms.org.conscrypt.");

    private SocketAdapters() {
    }
}
