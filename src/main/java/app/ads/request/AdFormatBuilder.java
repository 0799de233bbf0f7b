/*
 * Mutable holder for a format name, which AdFormat's constructor reads through the package-private
 * static accessor.
 */
package app.ads.request;

public final class AdFormatBuilder {
    private String adFormatName;

    public final AdFormatBuilder withAdFormatName(String formatName) {
        adFormatName = formatName;
        return this;
    }

    static String getAdFormatName(AdFormatBuilder builder) {
        return builder.adFormatName;
    }
}
