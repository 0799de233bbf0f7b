/*
 * Wraps a Bundle of options, with EMPTY as a shared instance holding an empty Bundle; equality and
 * hashing delegate to o2.f_2 on the bundle.
 */
package auth;

import android.os.Bundle;

public final class CredentialsOptions implements m2.a_2.d_2
{
    static {
        EMPTY = new CredentialsOptions(new Bundle(), null);
    }
    
    /**
     * Only the bundle is stored; the marker argument is not kept.
     */
    CredentialsOptions(final Bundle bundle, final AccessMarker marker) {
        this.bundle = bundle;
    }
    
    /**
     * Returns a shallow copy, so changes to the returned bundle's mappings do not reach the stored
     * one.
     */
    public final Bundle toBundle() {
        return new Bundle(this.bundle);
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (o == this) {
            return b;
        }
        else {
            if (o instanceof CredentialsOptions) {
                final CredentialsOptions credentialsOptions = (CredentialsOptions)o;
                if (o2.f_2.a(this.bundle, credentialsOptions.bundle)) return b;
            }
            b = false;
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        return o2.f_2.c(this.bundle);
    }
    
    public static final CredentialsOptions EMPTY;
    private final Bundle bundle;
}
