package app.auth.core;

/** The auth page's UI-mode handler (a marker). */
public interface ModelAuthHandler {
}
