// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.sh, a custom-template native ad), a type declared only for the library copies in app/ads/mediation.
package com.google.android.gms.internal.ads;

public interface sh {
}
