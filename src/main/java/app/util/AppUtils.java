/*
 * Static helpers for an Android app that handle files and shared storage, "HH:mm" time strings,
 * date and time pickers, user preferences, native ads, in-app review, billing lookups and theming.
 * Times are kept as 24-hour strings: getTimeComponent splits them, applyTimeToMillis and
 * combineDateAndTime place them on a date, and the "time_12h_24h_format" preference decides
 * whether the display, storage and picker helpers convert to or from the 12-hour "hh:mm aa" form.
 * Several methods share one app-specific documents folder under the external Pictures directory,
 * and the MediaStore and public-folder writers share one Documents subfolder. loadNativeAd stores
 * a loaded ad in NativeAdHolder's shared instance, and bindNativeAdView later puts an ad into a
 * layout. Preference keys such as "show_ads", "selected_theme", "introduction_mode" and
 * "current_person" are read and written here in matching pairs.
 */
package app.util;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.nativead.AttrResIds;

import app.nativead.NativeAdHolder;
import app.nativead.ColorResIds;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.StringResIds;
import app.nativead.StyleResIds;

import app.alarm.OutputTarget;

import color.ContextColors;

import dialog.AlertDialogBuilder;

import review.ReviewManager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.telrafen.android.pill.reminder.activities.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields and every method is static, so the only state these helpers share lives outside
 * the class: the default shared preferences, files and MediaStore rows, and NativeAdHolder.
 */
public class AppUtils {

