// Stand-in for AndroidX core's Insets (fields also under the shrunk names a/b/c/d = left/top/right/bottom).
package androidx.core.graphics;

/**
 * Unlike AndroidX Insets, this stub overrides neither equals nor hashCode.
 */
public final class Insets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    private Insets(int left, int top, int right, int bottom) {
        this.left = this.a = left;
        this.top = this.b = top;
        this.right = this.c = right;
        this.bottom = this.d = bottom;
    }

    public static Insets of(int left, int top, int right, int bottom) {
        return new Insets(left, top, right, bottom);
    }
}
