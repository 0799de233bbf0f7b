/*
 * Adapts vl0 to RG: a() forwards the throwable's message to s1, which may be null, and b() casts
 * the response to AdResponse for r1.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.RG;
import com.google.android.gms.internal.ads.vl0;

final class LoadCallbackAdapter implements vl0 {
    final RG callback;

    LoadCallbackAdapter(RG cb) {
        callback = cb;
    }

    @Override
    public final void a(Throwable error) {
        callback.s1(error.getMessage());
    }

    @Override
    public final void b(Object response) {
        callback.r1((AdResponse) response);
    }
}
