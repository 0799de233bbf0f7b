// Stand-in for Play Core's ReviewManagerFactory: its manager's request completes and its review flow completes without showing a review (there is no Play Store here).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import I2.j_2;
import review.ReviewManager;

public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public j_2<ReviewInfo> requestReviewFlow() {
                return j_2.forResult(new ReviewInfo());
            }

            @Override
            public j_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return j_2.forResult(null);
            }
        };
    }
}
