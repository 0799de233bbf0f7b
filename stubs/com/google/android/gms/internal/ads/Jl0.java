// Stand-in for an AdMob internal class (shrunk com.google.android.gms.internal.ads.Jl0, a listening executor), declared only for the library copies in app/ads/request.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface Jl0 extends Executor {
}