    /**
     * Reads DISPLAY_NAME from the first row the resolver returns for the URI. It returns null when
     * the query yields no cursor, no rows, or no such column. The try-with-resources closes the
     * cursor on every path, and it accepts a null cursor.
     */
    public static String getFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                return columnIndex != -1 ? cursor.getString(columnIndex) : null;
            }
            return null;
        }
    }

    /**
     * Any activity other than MainActivity is ignored. For MainActivity the app bar is expanded
     * with animation, so a scrolled-away toolbar comes back into view.
     */
    public static void refreshMainActivity (Activity activity) {
        if (activity instanceof MainActivity) {
            // expand the AppBar
            AppBarLayout appBar = ((MainActivity) activity).getAppBarLayout();
            appBar.setExpanded(true, true);
        }
    }

    /**
     * Returns the suffix from the last dot, dot included, so "scan.tar.gz" gives ".gz". A null
     * name or a name with no dot gives "", which lets callers append the result without a null
     * check.
     */
    public static String getFileExtension(String file){
        if (null != file) {
            int point = file.lastIndexOf(".");
            if (point != -1) {
                return file.substring(point);
            }
        }
        return "";
    }

    /**
     * Copies the URI's bytes into a Pictures subfolder named outDir. With appCache the folder is
     * app-specific external storage, otherwise the public Pictures directory. The file is named by
     * buildPhotoFileName plus the source's extension, for example a timestamped name ending
     * "_3.jpg" for photoNumber 3 and a source called "IMG.jpg". Returns the absolute path, or null
     * if no stream opens or the folder cannot be made. Read and write errors propagate as
     * IOException.
     */
    public static String copyUriToPictures(
            Context context,
            Uri uri,
            String outDir,
            boolean appCache,
            int photoNumber
    ) throws IOException
    {
        // The stream is opened before any folder is touched, so a URI that yields no stream
        // returns null without creating directories.
        InputStream in = context.getContentResolver().openInputStream(uri);

        if (in == null) return null;

        File outPath;

        if (appCache) {
            outPath = new File(
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    outDir
            );
        } else {
            outPath = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                    ),
                    outDir
            );
        }

        // mkdirs runs only when the folder is missing, and its result replaces dirExists, so one
        // check below covers both an existing and a newly made folder.
        boolean dirExists = outPath.exists();

        if (!dirExists) {
            dirExists = outPath.mkdirs();
        }

        if (!dirExists) {
            // The stream has not yet been handed to the try-with-resources below, so it has to be
            // closed here by hand before the early return.
            in.close();
            return null;
        }

        // If the display name cannot be read, getFileExtension(null) gives "", so the copy is
        // saved with no extension rather than failing.
        String extension = getFileExtension(getFileName(context, uri));

        String outFileName = buildPhotoFileName(photoNumber);

        File out = new File(outPath, outFileName + extension);
        // Naming the existing variable in the resource list closes the input as well as the new
        // output stream when the block exits, including when a read or write throws.
        try (in; OutputStream outStream = new FileOutputStream(out)) {
            byte[] buffer = new byte[1024];
            int bytesRead;

            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
            while ((bytesRead = in.read(buffer)) > 0) {
                outStream.write(buffer, 0, bytesRead);
            }

            outStream.flush();
        }

        return out.getAbsolutePath();
    }

    public static String getFileUriString (Context context, String fileName) {
        if (fileName == null)
            return null;

        if (fileName.isEmpty())
            return "";

        File documentsDir = getAppDocumentsDir(context);
        File selectedFile = new File(documentsDir, fileName);
        Uri selectedFileUri = Uri.fromFile(selectedFile);

        return selectedFileUri.toString();
    }

    /**
     * Public Documents subfolder used by createOutputFile below Android Q and by scanMediaFile. On
     * Q and above, createOutputFile reaches the same relative path through MediaStore. The folder
     * is not created here.
     */
    public static File getDocumentsDirectory() {
        return new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS
                ),
                "Pill Master"
        );
    }

    /**
     * Returning null from an InputFilter keeps the edit, and returning "" drops the inserted text.
     * To decide, the method splices source into a copy of dest to get the text the edit would
     * produce, then matches the whole result. Allowed results are digits only, or, when decimals
     * are allowed, at least one digit, a dot and at most two more digits. Starting from "12.3",
     * typing "4" gives "12.34" (kept), and typing "4" then "5" gives "12.345" (the "5" is
     * dropped). ".5" is rejected because a digit must come before the dot. An empty result matches
     * [0-9]*, so deleting everything is allowed.
     */
    private static CharSequence filterDecimalInput(
            boolean allowDecimal,
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {
        StringBuilder sb = new StringBuilder(dest);
        sb.replace(dstart, dend, source.subSequence(start, end).toString());

        final String pattern;
        if (allowDecimal) {
            pattern = "(^([0-9]*)$)|(^([0-9]+)\\.[0-9]{0,2})$";
        } else {
            pattern = "^([0-9]*)$";
        }

        if (Pattern.matches(pattern, sb)) {
            return null;
        } else {
            return "";
        }
    }

    /**
     * Returns the hour or minute part of an "H:M" digit string, with no range check, so "7:05"
     * gives 7 or 5 and "25:99" gives 25 or 99. Empty input, or input that does not match the
     * pattern, such as "7.05" or "07:05 PM", gives 0 for both parts.
     */
    public static int getTimeComponent (String timeStr, boolean getHour) {
        // timeStr is in the "hh:mm" form

        int hours = 0;
        int minutes = 0;

        if (!timeStr.isEmpty()) {
            Pattern digitPat = Pattern.compile("^(\\d+):(\\d+)$");
            Matcher digitMatch = digitPat.matcher(timeStr);

            if (digitMatch.find()) {
                hours = Integer.parseInt(digitMatch.group(1));
                minutes = Integer.parseInt(digitMatch.group(2));
            }
        }

        if (getHour)
            return hours;
        else
            return minutes;
    }

    /**
     * Success callback for loadNativeAd. It logs the load and hands the ad to NativeAdHolder's
     * shared instance, where bindNativeAdView's callers can pick it up.
     */
    private static void onAdLoaded(String tag, NativeAd nativeAd) {
        Log.i(tag, "Loaded ad");
        NativeAdHolder.getInstance().setNativeAd(nativeAd);
    }

    /**
     * Appends to the field's existing filters rather than replacing them, so filters set earlier,
     * such as a length limit, stay in effect. Calling this twice on one field adds two decimal
     * filters.
     */
    public static void addDecimalFilter(TextInputEditText textInputEditText, boolean allowDecimal) {
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) ->
                filterDecimalInput(allowDecimal, source, start, end, dest, dstart, dend);

        InputFilter[] filters = textInputEditText.getFilters();
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[newFilters.length - 1] = inputFilter;

        textInputEditText.setFilters(newFilters);
    }

    /**
     * Starts an asynchronous load with default request and ad options and returns at once. A
     * loaded ad goes to onAdLoaded. A failure is only logged under the same tag, and
     * NativeAdHolder is left untouched.
     */
    public static void loadNativeAd(Context context, final String tag) {
        new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(nativeAd -> onAdLoaded(tag, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i(tag, "Failed to load ad: " + adError);
                    }
                })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .build()
                )
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Renders a bundle as "[key=value, key=value]", so a bundle holding a=1 and b=int[]{1, 2}
     * prints "[a=1, b=[1, 2]]". A null bundle prints "[null]". Arrays go through Arrays.toString
     * because their own toString shows only a type and hash. Nested bundles recurse with the same
     * format. Keys appear in keySet's iteration order.
     */
    public static String bundleToString(Bundle bundle) {
        StringBuilder string = new StringBuilder("[");
        if (bundle == null) {
            string.append("null");
        } else {
            boolean firstItem = true;

            for(String key : bundle.keySet()) {
                if (!firstItem) {
                    string.append(", ");
                }

                string.append(key)
                        .append('=');

                Object value = bundle.get(key);

                if (value instanceof int[]) {
                    string.append(Arrays.toString((int[]) value));
                } else if (value instanceof byte[]) {
                    string.append(Arrays.toString((byte[]) value));
                } else if (value instanceof boolean[]) {
                    string.append(Arrays.toString((boolean[]) value));
                } else if (value instanceof short[]) {
                    string.append(Arrays.toString((short[]) value));
                } else if (value instanceof long[]) {
                    string.append(Arrays.toString((long[]) value));
                } else if (value instanceof float[]) {
                    string.append(Arrays.toString((float[]) value));
                } else if (value instanceof double[]) {
                    string.append(Arrays.toString((double[]) value));
                } else if (value instanceof String[]) {
                    string.append(Arrays.toString((String[]) value));
                } else if (value instanceof CharSequence[]) {
                    string.append(Arrays.toString((CharSequence[]) value));
                } else if (value instanceof Parcelable[]) {
                    string.append(Arrays.toString((Parcelable[]) value));
                } else if (value instanceof Bundle) {
                    string.append(bundleToString((Bundle) value));
                } else {
                    string.append(value);
                }

                firstItem = false;
            }
        }

        string.append("]");
        return string.toString();
    }

    private static void onReviewFlowDone(Task<Void> task2) {
        // The flow has finished. The API does not indicate whether the user
        // reviewed or not, or even whether the review dialog was shown. Thus, no
        // matter the result, we continue our app flow.
    }

    /**
     * Runs when the review-info request completes. Only a successful request launches the review
     * flow, so a failed request ends quietly and the user sees nothing.
     */
    private static void launchReviewFlow(
            ReviewManager manager,
            Activity activity,
            Task<ReviewInfo> request
    ) {
        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(AppUtils::onReviewFlowDone);
        }
    }

    /**
     * Two-step asynchronous flow: request review info, then launch the review from that request's
     * completion listener. The method returns before either step finishes.
     */
    public static void requestReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(manager, activity, task));
    }

    /**
     * Opens fileUri in an external viewer via ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it. The same error dialog appears in three cases: the URI is
     * null, no MIME type can be found, or no installed app handles the intent. A null
     * noViewerMessage falls back to the string resource.
     */
    public static void shareFile(
            Context context,
            Uri fileUri,
            String mimeType,
            String noViewerMessage
    ) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (noViewerMessage == null) {
            noViewerMessage = context.getString(StringResIds.openFileErrorMessage);
        }

        // A null URI shows the dialog and returns before any MIME lookup, so getFileName is never
        // queried with null.
        if (fileUri == null) {
            new AlertDialogBuilder(context)
                    .setTitle(
                            context.getString(StringResIds.openFileErrorTitle)
                    )
                    .setMessage(noViewerMessage)
                    .setPositiveButton(android.R.string.ok,
                            (d, w) -> { }
                    )
                    .setIcon(DrawableResIds.errorIcon)
                    .show();
            return;
        }

        // The MIME type is guessed from the display name's extension. The name is encoded first,
        // since the URL helper finds no extension in a name with spaces.
        if (mimeType == null) {
            String fileName = AppUtils.getFileName(context, fileUri);

            if (fileName != null)
                mimeType = getMimeTypeFromUrl(Uri.encode(fileName));
        }
        // An explicit mimeType skips the display-name lookup. The read-permission grant lets the
        // viewer open a content URI it does not own.
        if (mimeType != null) {
            myIntent.setDataAndType(fileUri, mimeType);
            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                new AlertDialogBuilder(context)
                        .setTitle(
                                context.getString(StringResIds.openFileErrorTitle)
                        )
                        .setMessage(noViewerMessage)
                        .setPositiveButton(android.R.string.ok,
                                (d, w) -> {}
                        )
                        .setIcon(DrawableResIds.errorIcon)
                        .show();
            }
        } else {
            // Without a MIME type no intent is started at all, and only the dialog is shown.
            new AlertDialogBuilder(context)
                    .setTitle(
                            context.getString(StringResIds.openFileErrorTitle)
                    )
                    .setMessage(noViewerMessage)
                    .setPositiveButton(android.R.string.ok,
                            (d, w) -> {}
                    )
                    .setIcon(DrawableResIds.errorIcon)
                    .show();
        }
    }

    /**
     * Pairs with saveShowAds, which stores a string. A missing key means ads are shown. Only the
     * exact string "false" turns them off, so "", "False" or any other value still shows ads.
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        if (!sharedPref.contains("show_ads"))
            return true;

        String shouldShowAds = sharedPref.getString("show_ads", "");

        return !shouldShowAds.equals("false");
    }

    /**
     * Converts the screen width to dp, keeps 60 dp for margins, and fits as many items as
     * possible. It then drops one column if each column would have less than 5 dp of spare width.
     * Worked example: 411 dp wide with 100 dp items gives 351 / 100 = 3 columns, spare 117 - 100 =
     * 17, so it keeps 3. At 360 dp it gives 300 / 100 = 3, spare 0, so it returns 2.
     */
    public static int computeGridColumns(
            Context context,
            float desiredGridItemSize
    ) {
        DisplayMetrics displayMetrics =
                context.getResources().getDisplayMetrics();
        float dpWidth =
                displayMetrics.widthPixels / displayMetrics.density - 60;
        int gridColumns = (int) (dpWidth / desiredGridItemSize);
        float remainingAmount = (dpWidth / gridColumns) - desiredGridItemSize;

        if (remainingAmount < 5)
            gridColumns--;

        return gridColumns;
    }

    /**
     * Opens a new timestamped file, named template + millis + extension, in the shared Documents
     * subfolder and returns its open stream and URI together. On Q and above the file is a
     * MediaStore row, otherwise a plain file. Every failure returns null instead of throwing.
     * Nothing here closes the stream it returns.
     */
    public static OutputTarget createOutputFile(
            Context context,
            String fileNameTemplate,
            String fileExtension,
            String mimeType
    ) {
        final String BASE_FILE_NAME = fileNameTemplate
                + System.currentTimeMillis();
        final String FILE_NAME = BASE_FILE_NAME + fileExtension;
        final OutputStream outputStream;
        final Uri uri;

        // From Android Q onward, public Documents can only be written through MediaStore. The
        // insert names the row, sets its MIME type and relative folder, and the stream is opened
        // on the returned URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri filesCollection =
                    MediaStore.Files.getContentUri("external_primary");

            ContentValues backupFile = new ContentValues();
            backupFile.put(MediaStore.Files.FileColumns.DISPLAY_NAME,
                    BASE_FILE_NAME);
            backupFile.put(MediaStore.Files.FileColumns.MIME_TYPE,
                    mimeType);
            backupFile.put(MediaStore.Files.FileColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOCUMENTS + "/Pill Master");

            uri = contentResolver.insert(
                    filesCollection,
                    backupFile
            );

            // A null insert result means the resolver refused the row, so there is nothing to
            // open.
            if (uri == null)
                return null;

            try {
                outputStream = contentResolver.openOutputStream(uri);
            } catch (FileNotFoundException e) {
                return null;
            }
        } else {
            // Below Q the public folder is written directly, so it is created first. A failed
            // mkdirs ends the call with null.
            final File documentsDir = getDocumentsDirectory();
            if (!documentsDir.exists()) {
                if (!documentsDir.mkdirs()) {
                    // failure
                    return null;
                }
            }

            final File backupFile = new File(getDocumentsDirectory(),
                    FILE_NAME);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    uri = FileProvider.getUriForFile(context,
                            "com.telrafen.android.pill.reminder.fileprovider",
                            backupFile);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            } else {
                uri = Uri.fromFile(backupFile);
            }

            try {
                // The stream is opened on the same folder and name the URI was built from, so the
                // URI and the stream point at one file.
                outputStream = new FileOutputStream(
                        new File(documentsDir, FILE_NAME));
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        return new OutputTarget(outputStream, uri);
    }

    public static void scanMediaFile(Context context, Uri uri) {
        // Files written through MediaStore (API 29+) need no scan
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String fileName = getFileName(context, uri);
                if (fileName != null) {
                    MediaScannerConnection.scanFile(context,
                            new String[] { new File(getDocumentsDirectory(), fileName).getAbsolutePath() },
                            null, null);
                }
            } else {
                MediaScannerConnection.scanFile(context,
                        new String[] { uri.getPath() }, null, null);
            }
        }
    }

    /**
     * Builds a timestamped base name with no extension. For example, photoNumber 2 gives
     * "..._<millis>_2", and -1 gives just the timestamped name.
     */
    public static String buildPhotoFileName(int photoNumber) {
        final String photoFile = "pillmaster_photo_"
                + System.currentTimeMillis();

        // Append the photo number unless it is -1
        return (photoNumber != -1) ?
                photoFile + "_" + photoNumber : photoFile;
    }

    /**
     * Shows the system prompt for POST_NOTIFICATIONS. The result is delivered later to the
     * activity's onRequestPermissionsResult with this requestCode.
     */
    public static void requestNotificationPermission(
            Activity activity,
            String loggingTag,
            int requestCode
    )
    {
        Log.i(loggingTag, "Requesting send notification permission");
        ActivityCompat.requestPermissions(
                activity,
                new String[] { Manifest.permission.POST_NOTIFICATIONS },
                requestCode
        );
    }

    /**
     * True only when POST_NOTIFICATIONS is currently granted to the app.
     */
    public static boolean hasNotificationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a new constraints builder seeded with start. buildDatePicker builds it and attaches
     * it to the picker.
     */
    @NonNull
    private static CalendarConstraints.Builder buildDateConstraints(long start) {
        CalendarConstraints.Builder
                constraintsBuilderRange = new CalendarConstraints.Builder();

        constraintsBuilderRange.b(start);

        return constraintsBuilderRange;
    }

    /**
     * Looks up the date-picker theme attribute in the activity's current theme and returns the
     * resolved style id. A theme without the attribute throws IllegalArgumentException naming it,
     * instead of returning an unusable id.
     */
    private static int getDatePickerTheme(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(
                AttrResIds.datePickerTheme, value, true
        )) {
            throw new IllegalArgumentException(context.getResources().getResourceName(
                    AttrResIds.datePickerTheme)
            );
        }
        return value.data;
    }

    /**
     * Single-date picker builder with start preselected.
     */
    @NonNull
    private static MaterialDatePicker.Builder<Long>
    buildDatePickerBuilder(long start) {
        MaterialDatePicker.Builder<Long> builder =
                MaterialDatePicker.Builder.datePicker();
        builder.setSelection(start);
        builder.f(0); // MaterialDatePicker.INPUT_MODE_CALENDAR
        return builder;
    }

    /**
     * Formats a millis value as day and full month name in the default locale, for example "09
     * March". With adjustTimeZone, the UTC calendar fields of the value are copied onto a local
     * calendar, so the same wall-clock date is formatted. Example in UTC-5: a pick of 10 March
     * 00:00 UTC is 9 March 19:00 local and would print "09 March"; after adjusting it becomes 10
     * March 00:00 local and prints "10 March".
     */
    public static String formatDate(long dateMillis, boolean adjustTimeZone) {
        final long selectedDate;
        Calendar localCalendar;

        if (adjustTimeZone) {
            // The date selected is a Calendar set to UTC midnight.
            // Picks must be made in the local time zone for them to be serialized
            // relative to the Unix epoch in local time zone.
            Calendar createdAtCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            createdAtCalendar.setTimeInMillis(dateMillis);
            localCalendar = Calendar.getInstance();
            localCalendar.set(Calendar.YEAR, createdAtCalendar.get(Calendar.YEAR));
            localCalendar.set(Calendar.MONTH, createdAtCalendar.get(Calendar.MONTH));
            localCalendar.set(Calendar.DAY_OF_MONTH, createdAtCalendar.get(Calendar.DAY_OF_MONTH));
            localCalendar.set(Calendar.HOUR_OF_DAY, createdAtCalendar.get(Calendar.HOUR_OF_DAY));
            localCalendar.set(Calendar.MINUTE, createdAtCalendar.get(Calendar.MINUTE));
            localCalendar.set(Calendar.SECOND, createdAtCalendar.get(Calendar.SECOND));
            localCalendar.set(Calendar.MILLISECOND, createdAtCalendar.get(Calendar.MILLISECOND));
            selectedDate = localCalendar.getTimeInMillis();
        } else {
            selectedDate = dateMillis;
        }

        return android.text.format.DateFormat.format("dd MMMM", new Date(selectedDate)).toString();
    }

    /**
     * Checks purchases in list order and returns the first one with an entry equal to skuToFind. A
     * null list, or no match, returns null.
     */
    public static Purchase findPurchaseBySku(
            List<Purchase> purchases,
            String skuToFind
    ) {
        if (purchases == null)
            return null;

        for (Purchase p : purchases) {
            for (String sku : p.b()) {
                if (skuToFind.equals(sku))
                    return p;
            }
        }

        return null;
    }

    /**
     * MimeTypeMap takes the extension from the URL text, so "report.pdf" maps to
     * "application/pdf". An unknown or missing extension gives null, which shareFile treats as "no
     * viewer".
     */
    public static String getMimeTypeFromUrl(String url){
        String mimeType = null;
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Zero-pads both parts, so (7, 5) gives "07:05", the 24-hour form the time helpers parse and
     * store.
     */
    @NonNull
    public static String formatTime(int hours, int minutes) {
        return String.format("%02d", hours) + ":" + String.format("%02d", minutes);
    }

    /**
     * The ACTION_SENDTO selector with a bare "mailto:" limits the chooser to email apps. The outer
     * ACTION_SEND intent still carries the recipient and subject extras into the chosen app.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        Intent sendToIntent = new Intent(Intent.ACTION_SENDTO);
        sendToIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "feedback@quasatra.example" });
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(StringResIds.feedbackSubject) // subject
        );
        sendIntent.setSelector(sendToIntent);

        context.startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Children that are not Chips are skipped. Each chip whose text equals the given text is
     * passed to check. If nothing matches, the group's current selection stays as it was.
     */
    public static void checkChipByText(ChipGroup chipGroup, String text) {
        for (int j = 0; j < chipGroup.getChildCount(); j++) {
            View singleChip = chipGroup.getChildAt(j);

            if (singleChip instanceof Chip) {
                Chip chip = (Chip) singleChip;

                if (chip.getText().equals(text))
                    chipGroup.check(chip.getId());
            }
        }
    }

    /**
     * With nothing checked, getCheckedChipId returns View.NO_ID, findViewById finds no view, and
     * the method returns null.
     */
    public static String getCheckedChipText(ChipGroup chipGroup) {
        int chipId = chipGroup.getCheckedChipId();
        Chip selectedChip = chipGroup.findViewById(chipId);
        if (selectedChip != null)
            return selectedChip.getText().toString();
        return null;
    }

    /**
     * Stores the flag as a string. shouldShowAds reads it back and treats only "false" as off.
     */
    public static void saveShowAds(Context context, String showAds) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();

        sharedPreferencesEditor.putString("show_ads", showAds);

        sharedPreferencesEditor.apply();
    }

    /**
     * Only ids 1 and 2 have names, taken from string resources. Any other id gives null.
     */
    public static String getIntervalNameFromId (Context context, long intervalId) {
        if (intervalId == 1L) {
            return context.getString(StringResIds.everyDay);
        } else if (intervalId == 2L) {
            return context.getString(StringResIds.everyOtherDay);
        }

        return null;
    }

    /**
     * Inverse of getIntervalNameFromId. It returns the id as a string, not a number. It compares
     * against the current locale's resource strings, so a name saved under another language will
     * not match and gives null.
     */
    public static String getIntervalIdFromName (Context context, String intervalName) {
        if (intervalName.equals(context.getString(StringResIds.everyDay))) {
            return "1";
        } else if (intervalName.equals(context.getString(StringResIds.everyOtherDay))) {
            return "2";
        }

        return null;
    }

    /**
     * Builds an intent to the system page where the user can allow exact alarms, scoped to this
     * app through a package: URI. The caller starts it.
     */
    public static Intent createExactAlarmSettingsIntent() {
        Intent intentExactAlarm = new Intent(
                android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        );
        intentExactAlarm.setData(Uri.parse("package:com.telrafen.android.pill.reminder"));
        return intentExactAlarm;
    }

    /**
     * Sets the time of day from timeStr on the day of timestampMillis, and zeroes seconds and
     * milliseconds. An empty timeStr sets the time to 00:00.
     */
    public static long combineDateAndTime(
            long timestampMillis,
            String timeStr
    ) {
        Calendar oldCalendar =
                Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        oldCalendar.setTimeInMillis(timestampMillis);

        // Move to the local time zone before setting the time of day
        oldCalendar.setTimeZone(TimeZone.getDefault());

        // Set the alarm time based on the timeStr data
        oldCalendar.set(Calendar.HOUR_OF_DAY,
                getTimeComponent(timeStr, true));
        oldCalendar.set(Calendar.MINUTE,
                getTimeComponent(timeStr, false));
        oldCalendar.set(Calendar.SECOND, 0);
        oldCalendar.set(Calendar.MILLISECOND, 0);

        return oldCalendar.getTimeInMillis();
    }

    /**
     * setTheme affects only views inflated afterwards, so this has to run before the activity's
     * layout is set. Only the stored value "dark" picks the dark styles, and a missing key or any
     * other value gives the light ones. From O_MR1 the navigation bar is also recoloured: dark
     * resolves a theme colour with black as fallback, and light uses plain white.
     */
    public static void applyTheme(
            AppCompatActivity activity,
            boolean withActionBar
    ) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        final String appTheme = sharedPref.getString("selected_theme", "light");
        final boolean darkTheme = appTheme.equals("dark");

        if (darkTheme) {
            if (withActionBar)
                activity.setTheme(StyleResIds.darkTheme);
            else
                activity.setTheme(StyleResIds.darkThemeNoActionBar); // without action bar

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { // set navigation bar color
                activity.getWindow().setNavigationBarColor(
                        ContextColors.resolveColor(
                                activity,
                                StyleResIds.darkNavigationBarColor,
                                Color.BLACK
                        )
                );
            }
        } else {
            if (withActionBar)
                activity.setTheme(StyleResIds.lightTheme);
            else
                activity.setTheme(StyleResIds.lightThemeNoActionBar); // without action bar

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { // set navigation bar color
                activity.getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
    }

    /**
     * Looks in the in-app list first, then in subscriptions. A null list counts as no match,
     * because findPurchaseBySku returns null for it.
     */
    public static boolean hasPurchase(
            List<Purchase> inAppPurchases,
            List<Purchase> subsPurchases,
            String productId
    ) {
        if (findPurchaseBySku(inAppPurchases, productId) != null)
            return true;

        if (findPurchaseBySku(subsPurchases, productId) != null)
            return true;

        return false;
    }

    /**
     * Looks for matchingStr in a lowercased copy of the text, so a lowercase query matches any
     * letter case, for example "pir" in "Aspirin" spans 2 to 5. Only the first occurrence is
     * marked. In dark theme the match gets a foreground colour, otherwise a background colour. The
     * span is EXCLUSIVE_EXCLUSIVE, so text inserted at its edges is not coloured.
     */
    public static Spannable highlightMatch(
            String stringToHighlight,
            String matchingStr,
            Context context
    ) {
        Spannable spannable = new SpannableString(stringToHighlight);

        final int spanStart =
                stringToHighlight.toLowerCase().indexOf(matchingStr);
        final int spanEnd = spanStart + matchingStr.length();
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final String appTheme =
                sharedPref.getString("selected_theme", "light");

        if (appTheme.equals("dark")) {
            spannable.setSpan(
                    new ForegroundColorSpan(
                            context.getResources().getColor(ColorResIds.highlightTextDark)
                    ),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            spannable.setSpan(
                    new BackgroundColorSpan(
                            context.getResources().getColor(ColorResIds.highlightBackgroundLight)
                    ),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spannable;
    }

    /**
     * Puts together the preselected single-date builder, constraints seeded with the same
     * startDate, and the theme's picker style. getDatePickerTheme throws when the theme lacks the
     * attribute, so no picker is built in that case.
     */
    public static MaterialDatePicker<Long> buildDatePicker(Context context, long startDate) {
        MaterialDatePicker.Builder<Long>
                builder = buildDatePickerBuilder(startDate);

        CalendarConstraints.Builder
                constraintsBuilderRange = buildDateConstraints(startDate);

        builder.h(getDatePickerTheme(context));
        builder.setCalendarConstraints(constraintsBuilderRange.build());

        return builder.build();
    }

    /**
     * Read by the display, storage, parsing and time-picker helpers. The default is "24", and only
     * the exact value "24" means 24-hour mode.
     */
    public static boolean is24HourFormat(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String is24HourFormat =
                sharedPref.getString("time_12h_24h_format", "24");

        return is24HourFormat.equals("24");
    }

    /**
     * Parses a 12-hour "hh:mm aa" string in the US locale and returns the 24-hour hour or the
     * minute. "06:23 PM" gives 18 or 23, and "12:05 AM" gives 0 or 5. Both parsing and reading the
     * Calendar use the default time zone, so the hour is not shifted. Unparseable input gives 0.
     */
    public static int parseTimeAmPm(String timeAmPmStr, boolean getHour) {
        // E.g. timeAmPmStr can be "06:23 PM"
        DateFormat dateFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

        try {
            Date date = dateFormat.parse(timeAmPmStr);

            if (date != null) {
                long startTimeInMillis = date.getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTimeInMillis);
                if (getHour)
                    return calendar.get(Calendar.HOUR_OF_DAY);
                else
                    return calendar.get(Calendar.MINUTE);
            }
        } catch (ParseException exception) {
            return 0;
        }

        return 0;
    }
    /**
     * Chooses the parser by the current preference, so timeStr must be in the format the user
     * currently sees.
     */
    public static int getTimeComponentByFormat (
            Context context,
            String timeStr,
            boolean getHour
    ) {
        if (is24HourFormat(context))
            return getTimeComponent(timeStr, getHour);
        else
            return parseTimeAmPm(timeStr, getHour);
    }

    /**
     * Keeps the local calendar date of startDate and replaces its time. For example, 3 May
     * 14:37:12.500 with "08:15" becomes 3 May 08:15:00.000. An empty timeStr gives local midnight
     * of that day.
     */
    public static long applyTimeToMillis(
            String timeStr,
            long startDate
    ) {
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(startDate);
        oldCalendar.set(Calendar.HOUR_OF_DAY,
                getTimeComponent(timeStr, true));
        oldCalendar.set(Calendar.MINUTE,
                getTimeComponent(timeStr, false));
        oldCalendar.set(Calendar.SECOND, 0);
        oldCalendar.set(Calendar.MILLISECOND, 0);

        return oldCalendar.getTimeInMillis();
    }

    /**
     * The clock face defaults to 12-hour and switches to 24-hour only when is24HourFormat is true.
     * hour and minute preset the picker.
     */
    public static MaterialTimePicker
    buildTimePicker(Context context, int hour, int minute) {
        int timeFormat = TimeFormat.CLOCK_12H;
        if (AppUtils.is24HourFormat(context))
            timeFormat = TimeFormat.CLOCK_24H;

        return new MaterialTimePicker
                .Builder()
                .n(timeFormat) // we use 24h format or 12 hour with am/pm
                .k(hour)
                .m(minute)
                .l(0)
                .build();
    }

    /**
     * Deletes each entry in the app documents folder whose name is not in keptFiles, so an empty
     * set removes everything and a null set removes nothing. A missing or unreadable folder makes
     * listFiles return null, and the method returns early. File.delete removes subfolders only
     * when they are empty, and its result is ignored.
     */
    public static void deleteUnusedFiles(
            HashSet<String> keptFiles,
            Context context
    ) {
        File appDocumentsDir = getAppDocumentsDir(context);
        File[] files = appDocumentsDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file == null) continue;
            if (keptFiles != null && !keptFiles.contains(file.getName()))
                file.delete();
        }
    }

    /**
     * Expects the toolbar menu to contain the search item. The query is cleared with submit set to
     * true, so query listeners see the empty text before the view collapses. A search view that is
     * already collapsed is left alone.
     */
    public static void clearSearchView (MainActivity activity) {
        SearchView searchView = (SearchView) activity
                .getToolbar()
                .getMenu()
                .findItem(IdResIds.actionSearch)
                .getActionView();
        if (searchView == null)
            return;
        if (!searchView.isIconified()) {
            searchView.setQuery("", true);
            searchView.setIconified(true);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager =
                (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // If no view is focused, fall back to a new view to get a window token
        if (currentFocusedView == null) {
            currentFocusedView= new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                0);
    }

    public static Uri getRawResourceUri(Context context, String resourceName) {
        return Uri.parse("android.resource://"
                + context.getPackageName() + "/raw/" + resourceName);
    }

    /**
     * Uses the same provider authority as createOutputFile. A null file, or a file outside the
     * provider's configured paths (IllegalArgumentException), gives null instead of an exception.
     */
    public static Uri getFileProviderUri(Context context, File file) {
        if (file == null) return null;

        try {
            return FileProvider.getUriForFile(context,
                    "com.telrafen.android.pill.reminder.fileprovider",
                    file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Read back by isIntroductionMode, which treats a missing key as true.
     */
    public static void saveIntroductionMode(Context context, boolean onoff) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();
        sharedPreferencesEditor.putBoolean("introduction_mode", onoff);
        sharedPreferencesEditor.apply();
    }

    /**
     * Non-MainActivity activities are ignored. For MainActivity the app bar is expanded first,
     * then its floating action button is updated.
     */
    public static void refreshMainScreen (Activity activity) {
        if (activity instanceof MainActivity) {
            refreshMainActivity(activity);
            ((MainActivity)activity).getFab().s();
        }
    }

    /**
     * Returns the app documents folder, creating it if needed. Returns null only when it is
     * missing and mkdirs fails.
     */
    public static File getOrCreateDocumentsFolder(Context context) {
        File documentsFolder = getAppDocumentsDir(context);

        if (!documentsFolder.exists()) {
            if (!documentsFolder.mkdirs()) {
                return null;
            }
        }

        return documentsFolder;
    }

    /**
     * Scales by densityDpi / 160, the baseline density. For example, 16 dp at 480 dpi gives 16 × 3
     * = 48 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * App-specific folder under external Pictures, shared by getFileUriString, deleteUnusedFiles,
     * getOrCreateDocumentsFolder and getPngFile. This method only builds the path and does not
     * create the folder.
     */
    @NonNull
    public static File getAppDocumentsDir(Context context) {
        return new File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Pill Master Documents"
        );
    }

    /**
     * Creates an empty PNG entry and returns its content URI, or null if the resolver refuses the
     * insert. The image bytes have to be written through the returned URI.
     */
    public static Uri insertImageToMediaStore(Context context, String fileName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        // Save images in the DCIM/Pill Master Documents folder
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM
                + "/Pill Master Documents");

        return resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Builds documentFileName + ".png" inside the documents folder, creating the folder if needed.
     * The file itself is not created. Returns null when the folder cannot be made.
     */
    public static File getPngFile(Context context, String documentFileName) {
        File documentsFolder = getOrCreateDocumentsFolder(context);
        if (documentsFolder == null) return null;

        return new File(documentsFolder, documentFileName + ".png");
    }

    /**
     * Places the stored 24-hour time on today's date only to format it. "18:05" gives "06:05 PM",
     * and an empty string gives "12:00 AM".
     */
    public static String formatTime12h(String hhmmStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);

        // Convert to 12h time format
        return sdf.format(new Date(applyTimeToMillis(hhmmStr, System.currentTimeMillis())));
    }

    /**
     * Stored strings are already 24-hour, so in 24-hour mode they are shown unchanged.
     */
    public static String formatTimeForDisplay(Context context, String hhmmStr) {
        if (AppUtils.is24HourFormat(context))
            return hhmmStr;
        else
            return formatTime12h(hhmmStr);
    }

    public static boolean isIntroductionMode(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("introduction_mode", true);
    }

    /**
     * Missing key means notifications are not repeated.
     */
    public static boolean isRepeatNotifications(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("repeat_notifications", false);
    }

    public static void saveAccountEmail(Context context, String account) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();

        sharedPreferencesEditor.putString("account_email", account);

        sharedPreferencesEditor.apply();
    }

    /**
     * The id is stored as a string. getCurrentPerson parses it back and uses 1 when nothing is
     * stored.
     */
    public static void saveCurrentPerson(Context context, long currentPerson) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();

        sharedPreferencesEditor.putString("current_person", Long.toString(currentPerson));

        sharedPreferencesEditor.apply();
    }

    /**
     * A missing or empty value gives person 1.
     */
    public static long getCurrentPerson(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String currentPersonStr = sharedPref.getString("current_person", "");
        long currentPersonNum = 1;
        if (!currentPersonStr.isEmpty()) {
            currentPersonNum = Long.parseLong(currentPersonStr);
        }
        return currentPersonNum;
    }

    /**
     * Turns a 12-hour string into the stored 24-hour form by parsing it twice, so "06:23 PM" gives
     * "18:23". Unparseable input gives "00:00".
     */
    public static String formatStoredTimeString(String hhmmStr) {
        // Convert to 24h time format
        final int hours = parseTimeAmPm(hhmmStr, true);
        final int minutes = parseTimeAmPm(hhmmStr, false);

        return formatTime(hours, minutes);
    }

    /**
     * Inverse of formatTimeForDisplay. In 12-hour mode the picked text is turned into the 24-hour
     * form before it is stored.
     */
    public static String formatTimeForStorage(Context context, String hhmmStr) {
        if (AppUtils.is24HourFormat(context))
            return hhmmStr;
        else
            return formatStoredTimeString(hhmmStr);
    }

    /**
     * Formats a 24-hour hour and minute as 12-hour text, using today's date only to build the
     * Date. (0, 30) gives "12:30 AM", and (13, 5) gives "01:05 PM".
     */
    public static String formatTimeOfDay(int hours, int minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);

        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(System.currentTimeMillis());
        oldCalendar.set(Calendar.HOUR_OF_DAY, hours);
        oldCalendar.set(Calendar.MINUTE, minutes);
        oldCalendar.set(Calendar.SECOND, 0);
        oldCalendar.set(Calendar.MILLISECOND, 0);

        // Convert to 12h time format
        return sdf.format(new Date(oldCalendar.getTimeInMillis()));
    }

    /**
     * Shows the ad container, registers the headline, body, media and button views with adView,
     * fills their text from the ad, and then attaches the ad. setNativeAd comes after the asset
     * views are registered, so the ad view binds to views that are already in place. The logo is
     * shown only when the ad provides an image, and GONE otherwise, so it takes no space.
     * adFromView is optional, and null is allowed.
     */
    public static void bindNativeAdView(
            TextView headline,
            TextView body,
            ImageView logo,
            MediaView mediaView,
            Button button,
            NativeAd nativeAd,
            ConstraintLayout nativeAdLayout,
            NativeAdView adView,
            TextView adFromView
    )
    {
        nativeAdLayout.setVisibility(View.VISIBLE);
        String headlineStr = nativeAd.c();
        String action = nativeAd.b();
        String adBody = nativeAd.a();
        NativeAd.Image adLogo = nativeAd.d();

        adView.setCallToActionView(button);
        adView.setHeadlineView(headline);
        adView.setMediaView(mediaView);
        adView.setBodyView(body);
        headline.setText(headlineStr);
        body.setText(adBody);
        button.setText(action);
        if (adLogo != null) {
            logo.setVisibility(View.VISIBLE);
            logo.setImageDrawable(adLogo.getDrawable());
        } else {
            logo.setVisibility(View.GONE);
        }

        adView.setNativeAd(nativeAd);

        if (adFromView != null)
            adFromView.setVisibility(View.GONE);

        adView.setVisibility(View.VISIBLE);
    }
}
