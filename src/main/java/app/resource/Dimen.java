/*
 * Collects R.dimen ids for the back-gesture scale and slide sizes as constants.
 */
package app.resource;

import com.telrafen.android.pill.reminder.R;

/**
 * Dimension resources of the predictive-back helpers.
 */
public final class Dimen {
    /**
     * Resource ids, not sizes; resolve them through Resources to get pixels.
     */
    public static final int scaleShrinkWidth = R.dimen.back_scale_shrink_width;
    public static final int scaleShrinkHeight = R.dimen.back_scale_shrink_height;
    public static final int slideShrinkWidth = R.dimen.back_slide_shrink_width;
    public static final int slideGrowWidth = R.dimen.back_slide_grow_width;
    public static final int slideShrinkHeight = R.dimen.back_slide_shrink_height;
}
