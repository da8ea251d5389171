/*
 * Host that configuration requests go to, held per request by RequestParams.getConfig().
 */
package app.auth.core;

/** Where the SDK's configuration is fetched from. */
public class ConfigInfo {
    public String host;
}
