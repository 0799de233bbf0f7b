/*
 * Supplies DefaultClient objects through Lz0: create returns the factory from
 * ClientFactoryHolder.getInstance, and each b() builds a new DefaultClient.
 */
package app.ads;

import com.google.android.gms.internal.ads.Lz0;

public final class ClientFactory implements Lz0<DefaultClient> {

  public static ClientFactory create() {
    return ClientFactoryHolder.getInstance();
  }

  public static DefaultClient newInstance() {
    return new DefaultClient();
  }

  @Override
  public DefaultClient b() {
    return newInstance();
  }
}
