// Stand-in for AdMob's client flag store (shrunk Q1.Flags): every flag reads its default value.
package Q1;

import com.google.android.gms.internal.ads.mf;

public final class Flags {
    private static final Flags INSTANCE = new Flags();

    private Flags() {
    }

    public static Flags getInstance() {
        return INSTANCE;
    }

    public Object get(mf flag) {
        return flag.defaultValue();
    }
}
