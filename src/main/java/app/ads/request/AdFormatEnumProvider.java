/*
 * Provider whose b() maps the held AdFormat to its id enum value on every call, passes the value
 * to Uz0.b, then returns it.
 */
package app.ads.request;

import com.google.android.gms.internal.ads.Lz0;
import com.google.android.gms.internal.ads.Uz0;
import com.google.android.gms.internal.ads.id;

public final class AdFormatEnumProvider implements Lz0 {
    private final AdFormat format;

    public AdFormatEnumProvider(AdFormat format) {
        this.format = format;
    }

    @Override
    public final Object b() {
        id enumValue = format.toFormatEnum();
        Uz0.b(enumValue);
        return enumValue;
    }
}
