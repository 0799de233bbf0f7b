/*
 * Declares a single callback reporting whether immersive mode is now on or off.
 */
package app.ads.mediation;

public interface ImmersiveModeListener {
    void onImmersiveModeUpdated(boolean immersive);
}
