package app.config;

/**
 * Settings handed to a SessionHolder.
 */
public class SessionConfig {
}
