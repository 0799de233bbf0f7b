/*
 * Runs the contextual action bar for a course-style list fragment. The menu depends on the
 * fragment's subtype and view type, and delete, mark, unmark and clear ask for confirmation before
 * acting on the adapter's selected items. A confirmed action runs the adapter operation, calls
 * stopSelection(false) and finishes the mode; finishing triggers onDestroyActionMode, which then
 * calls stopSelection(true). The subtype is checked with instanceof throughout because each
 * subtype exposes its own adapter type. With nothing selected, an action skips the dialog and just
 * ends the selection and the mode.
 */
package app.ui.menu;

import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.RawResIds;
import app.nativead.StringResIds;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import app.settings.BaseCourseListFragment;
import app.settings.CoursesListFragment;
import app.settings.FamilyListFragment;
import app.settings.TakesListFragment;

import app.util.AppUtils;

import enums.ViewType;

import dialog.AlertDialogBuilder;

public class CourseActionModeCallback implements ActionMode.Callback {

    /**
     * Every branch depends on this fragment: its concrete subtype picks the adapter and the menu,
     * and its view type picks the menu and the refresh path.
     */
    private BaseCourseListFragment fragment;

    public CourseActionModeCallback(final BaseCourseListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * OK handler for delete: only the first matching subtype branch deletes and ends selection; a
     * fragment of any other subtype skips both but still updates the empty state, finishes the
     * mode and refreshes.
     */
    private void confirmDelete(ActionMode mode, DialogInterface dialog, int which) {
        if (fragment instanceof CoursesListFragment) {
            ((CoursesListFragment) fragment).getAdapter().deleteSelected();
            ((CoursesListFragment) fragment).getAdapter().stopSelection(false);
        } else if (fragment instanceof FamilyListFragment) {
            ((FamilyListFragment) fragment).getAdapter().deleteSelected();
            ((FamilyListFragment) fragment).getAdapter().stopSelection(false);
        } else if (fragment instanceof TakesListFragment) {
            ((TakesListFragment) fragment).getAdapter().deleteSelected();
            ((TakesListFragment) fragment).getAdapter().stopSelection(false);
        }
        // Runs after the deletion so the empty-state view matches the shortened list.
        fragment.updateEmptyState();
        // Finishing calls onDestroyActionMode, which runs stopSelection(true) on the same adapter
        // after the stopSelection(false) above.
        mode.finish();
        // Only a courses list in COURSES_ACTIVE view refreshes through refreshMainScreen; every
        // other case, including courses in MONTH_CALENDAR view, uses refreshMainActivity.
        if ((fragment instanceof CoursesListFragment) &&
                (((CoursesListFragment) fragment).getViewType() == ViewType.COURSES_ACTIVE)) {
            AppUtils.refreshMainScreen(fragment.requireActivity());
        } else {
            AppUtils.refreshMainActivity(fragment.requireActivity());
        }
    }

    /**
     * Cancel handler: leaves the selection and the action mode open.
     */
    private static void ignoreDelete(DialogInterface dialog, int which) {
    }

    /**
     * The cast is unchecked; the only caller is the unmark branch, which has already confirmed the
     * fragment is a TakesListFragment.
     */
    private void confirmUnmark(ActionMode mode, DialogInterface dialog, int which) {
        ((TakesListFragment) fragment).getAdapter().saveSelected(false);
        ((TakesListFragment) fragment).getAdapter().stopSelection(false);
        mode.finish();
    }

    private static void ignoreUnmark(DialogInterface dialog, int which) {
    }

    /**
     * Same as confirmMark's counterpart above but saves with true; reached only after the
     * takes-list check in the mark branch.
     */
    private void confirmMark(ActionMode mode, DialogInterface dialog, int which) {
        ((TakesListFragment) fragment).getAdapter().saveSelected(true);
        ((TakesListFragment) fragment).getAdapter().stopSelection(false);
        mode.finish();
    }

    private static void ignoreMark(DialogInterface dialog, int which) {
    }

    /**
     * Reached only from the clear branch, which requires a CoursesListFragment in COURSES_ACTIVE
     * or MONTH_CALENDAR view.
     */
    private void confirmClear(ActionMode mode, DialogInterface dialog, int which) {
        ((CoursesListFragment) fragment).getAdapter().finishSelected();
        ((CoursesListFragment) fragment).getAdapter().stopSelection(false);
        mode.finish();
    }

    private static void ignoreClear(DialogInterface dialog, int which) {
    }

    /**
     * Runs whenever the mode ends, including after mode.finish() in the handlers and the
     * no-selection paths, so stopSelection(true) can follow an earlier stopSelection call.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (fragment instanceof CoursesListFragment) {
            ((CoursesListFragment) fragment).getAdapter().stopSelection(true);
        } else if (fragment instanceof FamilyListFragment) {
            ((FamilyListFragment) fragment).getAdapter().stopSelection(true);
        } else if (fragment instanceof TakesListFragment) {
            ((TakesListFragment) fragment).getAdapter().stopSelection(true);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater;
        // Takes lists get menu_takes, courses in COURSES_ACTIVE or MONTH_CALENDAR view get
        // menu_courses, and everything else, family lists and courses in other views included,
        // gets menu_delete.
        if (fragment instanceof TakesListFragment) {
            inflater = mode.getMenuInflater();
            inflater.inflate(RawResIds.menu_takes, menu);
        } else if ((fragment instanceof CoursesListFragment) &&
                ((fragment.getViewType() == ViewType.COURSES_ACTIVE) ||
                        (fragment.getViewType() == ViewType.MONTH_CALENDAR))) {
            inflater = mode.getMenuInflater();
            inflater.inflate(RawResIds.menu_courses, menu);
        } else {
            inflater = mode.getMenuInflater();
            inflater.inflate(RawResIds.menu_delete, menu);
        }
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // All three menus must contain action_delete, because findItem's result is used here
        // without a null check.
        menu.findItem(IdResIds.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        // Delete opens the dialog only when the fragment's own adapter has at least one selected
        // item; for example, a FamilyListFragment with 0 selected goes to the else branch.
        if (menuItem.getItemId() == IdResIds.action_delete) {
            if (((fragment instanceof CoursesListFragment) &&
                    (((CoursesListFragment) fragment).getAdapter().getSelectedCount() > 0))
                    ||
                    ((fragment instanceof FamilyListFragment) &&
                            (((FamilyListFragment) fragment).getAdapter().getSelectedCount() > 0))
                    ||
                    ((fragment instanceof TakesListFragment) &&
                            (((TakesListFragment) fragment).getAdapter().getSelectedCount() > 0))) {

                // OK calls confirmDelete with this same mode, and Cancel leaves everything as it
                // is.
                new AlertDialogBuilder(fragment.requireContext()).setTitle(
                        fragment.getContext().getString(StringResIds.delete_title))
                        .setMessage(fragment.getContext().getString(StringResIds.delete_message))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmDelete(mode, dialog, which))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> ignoreDelete(dialog, which))
                        .setIcon(DrawableResIds.ic_delete)
                        .show();
            } else {
                // Nothing is selected, so the selection is cleared and the mode closes without
                // asking.
                if (fragment instanceof CoursesListFragment) {
                    ((CoursesListFragment) fragment).getAdapter().stopSelection(true);
                } else if (fragment instanceof FamilyListFragment) {
                    ((FamilyListFragment) fragment).getAdapter().stopSelection(true);
                } else if (fragment instanceof TakesListFragment) {
                    ((TakesListFragment) fragment).getAdapter().stopSelection(true);
                }
                mode.finish();
            }
        } else if (menuItem.getItemId() == IdResIds.action_unmark) {
            // Mark and unmark act only on takes lists; for any other fragment these items do
            // nothing.
            if (fragment instanceof TakesListFragment) {
                if (((TakesListFragment) fragment).getAdapter().getSelectedCount() > 0) {
                    // Both mark and unmark use mark_title as the dialog title; only the message
                    // differs.
                    new AlertDialogBuilder(fragment.requireContext()).setTitle(
                            fragment.requireContext().getString(StringResIds.mark_title))
                            .setMessage(fragment.requireContext().getString(StringResIds.unmark_message))
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmUnmark(mode, dialog, which))
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> ignoreUnmark(dialog, which))
                            .show();
                } else {
                    ((TakesListFragment) fragment).getAdapter().stopSelection(true);
                    mode.finish();
                }
            }
        } else if (menuItem.getItemId() == IdResIds.action_mark) {
            // Same flow as unmark, with mark_message and confirmMark.
            if (fragment instanceof TakesListFragment) {
                if (((TakesListFragment) fragment).getAdapter().getSelectedCount() > 0) {
                    new AlertDialogBuilder(fragment.requireContext()).setTitle(
                            fragment.requireContext().getString(StringResIds.mark_title))
                            .setMessage(fragment.requireContext().getString(StringResIds.mark_message))
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmMark(mode, dialog, which))
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> ignoreMark(dialog, which))
                            .show();
                } else {
                    ((TakesListFragment) fragment).getAdapter().stopSelection(true);
                    mode.finish();
                }
            }
        } else if (menuItem.getItemId() == IdResIds.action_clear) {
            // Clear uses the same test that chose menu_courses in onCreateActionMode: a courses
            // list in COURSES_ACTIVE or MONTH_CALENDAR view.
            if ((fragment instanceof CoursesListFragment) &&
                    ((fragment.getViewType() == ViewType.COURSES_ACTIVE) ||
                            (fragment.getViewType() == ViewType.MONTH_CALENDAR))) {
                if (((CoursesListFragment) fragment).getAdapter().getSelectedCount() > 0) {
                    new AlertDialogBuilder(fragment.requireContext()).setTitle(
                            fragment.requireContext().getString(StringResIds.clear_title))
                            .setMessage(fragment.requireContext().getString(StringResIds.clear_message))
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmClear(mode, dialog, which))
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> ignoreClear(dialog, which))
                            .show();
                } else {
                    ((CoursesListFragment) fragment).getAdapter().stopSelection(true);
                    mode.finish();
                }
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }
}
