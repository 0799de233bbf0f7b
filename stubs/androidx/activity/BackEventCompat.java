// Stand-in for AndroidX Activity's BackEventCompat: the progress and edge of a predictive back gesture.
package androidx.activity;

public class BackEventCompat {
    private final float progress;
    private final int swipeEdge;

    public BackEventCompat(float progress, int swipeEdge) {
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    /** getProgress */
    public float a() {
        return progress;
    }

    public int getSwipeEdge() {
        return swipeEdge;
    }
}
