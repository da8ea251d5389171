package app.auth.core;

/** LoginManager's session state (a marker). */
public class SessionState {
}
