/* okhttp3.Protocol under the name platform/AndroidPlatform gives it: toString is the ALPN id. */
package http;

public enum Protocol2 {
    HTTP_1_0("http/1.0"), HTTP_1_1("http/1.1"), H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"), HTTP_2("h2"), QUIC("quic");

    private final String protocol;

    Protocol2(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
