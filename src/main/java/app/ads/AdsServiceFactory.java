/*
 * Supplies AdsClient objects through the Lz0 interface. It keeps two cA0 providers, and each b()
 * call takes a Context and a VersionInfoParcel from them and passes both to the static provide,
 * which builds a new AdsClient every time.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.Lz0;
import com.google.android.gms.internal.ads.cA0;

public final class AdsServiceFactory implements Lz0<AdsClient> {

  /**
   * Raw-typed holders, so b() casts each value it reads back to its type.
   */
  private final cA0 context;
  private final cA0 versionInfo;

  public AdsServiceFactory(cA0<Context> context, cA0<VersionInfoParcel> versionInfo) {
    this.context = context;
    this.versionInfo = versionInfo;
  }

  public static AdsServiceFactory create(cA0<Context> context, cA0<VersionInfoParcel> versionInfo) {
    return new AdsServiceFactory(context, versionInfo);
  }

  public static AdsClient provide(Context context, VersionInfoParcel versionInfo) {
    return new AdsClient(context, versionInfo);
  }

  @Override
  public AdsClient b() {
    return provide((Context) context.b(), (VersionInfoParcel) versionInfo.b());
  }
}
