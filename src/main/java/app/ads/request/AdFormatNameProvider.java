/*
 * Provider whose b() computes the held AdFormat's lower-cased name on each call, passes it to
 * Uz0.b, then returns it.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.Lz0;
import com.google.android.gms.internal.ads.Uz0;

public final class AdFormatNameProvider implements Lz0 {
    private final AdFormat format;

    public AdFormatNameProvider(AdFormat format) {
        this.format = format;
    }

    @Override
    public final Object b() {
        String name = format.getLowerCaseName();
        Uz0.b(name);
        return name;
    }
}
