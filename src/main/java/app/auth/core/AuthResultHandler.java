/*
 * Callback through which the auth page reports each toggle of its agreement checkbox.
 */
package app.auth.core;

/** Told when the auth page's agreement box changes. */
public interface AuthResultHandler {
    void onCheckedChanged(boolean checked);
}
