/*
 * Log report host, held per request by RequestParams.getServerConfig().
 */
package app.auth.core;

/** Where the SDK's logs are reported to. */
public class ServerConfig {
    public String host;
}
