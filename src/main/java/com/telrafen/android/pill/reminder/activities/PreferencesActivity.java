/*
 * Hosts the settings screen and runs long export and cloud transfer jobs from it, swapping the
 * settings content for a progress view while a job runs. A start method calls showState(false,
 * type) to show progress, stores a new CancellableJob in currentJob and enqueues a unique
 * WorkManager request. A later showState(true, ...) restores the content and drops currentJob.
 * While currentJob is set, the back gesture and the up button ask for confirmation and then cancel
 * both the local job and the named work through stopOperation. Sign-in and alarm results arrive
 * through onActivityResult, and closing through finish always attaches a refresh result for the
 * caller.
 */
package com.telrafen.android.pill.reminder.activities;

import app.nativead.CloudTransferType;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;

import app.quasatra.ui.NativeAdHelper;
import app.quasatra.ui.NativeAdPresenter;

import app.settings.SettingsFragment;
import app.util.AppUtils;
import app.drivebackup.DriveBackupManager;
import alarms.AlarmScheduler;
import jobs.CancellableJob;
import dialog.AlertDialogBuilder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.Data;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telrafen.android.pill.reminder.workers.BackupWorker;
import com.telrafen.android.pill.reminder.workers.XLSExportWorker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Passes itself to NativeAdHelper in both ad methods, so the helper receives this activity as the
 * presenter as well as the host activity.
 */
public class PreferencesActivity extends AppCompatActivity implements NativeAdPresenter {

    public static final String TAG = "PreferencesActivity";
    /**
     * Set by the start methods through setCurrentJob and cleared in the finished branch of
     * showState. A non-null value is what makes back and up show the confirmation dialog instead
     * of closing, and onDestroy cancels it.
     */
    @Nullable
    private CancellableJob currentJob;
    /**
     * Holds the type from the last showState call. The stop button and the confirmation dialog
     * read it to choose the work name and the dialog texts.
     */
    @Nullable
    private CloudTransferType currentOperation;

    private LinearProgressIndicator progressBar;
    private TextView statusText;
    private FrameLayout contentFrame;
    private Button stopButton;
    private ConstraintLayout progressLayout;

    /**
     * Both ad fields stay null unless onCreate picked the layout with ads.
     */
    @Nullable
    private ConstraintLayout adLayout;
    @Nullable
    private NativeAdView adView;

    @Override
    public void showNativeAd(Activity activity, NativeAd nativeAd, ConstraintLayout adLayout, NativeAdView adView, TextView labelView) {
        NativeAdHelper.bindNativeAdViews(this, activity, nativeAd, adLayout, adView, labelView);
    }

    /**
     * Whenever the screen closes through finish, the caller gets RESULT_OK with the refresh
     * action, whether or not any setting changed.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT");
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Forwards to NativeAdHelper with this activity as presenter. The label view may be null, as
     * it is when onCreate calls this.
     */
    public void loadNativeAd(Activity activity, ConstraintLayout adLayout, NativeAdView adView, TextView labelView) {
        NativeAdHelper.loadAndShowAd(this, activity, adLayout, adView, labelView);
    }

    public void setCurrentJob(@Nullable CancellableJob job) {
        currentJob = job;
    }

