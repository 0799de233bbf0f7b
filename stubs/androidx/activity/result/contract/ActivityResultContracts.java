// Stand-in for AndroidX Activity's ActivityResultContracts: StartActivityForResult and the photo picker contracts.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.PickVisualMediaRequest;

import java.util.ArrayList;
import java.util.List;

public final class ActivityResultContracts {
    public static final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }

    /** One picked image or video: the Uri, or null when nothing was picked. */
    public static class PickVisualMedia extends ActivityResultContract<PickVisualMediaRequest, Uri> {
        public interface VisualMediaType {
            String mimeType();
        }

        public static final class ImageOnly implements VisualMediaType {
            public static final ImageOnly INSTANCE = new ImageOnly();

            @Override
            public String mimeType() {
                return "image/*";
            }
        }

        public static final class ImageAndVideo implements VisualMediaType {
            public static final ImageAndVideo INSTANCE = new ImageAndVideo();

            @Override
            public String mimeType() {
                return "*/*";
            }
        }

        @Override
        public Intent createIntent(Context context, PickVisualMediaRequest input) {
            String mimeType = input.getMediaType().mimeType();
            if (Build.VERSION.SDK_INT >= 33) {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                return mimeType.equals("*/*") ? intent : intent.setType(mimeType);
            }
            return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType);
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            List<Uri> uris = PickMultipleVisualMedia.uris(resultCode, intent);
            return uris.isEmpty() ? null : uris.get(0);
        }
    }

    /** Up to maxItems picked images or videos, in the order the picker returned them. */
    public static class PickMultipleVisualMedia extends ActivityResultContract<PickVisualMediaRequest, List<Uri>> {
        private final int maxItems;

        /**
         * AndroidX requires maxItems above 1 and throws otherwise; this stub accepts any value.
         */
        public PickMultipleVisualMedia(int maxItems) {
            this.maxItems = maxItems;
        }

        @Override
        public Intent createIntent(Context context, PickVisualMediaRequest input) {
            Intent intent = new PickVisualMedia().createIntent(context, input);
            if (Build.VERSION.SDK_INT >= 33) {
                return intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems);
            }
            return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        @Override
        public List<Uri> parseResult(int resultCode, Intent intent) {
            return uris(resultCode, intent);
        }

        static List<Uri> uris(int resultCode, Intent intent) {
            List<Uri> uris = new ArrayList<>();
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return uris;
            }
            if (intent.getData() != null) {
                uris.add(intent.getData());
            }
            ClipData clip = intent.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
            return uris;
        }
    }
}
