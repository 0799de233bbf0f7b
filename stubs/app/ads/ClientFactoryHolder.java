// Stand-in for an AdMob class copied into the app under the name app.ads.ClientFactoryHolder: holds the single ClientFactory (library copy, not reached).
package app.ads;

public final class ClientFactoryHolder {
    private static final ClientFactory INSTANCE = new ClientFactory();

    public static ClientFactory getInstance() {
        return INSTANCE;
    }
}
