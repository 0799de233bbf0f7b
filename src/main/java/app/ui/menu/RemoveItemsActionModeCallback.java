/*
 * Contextual action mode for removing selected images from an ImageGridAdapter. It inflates the
 * delete menu, and tapping the delete item opens a confirmation dialog. Confirming deletes the
 * selection, ends selection, asks the host activity to refresh the image list with the stored
 * adapter, button and RecyclerView, and finishes the mode. Finishing then triggers
 * onDestroyActionMode and its stopSelection(true).
 */
package app.ui.menu;

import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.RawResIds;
import app.nativead.StringResIds;

import app.quasatra.ui.ImagePickerCallbacks;

import app.ui.adapters.ImageGridAdapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import dialog.AlertDialogBuilder;

public class RemoveItemsActionModeCallback implements ActionMode.Callback {
  /**
   * This activity must also implement ImagePickerCallbacks; confirmRemove casts it without a check
   * and throws ClassCastException otherwise.
   */
  private final Activity activity;
  private final ImageGridAdapter controller;
  private final Button button;
  private final RecyclerView recyclerView;

  public RemoveItemsActionModeCallback(Activity activity, ImageGridAdapter recyclerViewController,
                                       Button button, RecyclerView recyclerView) {
    this.activity = activity;
    this.controller = recyclerViewController;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    this.controller.stopSelection(true);
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    MenuInflater inflater = mode.getMenuInflater();
    inflater.inflate(RawResIds.menu_delete, menu);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    menu.findItem(IdResIds.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
    // The selected count is not checked here, so the dialog appears even when nothing is selected.
    if (menuItem.getItemId() == IdResIds.action_delete) {
      new AlertDialogBuilder(activity).setTitle(
              activity.getString(StringResIds.delete_title))
          .setMessage(activity.getString(StringResIds.delete_message))
          .setPositiveButton(android.R.string.ok, (dialog, which) ->
              confirmRemove(mode, dialog, which))
          .setNegativeButton(android.R.string.cancel, (dialog, which) -> doNothing(dialog, which))
          .setIcon(DrawableResIds.ic_delete)
          .show();
    }
    return false;
  }

  /**
   * The refresh receives the same adapter, button and RecyclerView that were passed to the
   * constructor, after the deletion and the end of selection.
   */
  private void confirmRemove(ActionMode mode, DialogInterface dialog, int which) {
    controller.deleteSelected();
    controller.stopSelection(false);
    ((ImagePickerCallbacks) activity).refreshImageList(controller, button, recyclerView);
    mode.finish();
  }

  /**
   * Cancel handler: leaves the selection and the action mode unchanged.
   */
  private static void doNothing(DialogInterface dialog, int which) {
  }
}
