/*
 * Holds the static proxy entries; AuthApi reads proxyApi and proxy from here, so both classes
 * share the same instances.
 */
package auth;

public final class ProxyAuthApi
{
    public static final m2.a_2.g_2 proxyClientKey = new m2.a_2.g_2<>();
    private static final m2.a_2.a_3 proxyFactory = new ProxyClientFactory();
    public static final m2.a_2<CredentialsOptions> proxyApi = new m2.a_2<>("Auth.PROXY_API", ProxyAuthApi.proxyFactory, ProxyAuthApi.proxyClientKey);
    public static final i2.a_2 proxy = new com.google.android.gms.internal.auth.f_2();
}
