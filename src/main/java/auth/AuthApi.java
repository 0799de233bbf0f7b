/*
 * Builds, at class load, static objects from a name string, a client factory and a client key for
 * the credentials and sign-in features, and reuses the proxy entries from ProxyAuthApi.
 */
package auth;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class AuthApi
{
    public static final m2.a_2.g_2 credentialsClientKey = new m2.a_2.g_2<>();
    public static final m2.a_2.g_2 googleSignInClientKey = new m2.a_2.g_2<>();
    /**
     * The factories and keys are initialized before the static block runs, since Java runs static
     * initializers in textual order.
     */
    private static final m2.a_2.a_3 credentialsFactory = new CredentialsClientFactory();
    private static final m2.a_2.a_3 googleSignInFactory = new GoogleSignInClientFactory();
    @Deprecated
    public static final m2.a_2<CredentialsOptions> proxyApi = ProxyAuthApi.proxyApi;
    public static final m2.a_2<GoogleSignInOptions> googleSignInApi;
    @Deprecated
    public static final i2.a_2 proxy;
    public static final j2.a_2 signInApi;
    
    static {
        // The credentials API is built but not kept in a field.
        new m2.a_2<>("Auth.CREDENTIALS_API", credentialsFactory, credentialsClientKey);
        
        googleSignInApi = new m2.a_2<>("Auth.GOOGLE_SIGN_IN_API", googleSignInFactory, googleSignInClientKey);

        proxy = ProxyAuthApi.proxy;

        // Unlike the other fields, signInApi is a k2.f_2 instance, not one built from a factory.
        signInApi = new k2.f_2();
    }
}
