package auth;

/**
 * Marks a caller allowed to create CredentialsOptions.
 */
public final class AccessMarker {
}
