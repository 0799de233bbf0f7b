// Stand-in for AndroidX Activity's PickVisualMediaRequest: which kind of media the photo picker offers.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContracts;

public final class PickVisualMediaRequest {
    private ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType =
            ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;

    public ActivityResultContracts.PickVisualMedia.VisualMediaType getMediaType() {
        return mediaType;
    }

    public static final class Builder {
        private ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType =
                ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;

        public Builder setMediaType(ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /** setMediaType */
        public Builder b(ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType) {
            return setMediaType(mediaType);
        }

        public PickVisualMediaRequest build() {
            PickVisualMediaRequest request = new PickVisualMediaRequest();
            request.mediaType = mediaType;
            return request;
        }

        /** build */
        public PickVisualMediaRequest a() {
            return build();
        }
    }
}
