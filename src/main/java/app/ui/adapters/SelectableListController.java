package app.ui.adapters;

import com.telrafen.android.pill.reminder.data.GeneralInfo;

import java.util.ArrayList;

/**
 * The operations a host screen uses to drive multi-select on a list adapter: counting, bulk status
 * change, deletion and moving courses to the archive.
 */
public interface SelectableListController {
    int getSelectedCount();
    ArrayList<? extends GeneralInfo> getItems();
    void editCourse(long courseId);
    void stopSelection(boolean removeSelection);
    void setItems(ArrayList<? extends GeneralInfo> items);
    void saveSelected(boolean status);
    void deleteSelected();

    void finishSelected();

    /** Brings the row of the course with this id into view; lists without courses have none. */
    default void scrollToCourse(long courseId) {
    }
}
