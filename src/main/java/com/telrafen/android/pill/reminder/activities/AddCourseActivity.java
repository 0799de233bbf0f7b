/*
 * Drives one form for adding, editing or viewing an archived course: medicine, start date, length,
 * dosage, takes per day, interval, take type and a schedule of exact times, sleep names or meal
 * names, plus attached images. Chip-group listeners keep the visible selectors and the time fields
 * in step with the choices, and InputHelper objects pair each preset chip group with its custom
 * text field. On save, saveCourse reads every widget, builds a DoseScheduler through
 * applyRulesFromUi, validates, and returns a CourseInfo in the result intent. onCreate restores
 * state saved by onSaveInstanceState, or fills the form from the launching intent, and re-attaches
 * listeners to date or time pickers still on screen. Image picking and native ads are forwarded to
 * ImagePickerHelper and NativeAdHelper through the implemented callback interfaces.
 */
package com.telrafen.android.pill.reminder.activities;

import app.alarm.DosageResources;
import app.alarm.DoseScheduler;
import app.alarm.NamedValue;
import dialog.AlertDialogBuilder;
import input.InputHelper;
import types.OperationType;
import enums.ViewType;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.nativead.StyleResIds;
import app.quasatra.ui.ImagePickerCallbacks;
import app.quasatra.ui.ImagePickerHelper;
import app.quasatra.ui.NativeAdHelper;
import app.quasatra.ui.NativeAdPresenter;
import app.settings.AddOptionsBottomSheet;
import app.settings.CourseChooserBottomSheet;
import color.ContextColors;
import app.ui.adapters.ImageGridAdapter;
import app.util.AppUtils;

