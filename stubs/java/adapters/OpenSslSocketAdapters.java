/* OkHttp's BouncyCastleSocketAdapter.factory under the name platform/AndroidPlatform gives it. */
package adapters;

public final class OpenSslSocketAdapters {
    public static final ReflectionSocketAdapter.Factory factory = ReflectionSocketAdapter.forPackage("org.bouncycastle.jsse.");

    private OpenSslSocketAdapters() {
    }
}
