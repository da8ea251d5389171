/*
 * Holds the app id that an initialize request was made with.
 */
package app.auth.core;

/** The SDK settings an initialize request was made with. */
public class SdkConfig {
    public final String appId;

    public SdkConfig(String appId) {
        this.appId = appId;
    }
}
