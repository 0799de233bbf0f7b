/*
 * Static workflows behind an image-attachment screen, each taking an ImagePickerCallbacks host so
 * that state and UI updates go through it. Images come in from the camera, where launchCamera
 * fires a capture intent with request code 1 and handleCameraResult consumes it, or from the media
 * pickers. Below Q, the camera path first asks for write and then read storage permission with
 * codes 35 and 36, and onRequestPermissionsResult re-enters through openCamera. A removal arrives
 * as a result from the image viewer. The adds and removes made here end by asking the host to
 * refresh the image list.
 */
package app.quasatra.ui;

import dialog.AlertDialogBuilder;

import app.alarm.NamedValue;
import app.nativead.DrawableResIds;
import app.nativead.StringResIds;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.settings.AddOptionsBottomSheet;
import app.ui.adapters.ImageGridAdapter;
import app.util.AppUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrafen.android.pill.reminder.data.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class ImagePickerHelper {
    private static final String TAG = ImagePickerCallbacks.TAG;

    /**
     * Handles only codes 35 and 36, the ones launchCamera uses for write and read storage; other
     * codes are ignored. Only the first grant result is read, since each request asks for a single
     * permission. An empty result array means the request was interrupted and is only logged,
     * while a denial shows an OK-only dialog.
     */
    public static void onRequestPermissionsResult(ImagePickerCallbacks callbacks, final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 35 || requestCode == 36) {
            if (grantResults.length <= 0) {
                Log.i(ImagePickerHelper.TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once granted, the flow restarts through openCamera so any remaining
                // permission can be checked.
                callbacks.openCamera(activity);
            } else {
                (new AlertDialogBuilder(activity)).setTitle(activity.getString(StringResIds.permissionDeniedTitle)).setMessage(activity.getString(StringResIds.permissionDeniedMessage)).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                }).setIcon(DrawableResIds.dialogIcon).show();
            }
        }

    }

    /**
     * Registers a launcher that accepts up to 20 images per pick. Each returned uri goes to the
     * host's addImage with a 1-based index, so picking three images calls it with 1, 2 and 3, and
     * an empty pick adds nothing. The call has to happen during activity setup, because
     * registerForActivityResult must run before the activity is started.
     */
    public static ActivityResultLauncher registerMultiImagePicker(ImagePickerCallbacks callbacks, AppCompatActivity activity, ImageGridAdapter adapter, Button noImagesView, RecyclerView grid) {
        return activity.registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(20), (uris) -> {
            int index = 0;

            for(int count = uris.size(); index < count; ++index) {
                Uri uri = uris.get(index);
                callbacks.addImage(activity, uri, adapter, noImagesView, grid, index + 1);
            }

        });
    }

    /**
     * Registers a launcher for the image viewer. Only an OK result whose intent action is the
     * remove-image action is acted on, and its image url extra then goes to the host's
     * removeImage. Cancelled results and other actions are ignored.
     */
    public static ActivityResultLauncher registerRemoveImageLauncher(final ImagePickerCallbacks callbacks, final AppCompatActivity activity, final ImageGridAdapter adapter, final Button noImagesView, final RecyclerView grid) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data.getAction().equals("com.telrafen.android.pill.reminder.action.REMOVE_IMAGE")) {
                    String imageUrl = data.getStringExtra("com.telrafen.android.pill.reminder.action.IMAGE_URL");
                    callbacks.removeImage(adapter, noImagesView, grid, imageUrl);
                }
            }

        });
    }

    /**
     * Builds the grid adapter, restoring the item list from saved state when its key is present;
     * otherwise the grid starts from an empty list.
     */
    public static ImageGridAdapter setupImageGrid(ImagePickerCallbacks callbacks, Activity activity, Bundle savedState, Button noImagesView, RecyclerView grid, AddOptionsBottomSheet sheet, boolean readOnly) {
        ArrayList<ImageItem> items = new ArrayList<>();
        if (savedState != null && savedState.containsKey("com.telrafen.android.pill.reminder.action.IMAGE_ITEM_LIST")) {
            items = savedState.getParcelableArrayList("com.telrafen.android.pill.reminder.action.IMAGE_ITEM_LIST");
            if (items != null) {
                // Clears selection on restored items so that no selection survives recreation.
                for (ImageItem item : items) {
                    item.setSelected(false);
                }
            }
        }

        ImageGridAdapter adapter = new ImageGridAdapter(items, activity, noImagesView, grid, sheet, readOnly);
        grid.setAdapter(adapter);
        // The column count comes from AppUtils.computeGridColumns, called with the activity and
        // 70.0F.
        grid.setLayoutManager(new GridLayoutManager(activity, AppUtils.computeGridColumns(activity, 70.0F)));
        return adapter;
    }

    /**
     * Permissions are checked only below Q. Write is checked first, and each missing permission
     * ends the call, so the permission result can call openCamera again to move on to the next
     * check. Example: with neither granted, the first pass requests write with code 35; after that
     * grant, the second pass requests read with code 36; after that grant, the third pass reaches
     * the capture.
     */
    public static void launchCamera(ImagePickerCallbacks callbacks, final Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.Q) {
            if (!hasWriteStoragePermission(activity)) {
                requestWriteStoragePermission(activity, ImagePickerHelper.TAG, 35);
                return;
            }

            if (!hasReadStoragePermission(activity)) {
                requestReadStoragePermission(activity, ImagePickerHelper.TAG, 36);
                return;
            }
        }

        String fileName = AppUtils.buildPhotoFileName(-1);
        Uri imageUri;
        File imageFile;
        // From Q on, the photo target is a MediaStore entry with no File behind it, so imageFile
        // stays null. Earlier versions get a PNG file exposed through a FileProvider uri.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            imageUri = AppUtils.insertImageToMediaStore(activity, fileName);
            imageFile = null;
        } else {
            imageFile = AppUtils.getPngFile(activity, fileName);
            imageUri = AppUtils.getFileProviderUri(activity, imageFile);
        }

        // Both values reach the host before the null check, so after a failed setup the host holds
        // the null uri.
        callbacks.setCameraImageUri(imageUri);
        callbacks.setCameraImageFile(imageFile);
        // A null uri means no destination could be made. The error dialog is shown and no camera
        // starts.
        if (imageUri == null) {
            (new AlertDialogBuilder(activity)).setTitle(activity.getString(StringResIds.imageErrorTitle)).setMessage(activity.getString(StringResIds.imageErrorMessage)).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            }).setIcon(DrawableResIds.dialogIcon).show();
            return;
        }

        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app can handle the capture intent, nothing is launched and the method just
        // returns.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // The output extra tells the camera app to write the full image to the uri instead of
            // returning only a thumbnail.
            captureIntent.putExtra("output", imageUri);
            if (sdkInt <= Build.VERSION_CODES.LOLLIPOP) {
                // Grant the camera app read and write access to the output uri
                captureIntent.setClipData(ClipData.newRawUri("", imageUri));
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // Request code 1 is the one handleCameraResult checks for.
            activity.startActivityForResult(captureIntent, 1);
        }
    }

    /**
     * Shows the sheet under the fixed fragment tag SelectInfoBottomSheet.
     */
    public static void showSelectInfoSheet(ImagePickerCallbacks callbacks, AppCompatActivity activity, AddOptionsBottomSheet sheet) {
        sheet.show(activity.getSupportFragmentManager(), "SelectInfoBottomSheet");
    }

    public static void updateImageVisibility(ImagePickerCallbacks callbacks, ImageGridAdapter adapter, Button noImagesView, RecyclerView grid) {
        // Exactly one item counts as empty and shows the empty-state button; any other size shows
        // the grid.
        if (adapter.getItems().size() == 1) {
            grid.setVisibility(View.GONE);
            noImagesView.setVisibility(View.VISIBLE);
        } else {
            grid.setVisibility(View.VISIBLE);
            noImagesView.setVisibility(View.GONE);
        }

    }

    /**
     * The item name is compared with the localized camera string, so the sheet's item names must
     * come from the same resource.
     */
    public static void onBottomSheetItemSelected(ImagePickerCallbacks callbacks, Activity activity, NamedValue item) {
        // Choosing the camera option goes through openCamera; any other option launches the
        // image-only media picker.
        if (item.getName().equals(activity.getString(StringResIds.optionCamera))) {
            callbacks.openCamera(activity);
        } else {
            callbacks.getGalleryLauncher().launch((new PickVisualMediaRequest.Builder()).setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
    }

    /**
     * Acts only on request code 1. On OK below Q, the file name is added and the list refreshed
     * before the copy into pictures is tried, so a failed copy returns quietly with the image
     * already added. From Q on, the MediaStore uri goes to the host's addImage with index -1.
     * Below Q, imageFile must be the file launchCamera set, since Uri.fromFile needs a non-null
     * file.
     */
    public static void handleCameraResult(ImagePickerCallbacks callbacks, Context context, File imageFile, Uri imageUri, ImageGridAdapter adapter, Button noImagesView, RecyclerView grid, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Only the last path segment, the bare file name, is stored in the adapter.
                    adapter.addImage(Uri.fromFile(imageFile).getLastPathSegment());
                    callbacks.refreshImageList(adapter, noImagesView, grid);

                    String copiedPath;
                    try {
                        copiedPath = AppUtils.copyUriToPictures(context, imageUri, "Pill Master Documents", false, -1);
                    } catch (IOException e) {
                        return;
                    }

                    // Scanning the copied path adds it to the media index so that gallery apps can
                    // find it.
                    MediaScannerConnection.scanFile(context, new String[]{copiedPath}, null, null);
                } else {
                    callbacks.addImage(context, imageUri, adapter, noImagesView, grid, -1);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A cancelled or failed capture from Q on deletes the MediaStore entry inserted
                // before capture, so no empty record is left behind.
                context.getContentResolver().delete(imageUri, null, null);
            }
        }

    }

    /**
     * True only for PERMISSION_GRANTED. ContextCompat handles the check across API levels.
     */
    public static boolean hasReadStoragePermission(Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteStoragePermission(Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Refreshing after the removal keeps the empty-state check in step with the new item count.
     */
    public static void removeImage(ImagePickerCallbacks callbacks, ImageGridAdapter adapter, Button noImagesView, RecyclerView grid, String imageUrl) {
        adapter.removeImage(imageUrl);
        callbacks.refreshImageList(adapter, noImagesView, grid);
    }

    /**
     * Copies a picked image and adds it by file name; if the copy fails, nothing is added and the
     * picture error is shown.
     */
    public static void handleGalleryResult(ImagePickerCallbacks callbacks, Context context, Uri imageUri, ImageGridAdapter adapter, Button noImagesView, RecyclerView grid, int imageIndex) {
        String copiedPath;
        try {
            // imageIndex goes straight to copyUriToPictures, so multi-picker images arrive with
            // their 1-based positions.
            copiedPath = AppUtils.copyUriToPictures(context, imageUri, "Pill Master Documents", true, imageIndex);
        } catch (IOException e) {
            (new AlertDialogBuilder(context)).setTitle(context.getString(StringResIds.imageErrorTitle)).setMessage(context.getString(StringResIds.imageErrorMessage)).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            }).setIcon(DrawableResIds.dialogIcon).show();
            return;
        }

        // Only the copied file's name is stored, not the picked uri.
        File copiedFile = new File(copiedPath);
        adapter.addImage(Uri.fromFile(copiedFile).getLastPathSegment());
        callbacks.refreshImageList(adapter, noImagesView, grid);
    }

    /**
     * Logs under the given tag and then requests the single permission. The answer comes back to
     * the activity with this requestCode, and onRequestPermissionsResult here acts only on 35 or
     * 36.
     */
    public static void requestReadStoragePermission(Activity activity, String tag, int requestCode) {
        Log.i(tag, "Requesting read storage permission");
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
    }

    public static void requestWriteStoragePermission(Activity activity, String tag, int requestCode) {
        Log.i(tag, "Requesting write to storage permission");
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }
}
