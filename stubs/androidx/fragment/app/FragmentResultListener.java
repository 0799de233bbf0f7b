// Stand-in for AndroidX Fragment's FragmentResultListener: receives a result set under its key.
package androidx.fragment.app;

import android.os.Bundle;

public interface FragmentResultListener {
    void onFragmentResult(String requestKey, Bundle result);
}
