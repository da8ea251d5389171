/*
 * Placeholder for the first-commit src/main/java/web/protocol/dialog/UpdateDialog.java until the
 * app-update issue builds it (delete this file then): the constant its neighbours read.
 */
package web.protocol.dialog;

public final class UpdateDialog {
    public static final int DEFAULT_MODE = 0;
}
