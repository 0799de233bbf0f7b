// Stand-in for AdMob's AdRequest: an empty request built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    /** The request as handed to the internal loaders (the library's own internal form). */
    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