    /**
     * When loading starts, the bar is hidden while its mode changes and is shown again afterwards.
     * When loading stops, only the indeterminate mode is cleared and the visibility is left as it
     * was.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(isLoading);
        if (isLoading) progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressValue(int progress) {
        progressBar.o(progress, true);
    }

    /**
     * A null type is only valid when operationFinished is true, because both switches in the other
     * branch throw on null.
     */
    public void showState(boolean operationFinished, @Nullable CloudTransferType operationType) {
        // Stored even when null. The stop button and the back confirmation later read this value.
        currentOperation = operationType;
        // Restores the settings content and drops the job reference, so back and up close the
        // screen directly again.
        if (operationFinished) {
            progressLayout.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            if (currentJob != null) {
                currentJob = null;
            }
            getSupportActionBar().setTitle(getString(StringResIds.PREFERENCES_TITLE));
        } else {
            // Only export has its own subtitle. Upload and download both fall to the default
            // subtitle.
            String subtitle;
            switch (operationType) {
                case EXPORT_TO_XLS:
                    subtitle = getString(StringResIds.EXPORT_SUBTITLE);
                    break;
                default:
                    subtitle = getString(StringResIds.DEFAULT_SUBTITLE);
                    break;
            }
            getSupportActionBar().setTitle(subtitle);
            setLoading(true);
            progressLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            // For a type with no case here, the status text keeps whatever it showed before.
            switch (operationType) {
                case EXPORT_TO_XLS:
                    statusText.setText(getString(StringResIds.EXPORT_STATUS));
                    break;
                case CLOUD_UPLOAD:
                    statusText.setText(getString(StringResIds.UPLOAD_STATUS));
                    break;
                case CLOUD_DOWNLOAD:
                    statusText.setText(getString(StringResIds.DOWNLOAD_STATUS));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The unique work name must match the one stopOperation uses for export, or the job can't be
     * reached by name.
     */
    public void startExportJob() {
        // The progress view is shown before the job reference is set. With REPLACE, a second start
        // cancels an export still queued under the same name and enqueues the new one.
        showState(false, CloudTransferType.EXPORT_TO_XLS);
        setCurrentJob(new CancellableJob());
        OneTimeWorkRequest exportRequest = new OneTimeWorkRequest.Builder(XLSExportWorker.class).b();
        WorkManager.getInstance(this).enqueueUniqueWork(
            "com.telrafen.android.pill.reminder.action.XLS_EXPORT_JOB_NAME", ExistingWorkPolicy.REPLACE, exportRequest);
    }

    /**
     * For a null result or one without extras, only the unknown-result text is returned. With
     * extras, the text is followed by ": " and AppUtils.bundleToString of the bundle.
     */
    private String buildResultMessage(@Nullable Intent result) {
        String messageText = getString(StringResIds.RESULT_UNKNOWN);
        if (result != null) {
            Bundle bundle = result.getExtras();
            if (bundle != null) {
                messageText += ": " + AppUtils.bundleToString(bundle);
            }
        }
        return messageText;
    }    

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        // Request code 3 carries the sign-in result. Only RESULT_OK with data is handed to
        // GoogleSignIn; anything else shows an error built from whatever extras came back.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && result != null) {
                GoogleSignIn.getSignedInAccountFromIntent(result).addOnSuccessListener(account -> {
                    // handleSignIn receives this same code, so a sign-in it launches again returns
                    // to this branch.
                    handleSignIn(requestCode, account);
                }).addOnFailureListener(exception -> {
                    showSignInError(result, exception);
                });
            } else {
                new AlertDialogBuilder(this)
                    .setTitle(getString(StringResIds.SIGN_IN_ERROR_TITLE))
                    .setMessage(buildResultMessage(result))
                    .setPositiveButton(android.R.string.ok,
                        (dialog, i) -> onResultDismiss(dialog, i)
                    ).setIcon(DrawableResIds.ALERT_ICON)
                    .show();
                // The stored account email is overwritten with an empty string, the same as on the
                // failure path in showSignInError.
                AppUtils.saveAccountEmail(this, "");
            }
        } else if (requestCode == 4) {
            // For request code 4, only a cancelled result changes anything: the reminder method
            // becomes "inexact_alarms" and the user is told. Any other result code does nothing
            // here.
            if (resultCode == RESULT_CANCELED) {
                AlarmScheduler.setReminderMethod(this, "inexact_alarms");
                new AlertDialogBuilder(this)
                    .setTitle(getString(StringResIds.ALERT_TITLE))
                    .setMessage(getString(StringResIds.INEXACT_ALARM_MESSAGE))
                    .setPositiveButton(android.R.string.ok,
                        (dialog, i) -> onInexactAlarmDismiss(dialog, i)
                    ).setIcon(DrawableResIds.ALERT_ICON)
                    .show();
            }
        }
        // super runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, result);
    }

    private static void onInexactAlarmDismiss(DialogInterface dialog, int id) {
        // Just dismiss the dialog.
    }

