// Stand-in for Material's LinearProgressIndicator: a horizontal ProgressBar that turns determinate when given a progress.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {

    // False while ProgressBar's constructor applies the XML attributes.
    private boolean constructed;

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        constructed = true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (constructed && isIndeterminate()) {
            setIndeterminate(false);
        }
        super.setProgress(progress);
    }

    /** setProgressCompat: sets the progress, leaving indeterminate mode. */
    public void o(int progress, boolean animated) {
        if (isIndeterminate()) {
            setIndeterminate(false);
        }
        setProgress(progress, animated);
    }
}
