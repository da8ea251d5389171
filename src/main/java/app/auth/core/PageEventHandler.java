package app.auth.core;

/** The auth page's page events handler (a marker). */
public interface PageEventHandler {
}
