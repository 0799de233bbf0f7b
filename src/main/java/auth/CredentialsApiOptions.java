package auth;

/**
 * Options of the credentials API: whether the proxy is enabled and its target name.
 */
public class CredentialsApiOptions {
    protected Boolean enabled = false;
    protected String targetName;

    public static void readOptions(CredentialsApiOptions options) {
    }

    public static Boolean getEnabled(CredentialsApiOptions options) {
        return options.enabled;
    }

    public static String getTargetName(CredentialsApiOptions options) {
        return options.targetName;
    }
}
