/* XPopup's navigation-bar colour setting (XPopup.getNavigationBarColor()) under the name PopupDialog reads; 0 = none set. */
package config;

public final class DisplayConstants {
    public static int VALUE = 0;
}
