package app.auth.core;

/** The auth page's login events handler (a marker). */
public interface LoginHandler {
}
