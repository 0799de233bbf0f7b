/*
 * Screen-side contract that ImagePickerHelper's static methods call back into. The helper launches
 * the gallery launcher, stores the camera uri and file through the setters before capture, and
 * calls refreshImageList, addImage, removeImage and openCamera as results arrive. TAG is computed
 * once by createTag and is reused by the helper.
 */
package app.quasatra.ui;

import app.alarm.NamedValue;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.ActivityResultLauncher;
import app.settings.AddOptionsBottomSheet;
import app.ui.adapters.ImageGridAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

public interface ImagePickerCallbacks {
    static String createTag() {
        return "g0";
    }

    ActivityResultLauncher<PickVisualMediaRequest> getGalleryLauncher();

    ActivityResultLauncher<Intent> getImageViewerLauncher();

    void onAddOptionSelected(Activity activity, NamedValue item);

    /**
     * launchCamera calls both setters before starting capture. The file is null on Q and later.
     */
    void setCameraImageUri(Uri uri);

    void setCameraImageFile(File file);

    void refreshImageList(ImageGridAdapter adapter, Button noImagesView, RecyclerView grid);

    /**
     * imageIndex is 1-based from the multi-picker and -1 from the camera path on Q and later.
     */
    void addImage(Context context, Uri imageUri, ImageGridAdapter adapter,
                  Button noImagesView, RecyclerView grid, int imageIndex);

    void removeImage(ImageGridAdapter adapter, Button noImagesView, RecyclerView grid, String imageUrl);

    void openCamera(Activity activity);

    void showOptionsSheet(AppCompatActivity activity, AddOptionsBottomSheet sheet);

    String TAG = createTag();
}
