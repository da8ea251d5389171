/*
 * Lazily created, process-wide singleton that holds a pageConfig listener, null until assigned,
 * and a configVersion that starts at 1.
 */
package app.auth.core;

public class SdkConfigManager {
    /**
     * volatile makes the fully built instance visible to other threads that skip the lock in
     * getInstance.
     */
    public static volatile SdkConfigManager instance;

    public ConfigListener pageConfig;

    public int configVersion = 1;

    public static SdkConfigManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfigManager.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (instance == null) {
                    instance = new SdkConfigManager();
                }
            }
        }
        return instance;
    }

    public interface ConfigListener {

    }

}
