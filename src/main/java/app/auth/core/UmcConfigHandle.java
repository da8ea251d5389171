/*
 * Shared configuration state; because fetching is volatile, other threads see when a fetch ends.
 */
package app.auth.core;

import org.json.JSONObject;

/** The SDK's configuration and whether a fetch of it is under way. */
public class UmcConfigHandle {
    public volatile boolean fetching;
    public JSONObject config;
}
