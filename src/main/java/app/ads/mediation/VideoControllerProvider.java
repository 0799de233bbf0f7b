/*
 * Exposes a VideoControllerBinding through a single getter on the implementer.
 */
package app.ads.mediation;

import app.ads.client.VideoControllerBinding;

public interface VideoControllerProvider {
    VideoControllerBinding getVideoController();
}
