/* OkHttp's ConscryptSocketAdapter.factory under the name platform/AndroidPlatform gives it. */
package adapters;

public final class Jdk9SocketAdapters {
    public static final ReflectionSocketAdapter.Factory factory = ReflectionSocketAdapter.forPackage("org.conscrypt.");

    private Jdk9SocketAdapters() {
    }
}
