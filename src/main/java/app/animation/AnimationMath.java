package app.animation;

/**
 * Linear interpolation between two values.
 */
public final class AnimationMath {
    private AnimationMath() {
    }

    /** The value at fraction of the way from start to end. */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /** The value at fraction of the way from start to end, rounded to an int. */
    public static int lerpInt(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
