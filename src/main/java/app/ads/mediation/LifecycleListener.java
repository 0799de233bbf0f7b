/*
 * Deprecated callbacks for destroy, pause and resume, each with no default body.
 */
package app.ads.mediation;

@Deprecated
public interface LifecycleListener {
    void onDestroy();

    void onPause();

    void onResume();
}
