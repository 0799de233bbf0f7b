/*
 * Holds a target name and an enabled flag for a proxy request, either empty or copied from a
 * CredentialsApiOptions.
 */
package auth;

@Deprecated
public final class ProxyRequestBuilder
{
    public ProxyRequestBuilder() {
        this.enabled = false;
    }
    
    /**
     * Starts disabled, then overwrites enabled and targetName with values read from options after
     * CredentialsApiOptions.readOptions runs.
     */
    public ProxyRequestBuilder(final CredentialsApiOptions options) {
        this.enabled = false;
        CredentialsApiOptions.readOptions(options);
        this.enabled = CredentialsApiOptions.getEnabled(options);
        this.targetName = CredentialsApiOptions.getTargetName(options);
    }
    
    /**
     * Returns this so calls can be chained.
     */
    public final ProxyRequestBuilder setTargetName(final String targetName) {
        this.targetName = targetName;
        return this;
    }
    
    protected Boolean enabled;
    protected String targetName;
}
