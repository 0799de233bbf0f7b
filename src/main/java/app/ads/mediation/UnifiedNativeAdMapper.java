/*
 * Abstract holder for the assets of one native ad: text fields, images, rating, video controller,
 * flags and an extras bundle. Subclasses must supply trackViews. trackView, untrackView and
 * release do nothing unless overridden, and the minimum and maximum aspect ratio getters return 0
 * by default. Most accessors are final, so only the non-final ones (ad choices content, the aspect
 * ratios, the image click override and view tracking) can be changed by a subclass.
 */
package app.ads.mediation;

import app.ads.VideoController;
import app.ads.formats.AdImage;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class UnifiedNativeAdMapper {
    private String headline;
    private List images;
    private String body;
    private AdImage icon;
    private String callToAction;
    private String advertiser;
    /**
     * Boxed so that it can stay null when no rating was set; getStarRating returns it as is, null
     * included.
     */
    private Double starRating;
    private String store;
    private String price;
    private VideoController videoController;
    private boolean overrideImageClick;
    private View adChoicesContent;
    private View mediaView;
    private Object trackingObject;
    private boolean hasVideoContent;
    private boolean overrideClickHandling;

    private float aspectRatio;

    /**
     * Created with each instance, so getExtras never returns null. The getter hands out this same
     * bundle, so callers add their entries to it directly.
     */
    private Bundle extras = new Bundle();

    public final View getMediaView() {
        return this.mediaView;
    }

    public final VideoController getVideoController() {
        return this.videoController;
    }

    public final Object getTrackingObject() {
        return this.trackingObject;
    }

    public final void setTrackingObject(Object trackingObject) {
        this.trackingObject = trackingObject;
    }

    public final void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    public View getAdChoicesContent() {
        return this.adChoicesContent;
    }

    public final String getAdvertiser() {
        return this.advertiser;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    /**
     * Returns 0 by default, as getMaxAspectRatio does; a subclass overrides either one to return
     * other bounds.
     */
    public float getMinAspectRatio() {
        return 0;
    }

    public float getMaxAspectRatio() {
        return 0;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Returns the live bundle, not a copy, so changes made by one caller are seen by every later
     * caller.
     */
    public final Bundle getExtras() {
        return this.extras;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final AdImage getIcon() {
        return this.icon;
    }

    public final void setIcon(AdImage icon) {
        this.icon = icon;
    }

    public final List<AdImage> getImages() {
        return this.images;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImages.
     */
    public final void setImages(List<AdImage> images) {
        this.images = images;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Does nothing by default, like trackView and release, so a subclass overrides only the hooks
     * it needs.
     */
    public void untrackView(View view) {
    }

    public boolean hasOverrideImageClick() {
        return this.overrideImageClick;
    }

    public final boolean hasVideoContent() {
        return this.hasVideoContent;
    }

    public final void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public final boolean hasOverrideClickHandling() {
        return this.overrideClickHandling;
    }

    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final Double getStarRating() {
        return this.starRating;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public final String getStore() {
        return this.store;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public void trackView(View view) {
    }

    /**
     * The one abstract method. A subclass must register the container view and both string-keyed
     * maps of clickable and non-clickable views.
     */
    public abstract void trackViews(View containerView, Map<String, View> clickableViews, Map<String, View> nonClickableViews);

    public void release() {
    }
}
