/*
 * Provider whose b() returns a newly built one-element set holding the held AdFormat's lower-cased
 * name.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.Lz0;

public final class AdFormatNamesProvider implements Lz0 {
    private final AdFormat format;

    public AdFormatNamesProvider(AdFormat format) {
        this.format = format;
    }

    @Override
    public final Object b() {
        return format.getLowerCaseNames();
    }
}
