/*
 * Ends a configuration fetch: any other result code keeps the previous config, and fetching is
 * cleared in either case.
 */
package app.auth.core;

import org.json.JSONObject;

/** Keeps a fetched configuration (result 103000) and ends the fetch. */
public class ConfigRequestCallback implements ResultCallback {
    public final UmcConfigHandle handle;

    public ConfigRequestCallback(UmcConfigHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onResult(String resultCode, String desc, JSONObject data) {
        if ("103000".equals(resultCode)) handle.config = data;
        // This is cleared after config is written, so a thread that reads the volatile fetching as
        // false also sees the new config.
        handle.fetching = false;
    }
}
