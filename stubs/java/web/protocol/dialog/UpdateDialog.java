/*
 * Placeholder (issue 8) for the constant the update-link roles of MultiActionClickListener and
 * TitleBarClickListener read, until the update issue builds src/main/java/web/protocol/dialog/UpdateDialog.java:
 * delete it then.
 */
package web.protocol.dialog;

public final class UpdateDialog {
    public static final int DEFAULT_MODE = 0;
}
