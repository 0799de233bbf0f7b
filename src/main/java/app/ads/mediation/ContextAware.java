/*
 * Declares one callback through which an implementer receives an Android Context.
 */
package app.ads.mediation;

import android.content.Context;

public interface ContextAware {
    void attachContext(Context context);
}
