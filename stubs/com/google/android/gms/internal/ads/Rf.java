// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Rf), a type declared only for the library copies in app/ads.
package com.google.android.gms.internal.ads;

public class Rf {
}
