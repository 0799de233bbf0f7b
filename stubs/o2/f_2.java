// Stand-in for Play services' Objects helper (shrunk o2.f_2): null-safe equality and hash code.
package o2;

import java.util.Arrays;
import java.util.Objects;

public final class f_2 {
    /** equal(a, b) */
    public static boolean a(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** hashCode(objects...) */
    public static int c(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
