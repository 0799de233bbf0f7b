// Stand-in for AndroidX Fragment's Fragment: a piece of an activity's screen whose lifecycle its FragmentManager drives.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    int containerId;
    String tag;
    private Bundle arguments;
    private View view;
    private final Lifecycle lifecycle = new Lifecycle(this);

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    void performCreate() {
        // Unlike AndroidX, which passes the saved state when a fragment is recreated, this stub
        // always gives onCreate, onCreateView and onViewCreated a null Bundle.
        onCreate(null);
        state = CREATED;
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    /** The view from onCreateView goes into the container (when there is one). */
    void performCreateView(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
        state = VIEW_CREATED;
    }

    void performStart() {
        onStart();
        state = STARTED;
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    void performResume() {
        onResume();
        state = RESUMED;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    void performPause() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        onPause();
        state = STARTED;
    }

    void performStop() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onStop();
        state = VIEW_CREATED;
    }

    void performDestroyView() {
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        state = CREATED;
    }

    void performDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
        state = INITIALIZING;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        // AndroidX throws IllegalStateException here once the fragment's manager has saved its
        // state. This stub never checks.
        arguments = args;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** The launcher joins the activity's launchers when it is first launched. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                            ActivityResultCallback<O> callback) {
        // AndroidX requires registration before the fragment is created and registers with the
        // activity at that point. This stub accepts the call at any time and registers only on the
        // first launch, so each launcher takes its activity request code in first-launch order.
        return new ActivityResultLauncher<I>() {
            private ActivityResultLauncher<I> registered;

            @Override
            public void launch(I input) {
                if (registered == null) {
                    registered = requireActivity().registerForActivityResult(contract, callback);
                }
                registered.launch(input);
            }
        };
    }
}