    private static void onResultDismiss(DialogInterface dialog, int id) {
        // Just dismiss the dialog.
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views use
        // it.
        AppUtils.applyTheme(this, true);
        super.onCreate(savedInstanceState);
        // Chooses one of two layouts. Only the layout with ads is searched for the ad views, and
        // only then does ad loading start.
        boolean showAds = AppUtils.shouldShowAds(this);
        if (showAds)
            setContentView(LayoutResIds.PREFERENCES_WITH_ADS);
        else
            setContentView(LayoutResIds.PREFERENCES);
        if (showAds) {
            adLayout = findViewById(IdResIds.AD_LAYOUT);
            adView = findViewById(IdResIds.AD_VIEW);
            loadNativeAd(this, adLayout, adView, null);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(StringResIds.PREFERENCES_TITLE));
        progressBar = findViewById(IdResIds.PROGRESS_BAR);
        statusText = findViewById(IdResIds.STATUS_TEXT);
        contentFrame = findViewById(IdResIds.CONTENT_FRAME);
        stopButton = findViewById(IdResIds.SYNC_BUTTON);
        stopButton.setOnClickListener(this::onStopClick);
        // replace swaps out any fragment already in the frame, including one restored after
        // recreation, so the frame holds a single SettingsFragment.
        SettingsFragment fragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction()
            .replace(IdResIds.CONTENT_FRAME, fragment)
            .commit();
        
        if (actionBar != null) {
            actionBar.setElevation(0); // No elevation on the action bar
        }
        // The callback is enabled from the start, so it takes every back press. With a job running
        // it asks for confirmation; otherwise it closes through the overridden finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void d() {
                if (currentJob != null) {
                    showConfirmDialog(currentOperation);
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        // The content frame and the progress layout get the system insets as margins on all sides,
        // so both stay clear of the bars.
        ViewCompat.setOnApplyWindowInsetsListener(contentFrame, PreferencesActivity::applyContentInsets);
        // progressLayout is only assigned here, so showState must not run before onCreate reaches
        // this point.
        progressLayout = findViewById(IdResIds.MAIN_LAYOUT);
        ViewCompat.setOnApplyWindowInsetsListener(progressLayout, PreferencesActivity::applyLayoutInsets);
        // Only the stop button gets an extra fixed margin on top of the insets.
        ViewCompat.setOnApplyWindowInsetsListener(stopButton, this::applyMarginInsets);
    }

    /**
     * Upload and download share the cloud texts, while export and any other value, null included,
     * use the export texts. OK stops the operation passed in here; Cancel only dismisses, and the
     * job keeps running.
     */
    private void showConfirmDialog(CloudTransferType operation) {
        String titleLabel;
        String messageLabel;
        if (operation == CloudTransferType.CLOUD_UPLOAD || operation == CloudTransferType.CLOUD_DOWNLOAD) {
            titleLabel = getString(StringResIds.CLOUD_CONFIRM_TITLE);
            messageLabel = getString(StringResIds.CLOUD_CONFIRM_MESSAGE);
        } else {
            titleLabel = getString(StringResIds.EXPORT_CONFIRM_TITLE);
            messageLabel = getString(StringResIds.EXPORT_CONFIRM_MESSAGE);
        }
        new AlertDialogBuilder(this)
            .setTitle(titleLabel)
            .setMessage(messageLabel)
            .setPositiveButton(android.R.string.ok,
                (dialog, i) -> onConfirmOperation(operation, dialog, i)
            ).setNegativeButton(android.R.string.cancel, PreferencesActivity::onCancelClick)
            .setIcon(DrawableResIds.ALERT_ICON)
            .show();
    }

    /**
     * Uses the stored operation, so it depends on showState having been called with a non-null
     * type before the button is tapped.
     */
    private void onStopClick(View view) {
        stopOperation(currentOperation);
    }

    /**
     * This cancels the local job and then passes the unique work name the
     * matching start method enqueued under. Upload and download share one name. A null operation
     * throws in the switch.
     */
    private void stopOperation(CloudTransferType operation) {
        // The progress view is not hidden here; only showState(true, ...) hides it and clears
        // currentJob.
        if (currentJob != null) {
            currentJob.cancel();
        }
        String jobName = "";
        switch (operation) {
            case EXPORT_TO_XLS:
                jobName = "com.telrafen.android.pill.reminder.action.XLS_EXPORT_JOB_NAME";
                break;
            case CLOUD_UPLOAD:
            case CLOUD_DOWNLOAD:
                jobName = "com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_JOB_NAME";
                break;
        }
        WorkManager.getInstance(this).cancelUniqueWork(jobName);
    }

    /**
     * Ignores the dialog and the button and stops the operation captured when the dialog was
     * built, not the current field.
     */
    private void onConfirmOperation(CloudTransferType operation, DialogInterface dialog, int whichButton) {
        stopOperation(operation);
    }

    private static void onCancelClick(DialogInterface dialog, int id) {
        // Just dismiss the dialog.
    }

    /**
     * Mirrors the back callback for the up button. Returning true marks the item as handled, so
     * the default up navigation does not run.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (currentJob != null) {
                showConfirmDialog(currentOperation);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 55 and 56 lead to the same export start. An empty result array means the request
        // was interrupted, and only the first grant entry is checked.
        if (requestCode == 55 || requestCode == 56) {
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialogBuilder(this)
                    .setTitle(getString(StringResIds.ALERT_TITLE))
                    .setMessage(getString(StringResIds.PERMISSION_DENIED_MESSAGE))
                    .setPositiveButton(android.R.string.ok,
                        (dialog, i) -> onPermissionDenialDismiss(dialog, i)
                    ).setIcon(DrawableResIds.ALERT_ICON)
                    .show();
            } else {
                // On a granted permission the export starts at once, with no further prompt.
                startExportJob();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static void onErrorDismiss(DialogInterface dialog, int id){
        // Just dismiss the dialog.
    }

    private static void onPermissionDenialDismiss(DialogInterface dialog, int id) {
        // Just dismiss the dialog.
    }

    /**
     * The message is the text from buildResultMessage, then ", " and the exception's localized
     * message.
     */
    private void showSignInError(Intent result, Exception e) {
        new AlertDialogBuilder(this)
            .setTitle(getString(StringResIds.SIGN_IN_ERROR_TITLE))
            .setMessage(buildResultMessage(result) + ", " + e.getLocalizedMessage())
            .setPositiveButton(android.R.string.ok,
                (dialog, i) -> onErrorDismiss(dialog, i)
            ).setIcon(DrawableResIds.ALERT_ICON)
            .show();
        AppUtils.saveAccountEmail(this, "");
    }

    /**
     * If the account lacks Drive permissions, sign-in is launched again with the same request
     * code. Otherwise the account's email is saved.
     */
    private void handleSignIn(int requestCode, GoogleSignInAccount account) {
        if (!DriveBackupManager.hasDrivePermissions(account)) {
            DriveBackupManager.startSignInForResult(this, requestCode, false);
        } else {
            String accountEmail = account.getEmail();
            AppUtils.saveAccountEmail(this, accountEmail);
        }
    }

    /**
     * Only the local job is cancelled here. Work already enqueued with WorkManager is not
     * cancelled in this method.
     */
    @Override
    protected void onDestroy() {
        if (currentJob != null) {
            currentJob.cancel();
        }
        super.onDestroy();
    }

    /**
     * Follows the same sequence as startExportJob but adds input data for the worker. The
     * operation is sent as its enum ordinal, so reordering the CloudTransferType constants changes
     * the value stored. A null operation throws in showState before anything is enqueued.
     */
    public void startDriveJob(CloudTransferType operation) {
        showState(false, operation);
        setCurrentJob(new CancellableJob());
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.f("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_TYPE", operation.ordinal());
        OneTimeWorkRequest driveRequest = new OneTimeWorkRequest.Builder(BackupWorker.class)
            .k(dataBuilder.a()).b();
        // This shares its unique name with the cancel path in stopOperation for both cloud
        // directions.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_JOB_NAME", ExistingWorkPolicy.REPLACE, driveRequest);
    }

    /**
     * Sets all four margins of the view from the combined insets of the two requested types, then
     * applies the updated layout params.
     */
    private static WindowInsetsCompat applyContentInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.f(WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.leftMargin = systemBars.a;
        mlp.rightMargin = systemBars.c;
        mlp.bottomMargin = systemBars.d;
        mlp.topMargin = systemBars.b;
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.b;
    }

    /**
     * Same as applyContentInsets, applied to the progress layout.
     */
    private static WindowInsetsCompat applyLayoutInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.f(WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.leftMargin = systemBars.a;
        mlp.rightMargin = systemBars.c;
        mlp.bottomMargin = systemBars.d;
        mlp.topMargin = systemBars.b;
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.b;
    }

    /**
     * Leaves the top margin as laid out. The right and bottom margins get an extra 15 dp from
     * AppUtils.dpToPx, truncated to whole pixels by the int cast.
     */
    private WindowInsetsCompat applyMarginInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.f(WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.leftMargin = systemBars.a;
        mlp.rightMargin = systemBars.c + (int) AppUtils.dpToPx(15f, this);
        mlp.bottomMargin = systemBars.d + (int) AppUtils.dpToPx(15f, this);
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.b;
    }

}
