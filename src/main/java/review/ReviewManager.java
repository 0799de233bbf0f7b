package review;

import I2.j_2;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/** Interface for requesting and launching a review flow. */
public interface ReviewManager {
    j_2<ReviewInfo> requestReviewFlow();
    /**
     * Expects a ReviewInfo, the result type that requestReviewFlow yields.
     */
    j_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
