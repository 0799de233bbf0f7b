/*
 * Screen for adding a FamilyPerson or editing one passed in the intent, where the OperationType
 * ordinal in the intent picks the mode. onCreate wires the views, fills them from the intent on a
 * fresh start or from the saved bundle after recreation, and registers the result launchers. The
 * profile photo comes from the visual media picker and is copied into app storage, while the
 * attachment grid is driven by ImagePickerHelper through the ImagePickerCallbacks methods. Saving,
 * from the toolbar or the back gesture, validates the name and returns the person, list position
 * and mode to the caller in a RESULT_OK intent.
 */
package com.telrafen.android.pill.reminder.activities;

import app.ui.adapters.ImageGridAdapter;
import database.PillDatabaseHelper;
import app.settings.AddOptionsBottomSheet;
import app.quasatra.ui.ImagePickerCallbacks;
import app.quasatra.ui.ImagePickerHelper;
import labels.SexLabels;
import app.alarm.NamedValue;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import types.OperationType;
import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telrafen.android.pill.reminder.data.FamilyPerson;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AddPersonActivity extends AppCompatActivity implements ImagePickerCallbacks {
    /**
     * Default only; onCreate replaces it with the ordinal from the intent or from the saved
     * bundle.
     */
    private OperationType operation = OperationType.ADD_OPERATION;
    private MaterialDatePicker<Long> datePicker;
    private DateFormat dateFormat;
    private TextInputEditText nameInput;
    private TextInputLayout nameLayout;
    private TextInputEditText dateInput;
    private TextInputEditText notesInput;
    private ChipGroup chipGroup;

    private ActivityResultLauncher<Intent> intentLauncher;

    private ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> imageLauncher;

    /**
     * Camera capture target, set through setCameraImageUri and setCameraImageFile; both are saved
     * in onSaveInstanceState so onActivityResult can still pass them to handleCameraResult after
     * recreation.
     */
    private Uri lastUri;

    private File lastFile;

    /**
     * File name of the profile photo, either the last path segment of the copy made by importImage
     * or the stored value in edit mode. Null or empty shows the placeholder. It is sent in the
     * result and saved across recreation.
     */
    private String imageUrl;

    private MaterialToolbar toolbar;
    private ScrollView scrollView;
    /**
     * -1 means no birth date has been chosen. setPickedDate and showDatePicker both test for it.
     */
    private long pickedDate;
    /**
     * Position of the edited row in the caller's list, echoed back in the result; stays -1 when
     * adding.
     */
    private int itemPosition = -1;

    private AddOptionsBottomSheet imageSourceSheet;
    private RecyclerView imageRecyclerView;
    private ImageGridAdapter imageController;
    private Button addImageButton;
    /**
     * Set only in edit mode or when restored from the bundle; validateAndSetResult reads its id
     * only in edit mode.
     */
    private FamilyPerson person;

    private ImageView photoImage;

    private void openImageSource(View view) {
        showOptionsSheet(this, imageSourceSheet);
    }

    private void onBackClick(View view) {
        AddPersonActivity.this.finish();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == IdResIds.save_item) {
            saveAndFinish();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Gives the toolbar top, left and right margins equal to the insets (fields b, a and c) and
     * leaves its bottom alone. The cast requires the parent to supply MarginLayoutParams;
     * otherwise it throws ClassCastException.
     */
    private static WindowInsetsCompat applyTopInsets(View view, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets systemBars = insets.f(
                WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a()
        );
        ViewGroup.MarginLayoutParams tlp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        tlp.topMargin = systemBars.b;
        tlp.leftMargin = systemBars.a;
        tlp.rightMargin = systemBars.c;
        view.setLayoutParams(tlp);

        return WindowInsetsCompat.b;
    }

    /**
     * Counterpart for the scroll view, setting the left, right and bottom margins. It also
     * includes a third inset type that the toolbar version leaves out.
     */
    private static WindowInsetsCompat applyBottomInsets(View view, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets sysBars = insets.f(
                WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a() | WindowInsetsCompat.Type.b()
        );

        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = sysBars.a;
        lp.rightMargin = sysBars.c;
        lp.bottomMargin = sysBars.d;

        view.setLayoutParams(lp);
        return WindowInsetsCompat.b;
    }

    /**
     * Used as the listener of a date dialog found again after recreation, with the same effect as
     * onDateSelected.
     */
    private void updateDateField(Long selection) {
        pickedDate = selection;
        // The picker yields UTC milliseconds and dateFormat is set to UTC in onCreate, so the
        // shown day matches the picked one. In a zone behind UTC, a local format would show the
        // day before.
        dateInput.setText(dateFormat.format(new Date(selection)));
    }

    private void importImage(Uri uri) {
        // The picker delivers null when the user backs out without choosing, which leaves the
        // current photo unchanged.
        if (uri == null) {
            return;
        }

        String imageUrl;
        try {
            // On IOException an error dialog is shown and imageUrl keeps its old value.
            imageUrl = AppUtils.copyUriToPictures(this, uri,
                    "Pill Master Documents", true, -1);
        } catch (IOException e) {
            new com.google.android.material.dialog.MaterialAlertDialogBuilder(AddPersonActivity.this)
                    .setTitle(getString(StringResIds.imageErrorTitle))
                    .setMessage(getString(StringResIds.imageErrorMessage))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        // Only the file name of the copy is kept; loadImage passes it to AppUtils.getFileUriString
        // to build the Glide source.
        loadImage(Uri.fromFile(new File(imageUrl)).getLastPathSegment());
    }

    private boolean onDateFieldTouch(View view, MotionEvent event) {
        // Opening on ACTION_UP gives one picker per tap; returning false leaves the touch to the
        // field's normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            datePicker = showDatePicker();
        }
        return false;
    }

    private void launchPhotoPicker(View view) {
        // Requests images only; the chosen URI comes back through imageLauncher to importImage.
        imageLauncher.a(
                new PickVisualMediaRequest.Builder()
                        .b(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .a()
        );
    }

    private static void onEmptyNameDialogClick(DialogInterface dialog, int id) {
    }

    private static void onDuplicateNameDialogClick(DialogInterface dialog, int id) {
    }

    private void onDateSelected(Long selection) {
        pickedDate = selection;
        dateInput.setText(dateFormat.format(new Date(selection)));
    }

    /**
     * This override, and the create/handle methods below it, pass this activity on to
     * ImagePickerHelper, which holds the attachment-grid logic. The launchers they return are
     * created once in onCreate.
     */
    @Override
    public ActivityResultLauncher<Intent> getImageViewerLauncher() {
        return intentLauncher;
    }

    @Override
    public ActivityResultLauncher<PickVisualMediaRequest> getGalleryLauncher() {
        return galleryLauncher;
    }

    public void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                        int[] grantResults) {
        ImagePickerHelper.onRequestPermissionsResult(this, activity, requestCode, permissions, grantResults);
    }

    public ActivityResultLauncher createGalleryLauncher(AppCompatActivity activity,
                                                    ImageGridAdapter imageController, Button addImageButton,
                                                    RecyclerView imageRecyclerview) {
        return ImagePickerHelper.registerMultiImagePicker(this, activity, imageController,
                addImageButton, imageRecyclerview);
    }

    public ActivityResultLauncher createIntentLauncher(AppCompatActivity activity,
                                                    ImageGridAdapter imageController, Button addImageButton,
                                                    RecyclerView imageRecyclerview) {
        return ImagePickerHelper.registerRemoveImageLauncher(this,
                activity, imageController, addImageButton, imageRecyclerview);
    }

    public ImageGridAdapter createImageController(Activity activity, Bundle savedInstanceState, Button addImageButton,
                                                                 RecyclerView imageRecyclerView,
                                                                 AddOptionsBottomSheet imageSourceSheet, boolean readOnly) {
        return ImagePickerHelper.setupImageGrid(this, activity, savedInstanceState, addImageButton,
                imageRecyclerView, imageSourceSheet, readOnly);
    }

    @Override
    public void addImage(Context context, Uri uri, ImageGridAdapter imageController,
                                     Button addImageButton, RecyclerView imageRecyclerView, int imageIndex) {
        ImagePickerHelper.handleGalleryResult(this, context, uri, imageController, addImageButton, imageRecyclerView, imageIndex);
    }

    @Override
    public void setCameraImageUri(Uri uri) {
        // Kept for the camera result handled in onActivityResult.
        lastUri = uri;
    }

    public void handleImageResult(Context context, File lastFile,
                                               Uri lastUri, ImageGridAdapter imageController,
                                               Button addImageButton, RecyclerView imageRecyclerView,
                                               int requestCode, int resultCode, Intent data) {
        ImagePickerHelper.handleCameraResult(this, context, lastFile, lastUri, imageController,
                addImageButton, imageRecyclerView, requestCode, resultCode, data);
    }

    @Override
    public void setCameraImageFile(File file) {
        lastFile = file;
    }

    public void setPickedDate(long pickedDate) {
        this.pickedDate = pickedDate;
        // -1 clears the field; any other value is formatted the same way as a picked date.
        if (pickedDate != -1) {
            dateInput.setText(dateFormat.format(new Date(pickedDate)));
        } else {
            dateInput.setText("");
        }
    }

    private void loadImage(String imageUrl) {
        this.imageUrl = imageUrl;
        // imageUrl is assigned before branching, so the saved state and the result see the same
        // value that is shown.
        if (imageUrl == null || imageUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(AddPersonActivity.this)
                    .s(DrawableResIds.person_placeholder)
                    .r0(photoImage);
        } else {
            com.bumptech.glide.Glide.with(AddPersonActivity.this)
                    .t(AppUtils.getFileUriString(this, this.imageUrl))
                    .r0(photoImage);
        }
    }

    private MaterialDatePicker<Long> showDatePicker() {
        final MaterialDatePicker<Long> picker = AppUtils.buildDatePicker(this,
                (pickedDate == -1) ? MaterialDatePicker.todayInUtcMilliseconds() : pickedDate);
        picker.addOnPositiveButtonClickListener(selection -> onDateSelected(selection));
        // The tag lets onCreate find this dialog after recreation and attach a listener again.
        picker.show(getSupportFragmentManager(), "com.telrafen.android.pill.reminder.action_DATE_DIALOG");
        return picker;
    }

    @Override
    public void refreshImageList(ImageGridAdapter imageController, Button addImageButton,
                                              RecyclerView imageRecyclerView) {
        ImagePickerHelper.updateImageVisibility(this, imageController, addImageButton, imageRecyclerView);
    }

    public void saveAndFinish() {
        // On failure the activity stays open with the error shown; finish is reached only after
        // setResult has run.
        if (!validateAndSetResult()) {
            return;
        }
        finish();
    }

    public boolean validateAndSetResult() {
        // -1 when no birth date was picked; it is stored in the person unchanged.
        long birthDateMillis = pickedDate;
        String name = nameInput.getText().toString().trim();
        // -1 for a new person; in edit mode it is the existing id, which lets the duplicate check
        // skip this person's own row. person must be non-null here in edit mode.
        long id = operation == OperationType.EDIT_OPERATION ? person.getPersonId() : -1;
        // name is already trimmed, so input of only spaces counts as empty and "  Ann " is checked
        // as "Ann".
        if (name.isEmpty()) {
            nameLayout.setError(getString(StringResIds.empty_name_error));
            new com.google.android.material.dialog.MaterialAlertDialogBuilder(AddPersonActivity.this)
                    .setTitle(getString(StringResIds.error_dialog_title))
                    .setMessage(getString(StringResIds.error_dialog_message))
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> onEmptyNameDialogClick(dialog, which))
                    .setIcon(DrawableResIds.dialog_icon)
                    .show();
            return false;
        }

        PillDatabaseHelper helper = new PillDatabaseHelper(this);
        // Every stored person is read again on each save attempt, through a new helper.
        for (FamilyPerson c : helper.getAllPersons()) {
            // The comparison is exact and case-sensitive, and it uses getName, the same getter
            // that fills nameInput in edit mode.
            if (name.equals(c.getName())
                    && id != c.getPersonId()) {
                // Example: adding "Ann" (id -1) when a stored "Ann" has id 5 fails here. Editing
                // person 5 and keeping "Ann" passes, because the ids match.
                nameLayout.setError(getString(StringResIds.duplicate_name_error));
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(AddPersonActivity.this)
                        .setTitle(getString(StringResIds.error_dialog_title))
                        .setMessage(getString(StringResIds.error_dialog_message))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            onDuplicateNameDialogClick(dialog, which);
                        })
                        .setIcon(DrawableResIds.dialog_icon)
                        .show();
                return false;
            }
        }
        String notes = notesInput.getText().toString();
        // The checked chip's visible text is mapped back to a sex key, the reverse of the
        // getSexLabel lookup used when filling the form.
        String gender = SexLabels.findSexKey(this,
                AppUtils.getCheckedChipText(chipGroup));
        String imagePaths = imageController.getImagesJson();
        FamilyPerson result = new FamilyPerson(id, imageUrl, name,
                birthDateMillis, gender, notes, imagePaths);
        // The mode is sent as an ordinal, so reordering the OperationType constants changes what a
        // receiver decodes.
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.telrafen.android.pill.reminder.action.SEND_FAMILY_PERSON_RESULT");
        resultIntent.putExtra("com.telrafen.android.pill.reminder.action.FAMILY_PERSON_RESULT", result);
        resultIntent.putExtra("com.telrafen.android.pill.reminder.action.FAMILY_PERSON_ITEM_POSITION", itemPosition);
        resultIntent.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", operation.ordinal());
        setResult(RESULT_OK, resultIntent);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the helper together with requestCode, so the helper alone
        // decides which results it handles.
        handleImageResult(AddPersonActivity.this, lastFile, lastUri, imageController,
                addImageButton, imageRecyclerView, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect when the layout is
        // inflated.
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_add_person);
        Intent intent = getIntent();
        int index = intent.getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE",
                0);
        // A missing extra gives ordinal 0; an ordinal outside OperationType's range throws
        // ArrayIndexOutOfBoundsException.
        operation = OperationType.values()[index];

        photoImage = findViewById(IdResIds.person_photo);
        nameInput = findViewById(IdResIds.person_name_input);
        nameLayout = findViewById(IdResIds.person_name_layout);
        dateInput = findViewById(IdResIds.birth_date_input);
        dateFormat = android.text.format.DateFormat.getDateFormat(this);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        notesInput = findViewById(IdResIds.person_notes_input);
        chipGroup = findViewById(IdResIds.sex_chip_group);

        addImageButton = findViewById(IdResIds.add_image_button);
        addImageButton.setOnClickListener(v -> openImageSource(v));
        imageSourceSheet = AddOptionsBottomSheet.newInstance();
        imageRecyclerView = findViewById(IdResIds.image_list);
        // Receives savedInstanceState, which holds the image list put there by
        // onSaveInstanceState.
        imageController = createImageController(AddPersonActivity.this, savedInstanceState, addImageButton,
                imageRecyclerView, imageSourceSheet, false);

        toolbar = findViewById(IdResIds.add_person_toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        toolbar.setOnMenuItemClickListener(menu -> onMenuItemSelected(menu));
        scrollView = findViewById(IdResIds.add_person_scroll_view);

        // The insets are split: the toolbar takes the top edge, the scroll view takes the bottom
        // edge, and both take the sides.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> applyTopInsets(v, insets));

        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> applyBottomInsets(v, insets));
        if (operation == OperationType.EDIT_OPERATION) {
            toolbar.setTitle(getString(StringResIds.edit_person_title));
        } else {
            toolbar.setTitle(getString(StringResIds.add_person_title));
        }

        // Fields are filled from the intent only on a fresh start; after recreation the values
        // come from the bundle.
        if (savedInstanceState == null) {
            if (operation == OperationType.EDIT_OPERATION) {
                // In edit mode the intent must carry the person; without it, the next line throws
                // a NullPointerException.
                person = intent.getParcelableExtra("com.telrafen.android.pill.reminder.action.EDIT_PERSON");
                setPickedDate(person.getBirthday());
                nameInput.setText(person.getName());
                // The photo comes from getImageUrl, the notes from getComment, the images from
                // getAttachedFilesJson and the sex from getSex. Keep these in step with the FamilyPerson
                // constructor arguments in validateAndSetResult.
                loadImage(person.getImageUrl());
                itemPosition = intent.getIntExtra("com.telrafen.android.pill.reminder.action.EDIT_PERSON_ITEM_POSITION", -1);
                notesInput.setText(person.getComment());
                imageController.loadImages(person.getAttachedFilesJson());
                AppUtils.checkChipByText(chipGroup, SexLabels.getSexLabel(this, person.getSex()));
            } else {
                loadImage("");
                setPickedDate(-1);
                notesInput.setText("");
                nameInput.setText("");
                com.bumptech.glide.Glide.with(AddPersonActivity.this)
                        .s(DrawableResIds.person_placeholder)
                        .r0(photoImage);
                nameInput.requestFocus();
            }
        } else {
            // Mode, person, position, date value and photo name are read back only when the person
            // key is present.
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.FULL_FAMILY_PERSON")) {
                index = savedInstanceState.getInt("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE");
                operation = OperationType.values()[index];
                person = savedInstanceState.getParcelable("com.telrafen.android.pill.reminder.action.FULL_FAMILY_PERSON");
                itemPosition = savedInstanceState.getInt("com.telrafen.android.pill.reminder.action.SAVED_ITEM_POSITION");
                // Only the field is set here; dateInput's text is not rewritten in this branch.
                pickedDate = savedInstanceState.getLong("com.telrafen.android.pill.reminder.action.PICKER_VALUE");
                loadImage(savedInstanceState.getString("com.telrafen.android.pill.reminder.action.IMAGE_URL"));
                Fragment openedDialog = getSupportFragmentManager()
                        .findFragmentByTag("com.telrafen.android.pill.reminder.action_DATE_DIALOG");
                // A date dialog that was open is found by its tag and given a listener belonging
                // to this new instance.
                if (openedDialog != null && openedDialog instanceof MaterialDatePicker) {
                    ((MaterialDatePicker<Long>) openedDialog).addOnPositiveButtonClickListener(selection -> updateDateField(selection));
                }
            }
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.LAST_URI_TO_SAVE")) {
                lastUri = savedInstanceState.getParcelable("com.telrafen.android.pill.reminder.action.LAST_URI_TO_SAVE");
            }
            if (savedInstanceState.containsKey("com.telrafen.android.pill.reminder.action.LAST_FILE_TO_SAVE")) {
                lastFile = new File(savedInstanceState.getString("com.telrafen.android.pill.reminder.action.LAST_FILE_TO_SAVE"));
            }
        }

        refreshImageList(imageController,
                addImageButton, imageRecyclerView);

        // Launchers are registered here because registerForActivityResult must be called before
        // the activity is started.
        intentLauncher = createIntentLauncher(AddPersonActivity.this,
                imageController, addImageButton, imageRecyclerView);
        galleryLauncher = createGalleryLauncher(AddPersonActivity.this,
                imageController, addImageButton, imageRecyclerView);
        imageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> importImage(uri));

        // With no input type and no key listener, the keyboard does not open and typing does
        // nothing, so the date is set only through the picker.
        dateInput.setInputType(InputType.TYPE_NULL);
        dateInput.setKeyListener(null);
        dateInput.setOnTouchListener((view, event) -> onDateFieldTouch(view, event));

        // The back gesture saves instead of just closing, so an empty or duplicate name keeps the
        // screen open. The toolbar arrow finishes without saving.
        OnBackPressedCallback backCallBack = new OnBackPressedCallback(true) {
            @Override
            public void d() {
                AddPersonActivity.this.saveAndFinish();
            }
        };

        getOnBackPressedDispatcher().addCallback(AddPersonActivity.this, backCallBack);
        photoImage.setOnClickListener(view -> launchPhotoPicker(view));
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the name error as soon as any text is entered; emptying the field does
                // not set the error again until the next save attempt.
                if (s.length() != 0) {
                    nameLayout.setError(null);
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        handlePermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The attachment list goes into the same bundle that createImageController receives on
        // recreation.
        outState.putParcelableArrayList("com.telrafen.android.pill.reminder.action.IMAGE_ITEM_LIST",
                imageController.getItems());
        if (lastUri != null) {
            outState.putParcelable("com.telrafen.android.pill.reminder.action.LAST_URI_TO_SAVE", lastUri);
        }
        if (lastFile != null) {
            outState.putString("com.telrafen.android.pill.reminder.action.LAST_FILE_TO_SAVE",
                    lastFile.getAbsolutePath());
        }
        // Written in add mode too, where person is null.
        outState.putParcelable("com.telrafen.android.pill.reminder.action.FULL_FAMILY_PERSON", person);
        outState.putInt("com.telrafen.android.pill.reminder.action.SAVED_ITEM_POSITION", itemPosition);
        outState.putLong("com.telrafen.android.pill.reminder.action.PICKER_VALUE", pickedDate);
        outState.putString("com.telrafen.android.pill.reminder.action.IMAGE_URL", imageUrl);
        // The mode is saved as well, so the restore branch can replace the value onCreate first
        // read from the intent.
        outState.putInt("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE",
                operation.ordinal());
    }

    @Override
    public void removeImage(ImageGridAdapter imageController, Button addImageButton,
                                         RecyclerView imageRecyclerView, String imageName) {
        ImagePickerHelper.removeImage(this,
                imageController, addImageButton, imageRecyclerView, imageName);
    }

    @Override
    public void openCamera(Activity activity) {
        ImagePickerHelper.launchCamera(this, activity);
    }

    @Override
    public void showOptionsSheet(AppCompatActivity activity, AddOptionsBottomSheet imageSourceSheet) {
        ImagePickerHelper.showSelectInfoSheet(this, activity, imageSourceSheet);
    }

    @Override
    public void onAddOptionSelected(Activity activity, NamedValue namedValue) {
        ImagePickerHelper.onBottomSheetItemSelected(this, activity, namedValue);
    }
}
