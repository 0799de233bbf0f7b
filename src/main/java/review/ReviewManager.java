package review;

import com.google.android.gms.tasks.Task;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/** Interface for requesting and launching a review flow. */
public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();
    /**
     * Expects a ReviewInfo, the result type that requestReviewFlow yields.
     */
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
