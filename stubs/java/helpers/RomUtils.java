/* XPopup's FuckRomUtils under the name its caller uses: the ROM this device runs (name from Build.MANUFACTURER). */
package helpers;

import android.os.Build;

public final class RomUtils {
    public static final String[] ROM_NAMES = {"vivo"};

    public static final class RomInfo {
        public String name;
    }

    public static RomInfo getRomInfo() {
        RomInfo info = new RomInfo();
        info.name = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return info;
    }
}
