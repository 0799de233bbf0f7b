// Stand-in for AndroidX Fragment's DialogFragment: a fragment shown in an android.app.Dialog (onCreateDialog, holding onCreateView's view) while it is started.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (manager != null) {
            manager.beginTransaction().remove(this).commit();
        }
    }

    @Override
    void performCreateView(LayoutInflater inflater, ViewGroup container) {
        super.performCreateView(inflater, container);
        // AndroidX creates the dialog before onCreateView, using the fragment's theme. This stub
        // creates a plain Dialog on the activity's context only after onCreateView has run, and
        // routes its dismissal straight to dismiss(), with no onDismiss or onCancel hook.
        dialog = onCreateDialog(null);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        dialog.setOnDismissListener(d -> dismiss());
    }

    @Override
    void performStart() {
        super.performStart();
        dialog.show();
    }

    @Override
    void performStop() {
        dialog.hide();
        super.performStop();
    }

    @Override
    void performDestroyView() {
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        dialog = null;
        super.performDestroyView();
    }
}