import labels.DurationLabels;
import labels.TakeClockLabels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.telrafen.android.pill.reminder.data.CourseInfo;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AddCourseActivity extends AppCompatActivity implements
        ImagePickerCallbacks, NativeAdPresenter {
    private CoordinatorLayout coordinatorLayout;
    private MaterialToolbar toolbar;
    private ConstraintLayout contentLayout;

    private ExtendedFloatingActionButton fab;
    private ImageView medImage;
    private CourseChooserBottomSheet selectInfoSheet;

    private TextInputLayout nameLayout;
    private TextInputEditText nameInput;
    private TextInputLayout dateLayout;
    private TextInputEditText dateInput;
    private TextInputLayout notesLayout;
    private TextInputEditText notesInput;

    private ChipGroup lengthUnitChips;
    private ChipGroup lengthChips;
    private TextInputLayout lengthLayout;
    private TextInputEditText lengthInput;
    private ChipGroup dosageChips;
    private TextInputLayout dosageLayout;
    private TextInputEditText dosageInput;
    private TextInputLayout timesLayout;
    private TextInputEditText timesInput;
    private ChipGroup intervalChips;
    private TextInputLayout intervalLayout;
    private TextInputEditText intervalInput;
    private SwitchMaterial unlimitedSwitch;
    private ChipGroup takesCountChips;
    private TextInputLayout takesCountLayout;
    private TextInputEditText takesCountInput;
    private ChipGroup takeTypeChips;
    private ChipGroup sleepNameChips;

    private ConstraintLayout timingContainer;
    private ChipGroup mealTimeChips;
    private ChipGroup mealNameChips;
    private ConstraintLayout optionsContainer;
    private LinearLayout exactTimesLayout;
    private TextView exactHintView;
    private ConstraintLayout intervalContainer;

    private Button addImageButton;
    private AddOptionsBottomSheet imageSourceSheet;
    private RecyclerView imageList;
    private ImageGridAdapter imageAdapter;

    private ConstraintLayout adContainer;
    private TextView adTextView;
    private NativeAdView adView;

    /**
     * Start date as UTC milliseconds from the date picker; -1 means no date, which setDate shows
     * as an empty field and showDatePicker opens on today.
     */
    private long selectedDate;
    private DateFormat dateFormat;
    private MaterialTimePicker timePicker;
    private MaterialDatePicker<Long> datePicker;

    /**
     * Camera target set by setCameraImageUri; kept in instance state so it survives recreation
     * while the camera is open, then handed to handleActivityResult.
     */
    private Uri pendingUri;
    /**
     * Camera file set by setCameraImageFile; saved by absolute path and rebuilt as a File in
     * onCreate.
     */
    private File pendingFile;
    /**
     * Returned by getImageViewerLauncher; null until the end of onCreate, where it is created
     * after the image adapter exists.
     */
    private ActivityResultLauncher<Intent> intentLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher;

    /**
     * Read without a null check by saveCourse and onSaveInstanceState, so onCreate sets it on each
     * of its three paths: restored from its key, from the edited course, or "med_general" for a
     * new one.
     */
    private DosageResources selectedMed;
    /**
     * Course from the intent in edit mode or from saved state; null when adding. saveCourse reads
     * its id only for EDIT_OPERATION, and onMoveToActiveClicked sends it back as is.
     */
    private CourseInfo courseInfo;
    /**
     * Position in the caller's list of the course being edited, returned unchanged in the save
     * result; stays -1 when adding.
     */
    private int editItemPosition = -1;
    /**
     * Both defaults are overwritten in onCreate from ordinals in the intent or the saved state.
     */
    private OperationType operationType = OperationType.ADD_OPERATION;
    private ViewType viewType = ViewType.COURSES_ACTIVE;

    /**
     * Storage-format times indexed from 0, one per exact-time field; a slot may hold "" when not
     * set yet. populateTimeFields reads it to prefill fields, and setExactTakeTime writes it.
     */
    private ArrayList<String> exactTakeTimes;
    /**
     * 0-based index of the time field whose picker was opened last, or -1; saved in state so
     * populateTimeFields can re-attach a listener to a picker still shown after recreation.
     */
    private int exactTimeUnderEdit = -1;
    /**
     * Text of the checked length chip; saved in state and passed to populateChips so the same
     * preset is re-checked after a unit change.
     */
    private String courseLength;
    /**
     * Text of the checked dosage chip; saved in state and used to re-check it when the dosage
     * chips are rebuilt on restore.
     */
    private String dosageParam;

    /**
     * Each helper couples a chip group with its custom input layout and field, as wired in
     * onCreate; only the dosage helper also has a second layout and field.
     */
    private InputHelper lengthHelper;
    private InputHelper dosageHelper;
    private InputHelper intervalHelper;
    private InputHelper takesCountHelper;

    /**
     * Opens the date picker on the current date and returns it so the caller can keep it in the
     * datePicker field.
     */
    private MaterialDatePicker<Long> showDatePicker() {
        MaterialDatePicker<Long> datePicker;
        Date date;

        // With no date chosen the picker starts on today at UTC midnight, the same form of value
        // the picker returns.
        date = selectedDate == -1 ?
                new Date(MaterialDatePicker.todayInUtcMilliseconds()) :
                new Date(selectedDate);

        datePicker = AppUtils.buildDatePicker(this, date.getTime());

        // The picked value is UTC midnight, and dateFormat is set to UTC in onCreate, so the shown
        // day matches the picked one in any device time zone.
        datePicker.addOnPositiveButtonClickListener(newDateTimeStamp -> {
            selectedDate = newDateTimeStamp;
            dateInput.setText(dateFormat.format(new Date(selectedDate)));
        });

        // The tag is looked up in onCreate to find the dialog again after recreation, because this
        // lambda is not kept with the dialog.
        datePicker.show(getSupportFragmentManager(), "com.telrafen.android.pill.reminder.action_DATE_DIALOG");

        return datePicker;
    }

    /**
     * Opens a time picker for one exact-time field; position is the 1-based field number, so field
     * 1 writes index 0 of exactTakeTimes.
     */
    private MaterialTimePicker showTimePicker(EditText timeInput, int position) {
        MaterialTimePicker timePicker;
        String timeKey;
        int hour;
        int minute;

        // The field holds the display form of a time; AppUtils splits it into hour and minute so
        // the picker opens on the current value.
        timeKey = timeInput.getText().toString();
        hour = AppUtils.getTimeComponentByFormat(this, timeKey, true);
        minute = AppUtils.getTimeComponentByFormat(this, timeKey, false);
        timePicker = AppUtils.buildTimePicker(this, hour, minute);

        timePicker.addOnPositiveButtonClickListener((View v) -> {
            int pickedHour;
            int pickedMinute;
            String timeStorageKey;

            pickedHour = timePicker.getHour();
            pickedMinute = timePicker.getMinute();
            // The storage key from formatTime is what exactTakeTimes keeps, while the field shows
            // formatTimeForDisplay of it; applyRulesFromUi later turns the display text back with
            // formatTimeForStorage.
            timeStorageKey = AppUtils.formatTime(pickedHour, pickedMinute);

            timeInput.setText(AppUtils.formatTimeForDisplay(this, timeStorageKey));
            // position - 1 turns the 1-based field number into the 0-based list index.
            setExactTakeTime(timeStorageKey, position - 1);
        });

        // Set before show, so onSaveInstanceState can record which field owns the dialog if the
        // activity is recreated while it is open.
        exactTimeUnderEdit = position - 1;

        // Same tag that populateTimeFields looks up to re-attach onTimeFieldPicked after
        // recreation.
        timePicker.show(getSupportFragmentManager(), "com.telrafen.android.pill.reminder.action_TIME_DIALOG");

        return timePicker;
    }

    /**
     * Stores time at a 0-based position, creating the list on first use.
     */
    private void setExactTakeTime(String time, int position) {
        int index;

        if (exactTakeTimes == null) {
            exactTakeTimes = new ArrayList<>();
        }

        // Pads with empty strings so position is a valid index before set; set on an index at or
        // past the size would throw IndexOutOfBoundsException.
        if (position >= exactTakeTimes.size()) {
            for (index = exactTakeTimes.size() - 1; index <= position; index++) {
                exactTakeTimes.add("");
            }
        }

        exactTakeTimes.set(position, time);
    }

    /**
     * Disables every descendant of root depth first, for the read-only archive view.
     */
    private void disableViews(ViewGroup root) {
        int index;
        View currentView;

        for (index = 0; index < root.getChildCount(); index++) {
            // Any view that is not the ad container is disabled, whether or not it is a group.
            currentView = root.getChildAt(index);

            // The ad container stays enabled
            if (currentView instanceof ConstraintLayout &&
                            currentView.getId() == IdResIds.adContainer) {
                continue;
            } else {
                currentView.setEnabled(false);
            }

            // Recursion reaches nested inputs; because the ad container branch uses continue,
            // neither it nor any of its children is disabled.
            if (currentView instanceof ViewGroup) {
                disableViews((ViewGroup) currentView);
            }
        }
    }

    /**
     * Fills doseScheduler from the widgets that belong to its type, which saveCourse set from the
     * take-type key. For "exact" it reads every time field, for "by_sleep" the checked sleep
     * chips, for "by_meal" one meal time and the checked meal chips; any other type gets nothing
     * here.
     */
    public void applyRulesFromUi(Context context, DoseScheduler doseScheduler,
                                 LinearLayout exactTimesLayout, ChipGroup sleepNameChips,
                                 ChipGroup mealTimeChips, ChipGroup mealNameChips) {
        if (doseScheduler.getType().equals("exact")) {
            ArrayList<String> times = new ArrayList<>();
            // Only TextInputLayout children count, the same children populateTimeFields creates
            // and removes.
            for (int i = 0; i < exactTimesLayout.getChildCount(); i++) {
                View child = exactTimesLayout.getChildAt(i);
                if (child instanceof TextInputLayout) {
                    String timeText = ((TextInputLayout) child).getEditText()
                            .getText().toString();
                    // Empty fields are skipped, so three fields with one blank give a list of two
                    // times; validateTimeFields marks the blank one separately.
                    if (!timeText.isEmpty()) {
                        // The field shows the display form; it is converted back to the storage
                        // form that formatTime produces in the picker listeners.
                        String formattedTime = AppUtils.formatTimeForStorage(context, timeText);
                        times.add(formattedTime);
                    }
                }
            }
            doseScheduler.setExactTimes(times);
        } else if (doseScheduler.getType().equals("by_sleep")) {
            // Sleep names come from sleepNameChips. restoreRulesToUi uses the same group, and the two
            // must stay in step.
            doseScheduler.setSleepNames(collectCheckedChipNames(context, sleepNameChips));
        } else if (doseScheduler.getType().equals("by_meal")) {
            // The checked chip label is turned into its key, so what is stored does not depend on
            // the display language; restoreRulesToUi turns it back into a label.
            String mealName = AppUtils.getCheckedChipText(mealTimeChips);
            String mealKey = TakeClockLabels.findTakeClockTimeKey(context, mealName);
            doseScheduler.setMealName(mealKey);
            // In meal mode, mealTimeChips gives one checked key and mealNameChips gives the list set
            // as meal names. restoreRulesToUi mirrors this mapping.
            doseScheduler.setMealNames(collectCheckedChipNames(context, mealNameChips));
        }
    }

    /**
     * Reverse of applyRulesFromUi: shows a parsed schedule in the widgets of its type.
     */
    public void restoreRulesToUi(Context context, DoseScheduler doseScheduler,
                                 LinearLayout exactTimesLayout, ChipGroup sleepNameChips,
                                 ChipGroup mealTimeChips, ChipGroup mealNameChips) {
        String type = doseScheduler.getType();
        if (type.equals("exact")) {
            ArrayList<String> times = doseScheduler.getExactTimes();
            // Only creates as many fields as there are saved times; their texts come from
            // exactTakeTimes, so that list must be set first, as onCreate does right before
            // calling this.
            populateTimeFields(exactTimesLayout, times.size());
        } else if (type.equals("by_sleep")) {
            checkChipsByNames(context, sleepNameChips, doseScheduler.getSleepNames());
        } else if (type.equals("by_meal")) {
            // The stored key is turned into its current label, because checkChipByText matches
            // chips by their visible text.
            String mealName = TakeClockLabels.getTakeClockTimeLabel(context,
                    doseScheduler.getMealName());
            AppUtils.checkChipByText(mealTimeChips, mealName);
            checkChipsByNames(context, mealNameChips, doseScheduler.getMealNames());
        }
    }

    /**
     * Returns the keys of all checked chips in the group, in the order getCheckedChipIds gives
     * them.
     */
    private ArrayList<String> collectCheckedChipNames(Context context,
                                                      ChipGroup chipGroup) {
        ArrayList<String> names = new ArrayList<>();
        for (Integer checkedId : chipGroup.getCheckedChipIds()) {
            Chip chip = chipGroup.findViewById(checkedId);
            // An id that no longer maps to a chip in the group is skipped instead of throwing.
            if (chip != null) {
                names.add(TakeClockLabels.findTakeClockTimeKey(context, chip.getText().toString()));
            }
        }
        return names;
    }

    /**
     * Checks exactly the chips whose key is in names; both sides are compared as keys, so a label
     * in another language still matches.
     */
    private void checkChipsByNames(Context context, ChipGroup chipGroup,
                                   ArrayList<String> names) {
        // Previous checks are cleared first, so chips not in names end up unchecked.
        chipGroup.clearCheck();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View child = chipGroup.getChildAt(i);
            if (child instanceof Chip) {
                Chip chip = (Chip) child;
                String chipLabel = TakeClockLabels.findTakeClockTimeKey(context, chip.getText().toString());
                if (names.contains(chipLabel)) {
                    chipGroup.check(chip.getId());
                }
            }
        }
    }

    /**
     * Reads the form, validates it and sets the activity result; returns false after showing an
     * error dialog, so the caller stays on the form. True means either a result was set or an
     * untouched introductory course was dropped with no result.
     */
    public boolean saveCourse() {
        long saveId;
        String courseName;
        String courseDescription;
        String medKey;
        long from;
        int duration;
        String durationUnit;
        String durationUnitLabel;
        int takesPerDay;
        int interval;
        String dosage;
        String rulesJson;
        String comment;
        String attachedFiles;
        DoseScheduler doseScheduler;
        String takeType;
        CourseInfo info;
        Intent data;
        boolean hasValidLength;
        boolean hasValidDosage;
        boolean hasValidInterval;
        boolean hasValidExactTakes;
        boolean hasValidExactTimes;
        String validationError;

        // Save Id if Edit operation
        saveId = operationType ==
                OperationType.EDIT_OPERATION
                        ? courseInfo.getId() : -1;

        // Read the data from the UI
        courseName = nameInput.getText().toString().trim();
        // With an empty name the course is named after the selected medicine; the introductory
        // check below relies on this.
        courseDescription = courseName.isEmpty() ? getString(selectedMed.getStringId()) : courseName;
        comment = notesInput.getText().toString();
        medKey = selectedMed.getKey();
        // May be -1 if no date was ever set; it is stored as is.
        from = selectedDate;

        duration = lengthHelper.getValue();
        durationUnitLabel = AppUtils.getCheckedChipText(lengthUnitChips);
        // The chip label is turned into a stored key, the reverse of getDurationLabel used when
        // editing.
        durationUnit = DurationLabels.findDurationKey(this, durationUnitLabel);

        dosage = dosageHelper.getText().trim();

        interval = intervalHelper.getValue();

        // -1 marks an unlimited course; it also skips the takes-count, time and schedule checks
        // below.
        takesPerDay = unlimitedSwitch.isChecked() ? -1 : takesCountHelper.getValue();

        takeType = AppUtils.getCheckedChipText(takeTypeChips);
        // The same key is both stored as the take type and given to DoseScheduler as its type, so
        // it must match the "exact", "by_sleep" and "by_meal" values tested in applyRulesFromUi.
        takeType = TakeClockLabels.findTakeClockTimeKey(this, takeType);

        // Read the DoseScheduler from the UI
        doseScheduler = new DoseScheduler(takeType);
        applyRulesFromUi(this, doseScheduler,
                exactTimesLayout, sleepNameChips, mealTimeChips, mealNameChips);

        // Do the validations and create the Event info
        hasValidLength = lengthHelper.validate(true);
        // All three are validated first, but the length and interval results are used only for a
        // limited course.
        hasValidDosage = dosageHelper.validate(false);
        hasValidInterval = intervalHelper.validate(true);

        // Dosage is required for every course, unlimited ones included, so this check comes before
        // the unlimited branch.
        if (!hasValidDosage) {
            // Invalid dosage, stop execution and display a message
            new AlertDialogBuilder(this)
                    .setTitle(getString(StringResIds.validationErrorTitle))
                    .setMessage(getString(StringResIds.missingDataMessage))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Simply dismiss
                    })
                    .setIcon(DrawableResIds.errorIcon)
                    .show();

            return false;
        }

        // Only a limited course needs a valid takes count, filled exact times and a schedule that
        // passes its own validation.
        if (takesPerDay != -1) {
            hasValidExactTakes = takesCountHelper.validate(true);
            // Every empty time field gets its error set here, so the user sees all of them at
            // once.
            hasValidExactTimes = validateTimeFields(doseScheduler, exactTimesLayout);
            // Returns a message or null; it is given the same two containers whose background the
            // change listeners reset.
            validationError = doseScheduler.validate(this, takesPerDay, optionsContainer, timingContainer);

            // Missing field data is reported first; the scheduler's own message is shown only when
            // all fields are valid.
            if (!(hasValidLength && hasValidInterval && hasValidExactTakes && hasValidExactTimes)) {
                // Limited with incomplete data, stop execution and display a message
                new AlertDialogBuilder(this)
                        .setTitle(getString(StringResIds.validationErrorTitle))
                        .setMessage(getString(StringResIds.missingDataMessage))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // Simply dismiss
                        })
                        .setIcon(DrawableResIds.errorIcon)
                        .show();

                return false;
            } else if (validationError != null) {
                new AlertDialogBuilder(this)
                        .setTitle(getString(StringResIds.validationErrorTitle))
                        .setMessage(validationError)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // Simply dismiss
                        })
                        .setIcon(DrawableResIds.errorIcon)
                        .show();

                return false;
            }
        }

        // The scheduler is stored as JSON; onCreate reads it back with DoseScheduler.parse when
        // editing.
        rulesJson = doseScheduler.toJson();

        attachedFiles = imageAdapter.getImagesJson();

        // The last argument stamps the save time; saveId is -1 for a new course.
        info = new CourseInfo(saveId,
                AppUtils.getCurrentPerson(this),
                medKey,
                courseDescription,
                from,
                duration, durationUnit, dosage,
                interval,
                takesPerDay,
                takeType,
                rulesJson,
                comment,
                attachedFiles,
                System.currentTimeMillis());

        // **** BEGIN for Introductory event, check if changes from default         ****
        if (saveId == -1 &&
                // description is the same as the selected medicine name
                // or empty
                courseDescription.equals(
                        getString(selectedMed.getStringId())) &&
                // medicine is generic so no details here
                medKey.equals("med_general") &&
                // default date
                from == MaterialDatePicker.todayInUtcMilliseconds() &&
                // no comment
                comment.isEmpty() &&
                // one image - the default
                imageAdapter.getItems().size() == 1) {
            // An untouched new course with the default medicine, today's date, no notes and one
            // image returns true without a result, so onSaveClicked finishes and the caller gets
            // no course.
            return true;
        }
        // **** END for Introductory Event, check if changes from default           ****

        data = new Intent();
        // The caller reads the course, the list position and the operation type from these extras.
        data.setAction("com.telrafen.android.pill.reminder.action.SEND_EVENT_INFO_RESULT");
        data.putExtra("com.telrafen.android.pill.reminder.action.EVENT_INFO_RESULT", info);
        data.putExtra("com.telrafen.android.pill.reminder.action.EDIT_RESULT_ITEM_POSITION", editItemPosition);
        // Sent as an ordinal; the receiver must map it back with the same OperationType order, as
        // onCreate does for its own input.
        data.putExtra("com.telrafen.android.pill.reminder.action.EDIT_RESULT_OPERATION_TYPE", operationType.ordinal());
        // Set before onSaveClicked calls finish, so the caller receives it.
        setResult(Activity.RESULT_OK, data);

        return true;
    }

    /**
     * Marks empty exact-time fields with an error and clears it from filled ones; true when none
     * are empty or the type is not "exact".
     */
    public boolean validateTimeFields(DoseScheduler doseScheduler,
                                      LinearLayout exactTimesLayout) {
        boolean result = true;
        boolean isExact = doseScheduler.getType().equals("exact");

        // Other schedule types have no time fields to check.
        if (!isExact) {
            return true;
        }
        // The loop does not stop at the first empty field, so every field's error state is
        // refreshed.
        for (int i = 0; i < exactTimesLayout.getChildCount(); i++) {
            View child = exactTimesLayout.getChildAt(i);
            if (child instanceof TextInputLayout) {
                TextInputLayout til = (TextInputLayout) child;
                String timeText = til.getEditText().getText().toString();
                if (timeText.isEmpty()) {
                    til.setError(getString(StringResIds.emptyTimeError));
                    result = false;
                } else {
                    til.setError(null);
                }
            }
        }
        return result;
    }

    /**
     * This and the other callback methods below forward to ImagePickerHelper, passing this
     * activity as the callback object.
     */
    @Override
    public void addImage(Context context, Uri uri, ImageGridAdapter imageGridAdapter,
                         Button addButton, RecyclerView imageList, int imageIndex) {
        ImagePickerHelper.handleGalleryResult(this, context, uri, imageGridAdapter, addButton, imageList, imageIndex);
    }

    @Override
    public void setCameraImageUri(Uri uri) {
        // Kept until the camera returns; see pendingUri.
        pendingUri = uri;
    }

    @Override
    public void setCameraImageFile(File file) {
        pendingFile = file;
    }

    @Override
    public void refreshImageList(ImageGridAdapter imageGridAdapter, Button addButton,
                                 RecyclerView imageList) {
        ImagePickerHelper.updateImageVisibility(this, imageGridAdapter, addButton, imageList);
    }

    /**
     * Null if called before onCreate has created the launchers.
     */
    @Override
    public ActivityResultLauncher<Intent> getImageViewerLauncher() {
        return intentLauncher;
    }

    @Override
    public ActivityResultLauncher<PickVisualMediaRequest> getGalleryLauncher() {
        return galleryLauncher;
    }

    @Override
    public void openCamera(Activity activity) {
        // Forwarded with this as the callback, so the helper can report the camera target through
        // setCameraImageUri and setCameraImageFile.
        ImagePickerHelper.launchCamera(this, activity);
    }

    @Override
    public void showOptionsSheet(AppCompatActivity activity,
                                 AddOptionsBottomSheet imageSourceSheet) {
        ImagePickerHelper.showSelectInfoSheet(this, activity, imageSourceSheet);
    }

    @Override
    public void onAddOptionSelected(Activity activity, NamedValue desiredFeature) {
        ImagePickerHelper.onBottomSheetItemSelected(this, activity, desiredFeature);
    }

    /**
     * Called from onActivityResult with the pending camera target saved before the camera was
     * opened.
     */
    public void handleActivityResult(Context context, File file, Uri uri,
                                     ImageGridAdapter imageGridAdapter, Button addButton,
                                     RecyclerView imageList, int requestCode, int resultCode,
                                     Intent data) {
        ImagePickerHelper.handleCameraResult(this, context, file, uri, imageGridAdapter, addButton,
                imageList, requestCode, resultCode, data);
    }

    /**
     * Called from onRequestPermissionsResult before the platform's own handling.
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions,
                                       int[] grantResults) {
        ImagePickerHelper.onRequestPermissionsResult(this, activity, requestCode, permissions, grantResults);
    }

    /**
     * Sets the date and its field together; -1 clears the field.
     */
    public void setDate(long dateTs) {
        selectedDate = dateTs;

        if (selectedDate != -1) {
            dateInput.setText(dateFormat.format(new Date(selectedDate)));
        } else {
            dateInput.setText("");
        }
    }

    /**
     * Shows the medicine icon and rebuilds the dosage chips from its dosage list. setName fills
     * the name only in introduction mode; check focuses the name field only outside it.
     */
    public void setSelectedMed(DosageResources med, boolean check, boolean setName) {
        medImage.setImageResource(med.getIconId());
        selectedMed = med;
        // checked is null, so the first dosage chip is checked after each change of medicine.
        populateChips(this, dosageChips, selectedMed.getDosagesId(), StringResIds.customOption, null);
        if (AppUtils.isIntroductionMode(this)) {
            if (setName) {
                nameInput.setText(getString(selectedMed.getStringId()));
            }
        } else {
            if (check) {
                nameInput.requestFocus();
            }
        }
    }

    /**
     * Replaces only the Chip children of group, leaving any other children in place. arrayId -1
     * leaves the group with no chips. If checked is null or not among the texts, the first chip is
     * checked. Otherwise every chip with that text is checked.
     */
    public void populateChips(Context context, ChipGroup group, int arrayId, int otherStrId,
                              String checked) {
        ArrayList<String> chipTexts;
        ArrayList<Chip> chips;
        LayoutInflater inflater;
        boolean firstAdded = true;
        boolean valueChecked;

        // arrayId -1 gives an empty list, and then the custom option is not added either.
        if (arrayId != -1) {
            chipTexts = new ArrayList<>(
                    Arrays.asList(context.getResources().getStringArray(arrayId)));
        } else {
            chipTexts = new ArrayList<>();
        }

        // Chips are collected first and removed after, because removing inside the index loop
        // would shift the children and skip some.
        chips = new ArrayList<>();
        for (int chipIndex = 0; chipIndex < group.getChildCount(); chipIndex++) {
            View maybeChip = group.getChildAt(chipIndex);

            if (maybeChip instanceof Chip) {
                chips.add((Chip) maybeChip);
            }
        }
        for (Chip c : chips) {
            group.removeView(c);
        }

        // Inflating with the group's context keeps the group's theme on the new chips.
        inflater = LayoutInflater.from(group.getContext());

        // Add the 'other' value if needed
        if (arrayId != -1 && otherStrId != -1) {
            // The custom option is always last; a three-entry array gives four chips.
            chipTexts.add(context.getResources().getString(otherStrId));
        }

        // contains(null) is false, so a null checked takes the same path as an unknown text.
        valueChecked = chipTexts.contains(checked);

        // Add the chips
        for (String chipText : chipTexts) {
            // Inflated without attaching and added by hand so the chip gets a generated id that
            // group.check can use.
            Chip chip = (Chip) inflater.inflate(LayoutResIds.chipItem, group, false);
            chip.setText(chipText);
            group.addView(chip);

            // For texts 1, 2, Custom: checked "5" or null checks only chip 1; checked "2" checks
            // only chip 2.
            if (checked == null || !valueChecked) {
                if (firstAdded) {
                    group.check(chip.getId());
                    firstAdded = false;
                }
            } else {
                if (chipText.equals(checked)) {
                    group.check(chip.getId());
                }
            }
        }

        // The chips just added are enabled, so an archive view must be disabled again after every
        // rebuild.
        if (viewType == ViewType.COURSES_ARCHIVE) {
            disableViews(contentLayout);
        }
    }

    /**
     * Rebuilds the exact-time fields to count entries, prefilled from exactTakeTimes, and
     * re-attaches a listener to a time picker still on screen.
     */
    public void populateTimeFields(LinearLayout timesLayout, int count) {
        ArrayList<TextInputLayout> fields;
        LayoutInflater inflater;
        int index;
        TextInputLayout timePickerHolder = null;

        fields = new ArrayList<>();
        // Only TextInputLayout children are removed, so other children of the layout stay;
        // collected first for the same reason as in populateChips.
        for (int excludeIndex = 0; excludeIndex < timesLayout.getChildCount(); excludeIndex++) {
            View maybeTextInput = timesLayout.getChildAt(excludeIndex);
            if (maybeTextInput instanceof TextInputLayout) {
                fields.add((TextInputLayout) maybeTextInput);
            }
        }

        for (TextInputLayout c : fields) {
            timesLayout.removeView(c);
        }

        // -1 leaves the layout with no time fields.
        if (count == -1) {
            return;
        }

        inflater = LayoutInflater.from(timesLayout.getContext());

        // Add the time pickers
        for (index = 0; index < count; index++) {
            // i is 1-based, used for the hint number and passed to showTimePicker, which converts
            // it back.
            int i = index + 1;
            TextInputLayout timeLayout = (TextInputLayout)
                    inflater.inflate(LayoutResIds.timeFieldItem, timesLayout, false);

            timeLayout.setHint(getString(StringResIds.timeFieldHint, i));

            // No input type and no key listener keep the keyboard away, so times can only be
            // entered through the picker.
            timeLayout.getEditText().setInputType(InputType.TYPE_NULL);
            timeLayout.getEditText().setKeyListener(null);
            // The picker opens on finger up; returning false lets the field still handle the touch
            // normally.
            timeLayout.getEditText().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    timePicker = showTimePicker(timeLayout.getEditText(), i);
                }
                return false;
            });

            // Fields beyond the stored list, or with an empty slot, stay blank.
            if (exactTakeTimes != null && index < exactTakeTimes.size()) {
                String exactTimeStr = !exactTakeTimes.get(index).isEmpty() ?
                        AppUtils.formatTimeForDisplay(this, exactTakeTimes.get(index))
                        : "";
                timeLayout.getEditText().setText(exactTimeStr);
            }

            // Finds the field that owned the picker open when the activity was saved.
            if (index == exactTimeUnderEdit) {
                timePickerHolder = timeLayout;
            }

            timesLayout.addView(timeLayout);
        }

        // Listeners added in showTimePicker are lost when the dialog is recreated, so one is added
        // again to the restored dialog.
        if (timePickerHolder != null) {
            // Re-attach the listener to a time picker that is still shown
            Fragment maybeTimePicker = getSupportFragmentManager()
                    .findFragmentByTag("com.telrafen.android.pill.reminder.action_TIME_DIALOG");

            if (maybeTimePicker instanceof MaterialTimePicker) {
                MaterialTimePicker timePicker = (MaterialTimePicker) maybeTimePicker;
                TextInputLayout timeLayout = timePickerHolder;
                timeLayout.getEditText().requestFocus();
                // onTimeFieldPicked writes to exactTimeUnderEdit, which was restored from saved
                // state.
                timePicker.addOnPositiveButtonClickListener(v -> onTimeFieldPicked(maybeTimePicker, timeLayout, v));
            }
        }

        // Newly inflated fields are enabled; the archive view disables them again.
        if (viewType == ViewType.COURSES_ARCHIVE) {
            disableViews(contentLayout);
        }
    }

    /**
     * Positive-button handler for a restored time picker; does the same as the listener in
     * showTimePicker, but takes the index from exactTimeUnderEdit.
     */
    private void onTimeFieldPicked(Fragment maybeTimePicker, TextInputLayout timeLayout, View v) {
        MaterialTimePicker timePicker = (MaterialTimePicker) maybeTimePicker;
        String timeKey = AppUtils.formatTime(timePicker.getHour(), timePicker.getMinute());
        timeLayout.getEditText().setText(AppUtils.formatTimeForDisplay(this, timeKey));
        setExactTakeTime(timeKey, exactTimeUnderEdit);
    }

    /**
     * Used by the save menu item and by system back for active courses; the form stays open when
     * saveCourse returns false.
     */
    public void onSaveClicked() {
        // Hide the virtual keyboard
        AppUtils.hideKeyboard(this);

        // Save the data and create the CourseInfo object
        if (!saveCourse()) {
            return;
        }

        // Leave
        finish();
    }

    /**
     * Tapping the medicine image reopens the chooser sheet that a new course shows on start.
     */
    private void onSelectInfoClicked(View view) {
        selectInfoSheet.show(getSupportFragmentManager(), "SelectInfoBottomSheet");
    }

    /**
     * readOnly comes from the archive view type, so archived courses show images without editing.
     */
    public ImageGridAdapter createImageHandler(Activity activity, @Nullable Bundle savedInstanceState,
                                               Button addImageButton, RecyclerView imageList,
                                               AddOptionsBottomSheet imageSourceSheet, boolean readOnly) {
        // Gets the saved state so the helper can restore the images saved under the image-list key
        // in onSaveInstanceState.
        return ImagePickerHelper.setupImageGrid(this, activity, savedInstanceState, addImageButton, imageList, imageSourceSheet, readOnly);
    }

    private void onAddImageClicked(View view) {
        showOptionsSheet(this, imageSourceSheet);
    }

    public ActivityResultLauncher createIntentLauncher(AppCompatActivity activity,
                                                           ImageGridAdapter imageAdapter,
                                                           Button addImageButton,
                                                           RecyclerView imageList) {
        // The launcher the helper registers is returned to callers as getImageViewerLauncher.
        return ImagePickerHelper.registerRemoveImageLauncher(this, activity, imageAdapter, addImageButton, imageList);
    }

    public ActivityResultLauncher createGalleryLauncher(AppCompatActivity activity,
                                                       ImageGridAdapter imageAdapter,
                                                       Button addImageButton,
                                                       RecyclerView imageList) {
        return ImagePickerHelper.registerMultiImagePicker(this, activity, imageAdapter, addImageButton, imageList);
    }

    /**
     * Window-insets listener for the toolbar: the combined insets are applied as top, left and
     * right margins.
     */
    private static WindowInsetsCompat applyTopInsets(View view, WindowInsetsCompat insets) {
        Insets innerPadding = insets.getInsets(WindowInsetsCompat.Type.e() |
                WindowInsetsCompat.Type.a());

        // Apply the insets as a margin to the view, on the top, left and right sides
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                view.getLayoutParams();
        mlp.topMargin = innerPadding.top;
        mlp.leftMargin = innerPadding.left;
        mlp.rightMargin = innerPadding.right;

        // The changed layout params must be set again for the new margins to take effect.
        view.setLayoutParams(mlp);

        // The insets are not passed down to descendant views
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Window-insets listener for the root layout: the combined insets are applied as left, right
     * and bottom margins.
     */
    private static WindowInsetsCompat applyBottomInsets(View view, WindowInsetsCompat insets) {
        Insets innerPadding = insets.getInsets(WindowInsetsCompat.Type.e() |
                WindowInsetsCompat.Type.a() |
                WindowInsetsCompat.Type.b());

        // Apply the insets as a margin to the view, on the left, right and bottom sides
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                view.getLayoutParams();
        mlp.leftMargin = innerPadding.left;
        mlp.rightMargin = innerPadding.right;
        mlp.bottomMargin = innerPadding.bottom;

        view.setLayoutParams(mlp);

        // The insets are not passed down to descendant views
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Chooses the preset length list for the checked unit and rebuilds the length chips,
     * re-checking courseLength when it is among them.
     */
    private void onLengthUnitChanged(ChipGroup group, List<Integer> chipIds) {
        int chipsId = -1;
        String chipText = AppUtils.getCheckedChipText(group);

        // Labels are compared with the current strings; a label matching none of the three leaves
        // chipsId at -1.
        if (chipText.equals(getString(StringResIds.firstLengthType))) {
            chipsId = LayoutResIds.firstLengthPresets;
        } else if (chipText.equals(getString(StringResIds.secondLengthType))) {
            chipsId = LayoutResIds.secondLengthPresets;
        } else if (chipText.equals(getString(StringResIds.thirdLengthType))) {
            chipsId = LayoutResIds.thirdLengthPresets;
        }

        // With chipsId -1 the group is emptied; otherwise the custom option is added and
        // courseLength or the first chip is checked.
        populateChips(this, lengthChips, chipsId, StringResIds.customOption, courseLength);
        // No unit matched, so both the chips and the custom length field are hidden.
        if (chipsId == -1) {
            lengthChips.setVisibility(View.GONE);
            lengthLayout.setVisibility(View.GONE);
        } else {
            lengthChips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * courseLength is saved in instance state and reused by onLengthUnitChanged to re-check the
     * preset.
     */
    private void onCourseLengthChanged(ChipGroup group, List<Integer> chipIds) {
        // Update the custom length input for the checked chip
        lengthHelper.bind(lengthChips, lengthLayout, null);

        // Set the new course length to member value
        courseLength = AppUtils.getCheckedChipText(group);
    }

    /**
     * Dosage uses both of its helper's layouts, the dosage field and the times field, when it
     * re-binds.
     */
    private void onDosageChanged(ChipGroup group, List<Integer> chipIds) {
        // Update the custom dosage inputs for the checked chip
        dosageHelper.bind(dosageChips, dosageLayout, timesLayout);

        // Set the new course dosage preset option to a member value
        dosageParam = AppUtils.getCheckedChipText(group);
    }

    /**
     * Resets both containers to the default background, re-binds the takes-count helper and
     * rebuilds the time fields to the new count.
     */
    private void onTakesCountChanged(ChipGroup group, List<Integer> chipIds) {
        optionsContainer.setBackgroundColor(
                ContextColors.resolveColor(this,
                        StyleResIds.defaultBackground,
                        -1));
        timingContainer.setBackgroundColor(
                ContextColors.resolveColor(this,
                        StyleResIds.defaultBackground,
                        -1));

        takesCountHelper.bind(takesCountChips, takesCountLayout, null);

        // Also update the time pickers to match the chosen number of takes
        int takesCount = takesCountHelper.getValue();
        // The count comes from the helper after bind, so it reflects the chip just checked or its
        // custom field.
        populateTimeFields(exactTimesLayout, takesCount);
    }

    /**
     * Shows only the selectors of the checked take type; a label matching none of the four
     * branches leaves the visibility unchanged.
     */
    private void onTakeTypeChanged(@NonNull ChipGroup group, @NonNull List<Integer> chipIds) {
        String checkedChipText;

        // Show the selectors that belong to the checked take type
        checkedChipText = AppUtils.getCheckedChipText(group);

        optionsContainer.setBackgroundColor(
                ContextColors.resolveColor(this,
                        StyleResIds.defaultBackground,
                        -1));
        timingContainer.setBackgroundColor(
                ContextColors.resolveColor(this,
                        StyleResIds.defaultBackground,
                        -1));

        // Without fixed times only the hint is shown.
        if (checkedChipText.equals(getString(StringResIds.takeTypeWithoutTimes))) {
            sleepNameChips.setVisibility(View.GONE);
            mealTimeChips.setVisibility(View.GONE);
            mealNameChips.setVisibility(View.GONE);
            exactTimesLayout.setVisibility(View.GONE);
            exactHintView.setVisibility(View.VISIBLE);
        } else if (checkedChipText.equals(getString(StringResIds.takeTypeExact))) {
            sleepNameChips.setVisibility(View.GONE);
            mealTimeChips.setVisibility(View.GONE);
            mealNameChips.setVisibility(View.GONE);
            exactHintView.setVisibility(View.GONE);
            exactTimesLayout.setVisibility(View.VISIBLE);
            // The exact-time fields are rebuilt to the current takes count each time this type is
            // chosen.
            int takesCount = takesCountHelper.getValue();
            populateTimeFields(exactTimesLayout, takesCount);
        }  else if (checkedChipText.equals(getString(StringResIds.takeTypeBySleep))) {
            sleepNameChips.setVisibility(View.VISIBLE);
            mealTimeChips.setVisibility(View.GONE);
            mealNameChips.setVisibility(View.GONE);
            exactTimesLayout.setVisibility(View.GONE);
            exactHintView.setVisibility(View.GONE);
        } else if (checkedChipText.equals(getString(StringResIds.takeTypeByMeal))) {
            sleepNameChips.setVisibility(View.GONE);
            mealTimeChips.setVisibility(View.VISIBLE);
            mealNameChips.setVisibility(View.VISIBLE);
            exactTimesLayout.setVisibility(View.GONE);
            exactHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Positive-button handler re-attached to a date picker restored after recreation; same effect
     * as the lambda in showDatePicker.
     */
    private void onDateRestored(Long selection) {
        selectedDate = selection;
        dateInput.setText(dateFormat.format(new Date(selectedDate)));
    }

    /**
     * Shows the interval and takes-count controls only for a limited course; saveCourse stores -1
     * takes per day while the switch is on.
     */
    private void onUnlimitedToggled(@NonNull CompoundButton buttonView,
                                    boolean isChecked) {
        optionsContainer.setBackgroundColor(
                ContextColors.resolveColor(this,
                        StyleResIds.defaultBackground,
                        -1));
        timingContainer.setBackgroundColor(
                ContextColors.resolveColor(this,
                        StyleResIds.defaultBackground,
                        -1));

        if (unlimitedSwitch.isChecked()) {
            intervalChips.setVisibility(View.GONE);
            takesCountChips.setVisibility(View.GONE);
            intervalContainer.setVisibility(View.GONE);
        } else {
            intervalChips.setVisibility(View.VISIBLE);
            takesCountChips.setVisibility(View.VISIBLE);
            intervalContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the save item is handled; false lets other items fall through.
     */
    private boolean onMenuItemClicked(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == IdResIds.actionSave) {
            onSaveClicked();
            return true;
        }

        return false;
    }

    /**
     * The toolbar's back arrow leaves without saving, while system back saves active courses.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Sends the archived course back with its own action so the caller can move it to the active
     * list, then closes.
     */
    private void onMoveToActiveClicked(View view) {
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.telrafen.android.pill.reminder.action.SEND_MOVE_TO_ACTIVE_COURSE_RESULT");
        resultIntent.putExtra("com.telrafen.android.pill.reminder.action.COURSE_INFO_RESULT", courseInfo);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Opens the date picker on finger up; returning false keeps the field's normal touch handling.
     */
    private boolean onDateFieldTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            datePicker = showDatePicker();
        }

        return false;
    }

    /**
     * A change of the meal chips only resets both containers to the default background.
     */
    private void onMealGroupChanged(ChipGroup group, List<Integer> ids) {
        optionsContainer.setBackgroundColor(
                ContextColors.resolveColor(this, StyleResIds.defaultBackground, -1));
        timingContainer.setBackgroundColor(
                ContextColors.resolveColor(this, StyleResIds.defaultBackground, -1));
    }

    /**
     * A change of the sleep chips only resets both containers to the default background.
     */
    private void onSleepGroupChanged(ChipGroup group, List<Integer> ids) {
        optionsContainer.setBackgroundColor(
                ContextColors.resolveColor(this, StyleResIds.defaultBackground, -1));
        timingContainer.setBackgroundColor(
                ContextColors.resolveColor(this, StyleResIds.defaultBackground, -1));
    }

    /**
     * Order matters: views are found and helpers built before listeners are set, listeners before
     * state is restored or filled, and the archive lock comes last so it also covers fields
     * created during restore.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int index;
        Intent parentIntent;

        // Draw the layout edge-to-edge
        AppUtils.applyTheme(this, false);

        super.onCreate(savedInstanceState);

        setContentView(LayoutResIds.activityAddCourse);

        parentIntent = getIntent();
        // The sender passes enum ordinals; a missing extra gives 0, the first constant.
        index = parentIntent
                .getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", 0);
        operationType = OperationType.values()[index];

        index = parentIntent
                .getIntExtra("com.telrafen.android.pill.reminder.action.INFO_VIEW_TYPE", 0);
        viewType = ViewType.values()[index];

        contentLayout = findViewById(IdResIds.contentLayout);

        fab = findViewById(IdResIds.moveToActiveFab);

        medImage = findViewById(IdResIds.medImage);
        // The chooser sheet is always created for active courses, whatever viewType is.
        selectInfoSheet = CourseChooserBottomSheet.newInstance(ViewType.COURSES_ACTIVE);

        nameLayout = findViewById(IdResIds.nameLayout);
        nameInput = findViewById(IdResIds.nameInput);

        dateLayout = findViewById(IdResIds.dateLayout);
        dateInput = findViewById(IdResIds.dateInput);

        notesLayout = findViewById(IdResIds.notesLayout);
        notesInput = findViewById(IdResIds.notesInput);

        lengthUnitChips = findViewById(IdResIds.typeChips);
        lengthChips = findViewById(IdResIds.lengthChips);
        lengthLayout = findViewById(IdResIds.lengthLayout);
        lengthInput = findViewById(IdResIds.lengthInput);

        dosageChips = findViewById(IdResIds.dosageChips);
        dosageLayout = findViewById(IdResIds.dosageLayout);
        dosageInput = findViewById(IdResIds.dosageInput);

        timesLayout = findViewById(IdResIds.timesLayout);
        timesInput = findViewById(IdResIds.timesInput);

        intervalChips = findViewById(IdResIds.intervalChips);
        intervalLayout = findViewById(IdResIds.intervalLayout);
        intervalInput = findViewById(IdResIds.intervalInput);

        takesCountChips = findViewById(IdResIds.exactChips);
        takesCountLayout = findViewById(IdResIds.exactLayout);
        takesCountInput = findViewById(IdResIds.exactInput);

        unlimitedSwitch = findViewById(IdResIds.unlimitedSwitch);

        takeTypeChips = findViewById(IdResIds.mealChips);
        sleepNameChips = findViewById(IdResIds.timingChips);
        timingContainer = findViewById(IdResIds.timingContainer);
        mealTimeChips = findViewById(IdResIds.mealTimeChips);
        mealNameChips = findViewById(IdResIds.sleepChips);
        optionsContainer = findViewById(IdResIds.optionsContainer);
        exactTimesLayout = findViewById(IdResIds.exactTimesLayout);
        exactHintView = findViewById(IdResIds.exactHintView);
        intervalContainer = findViewById(IdResIds.intervalContainer);

        adContainer = findViewById(IdResIds.adContainer);
        adTextView = findViewById(IdResIds.adTextView);
        adView = findViewById(IdResIds.adView);

        // shouldShowAds is checked first and && stops there, so canShowAds runs only when ads are
        // allowed.
        if (AppUtils.shouldShowAds(this) && canShowAds(this)) {
            loadNativeAd(this, adContainer, adView, adTextView);
        }

        // Length, interval, takes count and times all get the same decimal filter.
        AppUtils.addDecimalFilter(lengthInput, false);
        AppUtils.addDecimalFilter(intervalInput, false);
        AppUtils.addDecimalFilter(takesCountInput, false);
        AppUtils.addDecimalFilter(timesInput, false);

        // Set up the input helpers
        lengthHelper = new InputHelper(this,
                lengthChips, lengthLayout, lengthInput,
                null, null);
        // The dosage helper is the only one with a second layout and field, the times input.
        dosageHelper = new InputHelper(this,
                dosageChips, dosageLayout, dosageInput,
                timesLayout, timesInput);
        intervalHelper = new InputHelper(this,
                intervalChips, intervalLayout, intervalInput,
                null, null);
        takesCountHelper = new InputHelper(this,
                takesCountChips, takesCountLayout, takesCountInput,
                null, null);

        medImage.setOnClickListener(this::onSelectInfoClicked);

        // Set up the images adapter
        addImageButton = findViewById(IdResIds.addImageButton);
        imageSourceSheet = AddOptionsBottomSheet.newInstance();
        imageList = findViewById(IdResIds.imageList);
        // Must come before the edit branch below, which loads the stored images into this adapter.
        imageAdapter = createImageHandler(this, savedInstanceState, addImageButton, imageList, imageSourceSheet, viewType == ViewType.COURSES_ARCHIVE);
        addImageButton.setOnClickListener(this::onAddImageClicked);

        // Set up the top menu and toolbar
        toolbar = findViewById(IdResIds.toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // Locale short date format, set to UTC to match the UTC-midnight values of the date
        // picker.
        dateFormat = android.text.format.DateFormat.getDateFormat(this);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        // Active and calendar views get an add or edit title; every other view type is titled as
        // archived.
        if (viewType == ViewType.COURSES_ACTIVE || viewType == ViewType.MONTH_CALENDAR) {
            if (operationType == OperationType.EDIT_OPERATION) {
                toolbar.setTitle(getString(StringResIds.editCourseTitle));
            } else {
                toolbar.setTitle(getString(StringResIds.addCourseTitle));
            }
        } else {
            toolbar.setTitle(getString(StringResIds.archivedCourseTitle));
        }

        //region Form input administration
        lengthUnitChips.setOnCheckedStateChangeListener(this::onLengthUnitChanged);
        lengthChips.setOnCheckedStateChangeListener(this::onCourseLengthChanged);
        dosageChips.setOnCheckedStateChangeListener(this::onDosageChanged);
        takesCountChips.setOnCheckedStateChangeListener(this::onTakesCountChanged);
        // Typing a custom takes count rebuilds the time fields on every change, not only when a
        // chip changes.
        takesCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int takesCount;

                optionsContainer.setBackgroundColor(
                        ContextColors.resolveColor(getBaseContext(),
                                StyleResIds.defaultBackground,
                                -1));
                timingContainer.setBackgroundColor(
                        ContextColors.resolveColor(getBaseContext(),
                                StyleResIds.defaultBackground,
                                -1));

                // The helper reads the value from the chip or custom field, so each keystroke can
                // change the number of fields.
                takesCount = takesCountHelper.getValue();
                populateTimeFields(exactTimesLayout, takesCount);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });
        mealNameChips.setOnCheckedStateChangeListener(this::onMealGroupChanged);
        sleepNameChips.setOnCheckedStateChangeListener(this::onSleepGroupChanged);
        // The takeTypeChips selection decides which schedule selectors are visible. It is also read as
        // the take type in saveCourse.
        takeTypeChips.setOnCheckedStateChangeListener(this::onTakeTypeChanged);
        unlimitedSwitch.setOnCheckedChangeListener(this::onUnlimitedToggled);
        //endregion Form input administration

        coordinatorLayout = findViewById(IdResIds.coordinatorLayout);
        // Each listener consumes the insets, so the toolbar gets top margins and the root layout
        // gets bottom margins separately.
        ViewCompat.setOnApplyWindowInsetsListener(
                toolbar, AddCourseActivity::applyTopInsets);
        ViewCompat.setOnApplyWindowInsetsListener(
                coordinatorLayout, AddCourseActivity::applyBottomInsets);

        //region Set the initial state or restore it
        if (savedInstanceState != null) {
            // Restore the stored state
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.FULL_COURSE_INFO")) {
                // onSaveInstanceState always puts this key, even with a null course, so state
                // saved by this activity always takes this branch.
                index = savedInstanceState
                        .getInt("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE");
                operationType = OperationType.values()[index];

                index = savedInstanceState
                        .getInt("com.telrafen.android.pill.reminder.action.INFO_VIEW_TYPE");
                viewType = ViewType.values()[index];

                // Null for a new course, since a null course was saved.
                courseInfo = savedInstanceState.getParcelable("com.telrafen.android.pill.reminder.action.FULL_COURSE_INFO");
                editItemPosition = savedInstanceState.getInt("com.telrafen.android.pill.reminder.action.SAVED_ITEM_POSITION");

                // Set the picked date in the input member value
                selectedDate = savedInstanceState.getLong("com.telrafen.android.pill.reminder.action.PICKER_VALUE");

                // Re-attach the listener to a date picker that is still shown
                MaterialDatePicker<Long> datePicker;
                Fragment maybeDatepicker = getSupportFragmentManager()
                        .findFragmentByTag("com.telrafen.android.pill.reminder.action_DATE_DIALOG");

                // Listeners do not survive recreation of the dialog, so a date picker still shown
                // gets onDateRestored attached again.
                if (maybeDatepicker != null && maybeDatepicker instanceof MaterialDatePicker) {
                    datePicker = (MaterialDatePicker<Long>) maybeDatepicker;
                    datePicker.addOnPositiveButtonClickListener(this::onDateRestored);
                }
            }

            // Each optional value is read only if present; values missing from the state keep
            // their field defaults.
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.LAST_URI_TO_SAVE")) {
                pendingUri = savedInstanceState
                        .getParcelable("com.telrafen.android.pill.reminder.action.LAST_URI_TO_SAVE");
            }
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.LAST_FILE_TO_SAVE")) {
                pendingFile = new File(savedInstanceState
                        .getString("com.telrafen.android.pill.reminder.action.LAST_FILE_TO_SAVE"));
            }
            // Must be restored before populateTimeFields runs from the take-type or takes-count
            // listeners, which read it to prefill the fields.
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.EXACT_TAKE_TIMES")) {
                exactTakeTimes = savedInstanceState
                        .getStringArrayList("com.telrafen.android.pill.reminder.action.EXACT_TAKE_TIMES");
            }
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.COURSE_LENGTH")) {
                courseLength = savedInstanceState
                        .getString("com.telrafen.android.pill.reminder.action.COURSE_LENGTH");
            }
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.DOSAGE_PARAM")) {
                dosageParam = savedInstanceState
                        .getString("com.telrafen.android.pill.reminder.action.DOSAGE_PARAM");
            }
            // Lets populateTimeFields know which field owns a restored time picker.
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.EXACT_TIME_UNDER_EDIT")) {
                exactTimeUnderEdit = savedInstanceState
                        .getInt("com.telrafen.android.pill.reminder.action.EXACT_TIME_UNDER_EDIT");
            }

            // Rebuilt from its key alone; the icon is set directly, and the dosage chips are
            // rebuilt below rather than through setSelectedMed.
            selectedMed = new DosageResources(savedInstanceState
                    .getString("com.telrafen.android.pill.reminder.action.SELECTED_MED_INFO"), this);
            medImage.setImageResource(selectedMed.getIconId());
            // Re-checks the saved length preset if a chip with that text exists.
            if (courseLength != null) {
                AppUtils.checkChipByText(lengthChips, courseLength);
            }
            // Passing dosageParam re-checks the saved dosage chip instead of the first one that
            // setSelectedMed would check.
            populateChips(this, dosageChips, selectedMed.getDosagesId(), StringResIds.customOption, dosageParam);
        } else {
            // Setup for adding a new event?
            if (operationType == OperationType.EDIT_OPERATION) {
                // Edit operation
                courseInfo = parentIntent
                        .getParcelableExtra("com.telrafen.android.pill.reminder.action.EDIT_COURSE_EVENT");

                // Set the date
                setDate(courseInfo.getStartTime());

                // Also store the position of the event in the list, so it
                // can be updated
                editItemPosition = parentIntent.getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_COURSE_ITEM_POSITION", -1);

                // Text values
                notesInput.setText(courseInfo.getComment());
                nameInput.setText(courseInfo.getName());

                // Attached files
                imageAdapter.loadImages(courseInfo.getAttachedFilesJson());

                // Icon
                setSelectedMed(new DosageResources(courseInfo.getMedType(), this), false, false);
                // Duration checkboxes. An as-needed course saved with no unit chosen has none to check.
                if (!courseInfo.getLengthUnit().isEmpty()) {
                    // Stored key back to label, since chips are matched by visible text.
                    AppUtils.checkChipByText(lengthUnitChips, DurationLabels.getDurationLabel(this, courseInfo.getLengthUnit()));
                }
                // The stored length is cast to int for the helper.
                lengthHelper.setValue((int) courseInfo.getLength());
                // Take fields
                dosageHelper.setText(courseInfo.getDoze());
                // -1 takes per day is the unlimited marker that saveCourse writes.
                if (courseInfo.getNumTakesPerDay() == -1) {
                    unlimitedSwitch.setChecked(true);

                    intervalChips.setVisibility(View.GONE);
                    takesCountChips.setVisibility(View.GONE);
                    intervalContainer.setVisibility(View.GONE);
                } else {
                    unlimitedSwitch.setChecked(false);

                    intervalChips.setVisibility(View.VISIBLE);
                    takesCountChips.setVisibility(View.VISIBLE);
                    intervalContainer.setVisibility(View.VISIBLE);
                    intervalHelper.setValue((int) courseInfo.getTakeInterval());
                    takesCountHelper.setValue((int) courseInfo.getNumTakesPerDay());
                    // The take-type key is mapped back to its label to check the chip.
                    AppUtils.checkChipByText(takeTypeChips, TakeClockLabels.getTakeClockTimeLabel(this, courseInfo.getTimeTakeType()));
                    DoseScheduler schedule;
                    schedule = DoseScheduler.parse(courseInfo.getTimeTake());
                    // Set before restoreRulesToUi so the exact-time fields it creates are
                    // prefilled with these times.
                    exactTakeTimes = schedule.getExactTimes();
                    restoreRulesToUi(this, schedule,
                            exactTimesLayout, sleepNameChips, mealTimeChips, mealNameChips);
                }
            } else {
                // Default date
                setDate(MaterialDatePicker.todayInUtcMilliseconds());

                // No notes and no name
                notesInput.setText("");
                nameInput.setText("");
                // "med_general" is also what saveCourse tests to decide whether a new introductory
                // course is unchanged.
                setSelectedMed(new DosageResources("med_general", this), false, false);

                // Offer to pick the medicine info
                selectInfoSheet.show(getSupportFragmentManager(), "SelectInfoBottomSheet");

                // If the date comes from the intent, use it
                if (parentIntent.hasExtra("com.telrafen.android.pill.reminder.action.DATE_FROM_INTENT")) {
                    // A date passed by the caller replaces today's date set above.
                    setDate(parentIntent.getLongExtra("com.telrafen.android.pill.reminder.action.DATE_FROM_INTENT",
                            MaterialDatePicker.todayInUtcMilliseconds()));
                }

                // If the user is in introductory mode, set the length
                if (AppUtils.isIntroductionMode(this)) {
                    // Introduction mode starts with 10 days.
                    AppUtils.checkChipByText(lengthUnitChips,
                            DurationLabels.getDurationLabel(this, "days"));
                    lengthHelper.setValue(10);
                }

                // New courses start limited, with the interval and takes-count controls shown.
                unlimitedSwitch.setChecked(false);
            }
        }

        // Updates the add button and image list once the adapter holds restored or loaded images.
        refreshImageList(imageAdapter, addImageButton, imageList);

        // Both launchers get the adapter, add button and list, so they are made after all three
        // exist.
        intentLauncher = createIntentLauncher(this, imageAdapter, addImageButton, imageList);
        galleryLauncher = createGalleryLauncher(this, imageAdapter, addImageButton, imageList);

        // The date is only set through the picker; no key input or keyboard.
        dateInput.setInputType(InputType.TYPE_NULL);
        dateInput.setKeyListener(null);
        dateInput.setOnTouchListener(this::onDateFieldTouch);
        //endregion Set the initial state or restore it

        // When archived courses are shown, lock all pickers and editors, only allow
        // moving the course to the active ones
        if (viewType == ViewType.COURSES_ARCHIVE) {
            // Runs after the form is filled, so every field is locked; the save item is hidden and
            // the button to move the course to the active list is shown.
            disableViews(contentLayout);
            toolbar.getMenu()
                    .findItem(IdResIds.actionSave)
                    .setVisible(false);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this::onMoveToActiveClicked);
            fab.setAnimateShowBeforeLayout(true);
        }

        // Catch the back button and save
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back saves active courses through onSaveClicked, which stays open if validation
                // fails; archived courses just close.
                if (viewType != ViewType.COURSES_ARCHIVE) {
                    // Save changes for active courses
                    onSaveClicked();
                } else {
                    finish();
                }
            }
        };

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void onDestroy() {
        // Only calls through to the superclass.
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Image-permission results go to the helper first, then to the platform.
        handlePermissionResult(this, requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Uses the pending camera target saved before the camera was launched, which may have been
        // restored from state.
        handleActivityResult(this, pendingFile, pendingUri, imageAdapter, addImageButton, imageList, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys written here are read back in onCreate and in the image helper's setup.
        super.onSaveInstanceState(outState);

        // Save the added images
        outState.putParcelableArrayList("com.telrafen.android.pill.reminder.action.IMAGE_ITEM_LIST", imageAdapter.getItems());

        // Save all the needed event data
        if (pendingUri != null) {
            outState.putParcelable("com.telrafen.android.pill.reminder.action.LAST_URI_TO_SAVE", pendingUri);
        }
        if (pendingFile != null) {
            outState.putString("com.telrafen.android.pill.reminder.action.LAST_FILE_TO_SAVE", pendingFile.getAbsolutePath());
        }

        // Written even when the course is null, so the key is always present on restore.
        outState.putParcelable("com.telrafen.android.pill.reminder.action.FULL_COURSE_INFO", courseInfo);
        outState.putInt("com.telrafen.android.pill.reminder.action.SAVED_ITEM_POSITION", editItemPosition);
        outState.putLong("com.telrafen.android.pill.reminder.action.PICKER_VALUE", selectedDate);
        outState.putInt("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", operationType.ordinal());
        outState.putInt("com.telrafen.android.pill.reminder.action.INFO_VIEW_TYPE", viewType.ordinal());
        // Only the medicine key is saved; onCreate rebuilds the DosageResources from it.
        outState.putString("com.telrafen.android.pill.reminder.action.SELECTED_MED_INFO", selectedMed.getKey());
        outState.putStringArrayList("com.telrafen.android.pill.reminder.action.EXACT_TAKE_TIMES", exactTakeTimes);
        outState.putString("com.telrafen.android.pill.reminder.action.COURSE_LENGTH", courseLength);
        outState.putString("com.telrafen.android.pill.reminder.action.DOSAGE_PARAM", dosageParam);
        // Saved always, -1 included, so a restored time picker can be matched to its field.
        outState.putInt("com.telrafen.android.pill.reminder.action.EXACT_TIME_UNDER_EDIT", exactTimeUnderEdit);
    }

    @Override
    public void removeImage(ImageGridAdapter imageGridAdapter, Button addImageButton,
                            RecyclerView imageList, String removeFilePath) {
        // Forwarded to the helper with this as callback, like the other image methods.
        ImagePickerHelper.removeImage(this, imageGridAdapter, addImageButton, imageList, removeFilePath);
    }

    public void loadNativeAd(Activity activity, ConstraintLayout adContainer,
                             NativeAdView adView, TextView adTextView) {
        // Forwarded to the helper, which is also given this activity as the NativeAdPresenter.
        NativeAdHelper.loadAndShowAd(this, activity, adContainer, adView, adTextView);
    }

    @Override
    public void showNativeAd(Activity activity, @NonNull NativeAd nativeAd,
                             ConstraintLayout adContainerView, NativeAdView adView,
                             TextView adTextView) {
        // Callback from the ad helper, forwarded back to it to bind the loaded ad into the views.
        NativeAdHelper.bindNativeAdViews(this, activity, nativeAd, adContainerView, adView, adTextView);
    }

    public boolean canShowAds(Context context) {
        // Delegates the decision to NativeAdHelper, passing this activity and the context.
        return NativeAdHelper.incrementAndShouldShowAd(this, context);
    }
}
