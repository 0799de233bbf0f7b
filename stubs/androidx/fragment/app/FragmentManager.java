// Stand-in for AndroidX Fragment's FragmentManager: runs transactions, puts fragment views into their containers, moves fragments with their host and passes fragment results.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    private static final String SAVED_FRAGMENTS = "androidx.fragment.app.FragmentManager.fragments";
    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Map<String, Bundle> results = new HashMap<>();
    private final Map<String, LifecycleEventObserver> resultListeners = new HashMap<>();
    private int state = Fragment.INITIALIZING;
    private boolean executing;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (pending.size() == 1) {
            new Handler(Looper.getMainLooper()).post(this::executePendingTransactions);
        }
    }

    public boolean executePendingTransactions() {
        // AndroidX throws IllegalStateException on a re-entrant call while transactions are
        // executing. This stub just returns false.
        if (executing || pending.isEmpty()) {
            return false;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                for (FragmentTransaction.Op op : pending.remove(0).ops) {
                    run(op);
                }
            }
        } finally {
            executing = false;
        }
        return true;
    }

    private void run(FragmentTransaction.Op op) {
        Fragment fragment = op.fragment;
        if (op.kind == FragmentTransaction.REMOVE) {
            added.remove(fragment);
            move(fragment, Fragment.INITIALIZING);
            return;
        }
        if (op.kind == FragmentTransaction.REPLACE) {
            for (Fragment old : new ArrayList<>(added)) {
                if (old.containerId == op.containerId && old != fragment) {
                    added.remove(old);
                    move(old, Fragment.INITIALIZING);
                }
            }
        }
        fragment.containerId = op.containerId;
        if (op.tag != null) {
            fragment.tag = op.tag;
        }
        fragment.manager = this;
        if (!added.contains(fragment)) {
            added.add(fragment);
        }
        move(fragment, state);
    }

    /** The activity reached newState; every fragment follows it. */
    void dispatch(int newState) {
        state = newState;
        if (newState >= Fragment.STARTED) {
            executePendingTransactions();
        }
        for (Fragment fragment : new ArrayList<>(added)) {
            move(fragment, newState);
        }
    }

    private void move(Fragment fragment, int target) {
        while (fragment.state < target) {
            if (fragment.state == Fragment.INITIALIZING) {
                fragment.host = activity;
                fragment.manager = this;
                fragment.onAttach(activity);
                fragment.performCreate();
            } else if (fragment.state == Fragment.CREATED) {
                ViewGroup container = null;
                if (fragment.containerId != 0) {
                    View found = activity.findViewById(fragment.containerId);
                    // AndroidX throws IllegalArgumentException when no view has the container id.
                    // This stub returns quietly and leaves the fragment at CREATED without a view.
                    if (!(found instanceof ViewGroup)) {
                        return;
                    }
                    container = (ViewGroup) found;
                }
                fragment.performCreateView(LayoutInflater.from(activity), container);
            } else if (fragment.state == Fragment.VIEW_CREATED) {
                fragment.performStart();
            } else {
                fragment.performResume();
            }
        }
        while (fragment.state > target) {
            if (fragment.state == Fragment.RESUMED) {
                fragment.performPause();
            } else if (fragment.state == Fragment.STARTED) {
                fragment.performStop();
            } else if (fragment.state == Fragment.VIEW_CREATED) {
                fragment.performDestroyView();
            } else {
                fragment.performDestroy();
                fragment.onDetach();
                fragment.host = null;
            }
        }
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    /** The result goes to the listener of that key once its owner is started; until then it is kept. */
    public void setFragmentResult(String requestKey, Bundle result) {
        results.put(requestKey, result);
        LifecycleEventObserver listener = resultListeners.get(requestKey);
        if (listener != null) {
            listener.onStateChanged(null, Lifecycle.Event.ON_START);
        }
    }

    public void setFragmentResultListener(String requestKey, LifecycleOwner owner, FragmentResultListener listener) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    resultListeners.remove(requestKey, this);
                } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED) && results.containsKey(requestKey)) {
                    listener.onFragmentResult(requestKey, results.remove(requestKey));
                }
            }
        };
        LifecycleEventObserver old = resultListeners.put(requestKey, observer);
        if (old != null) {
            lifecycle.removeObserver(old);
        }
        lifecycle.addObserver(observer);
    }

    /** Keeps the class, arguments, tag and container of each fragment shown in a container. */
    void save(Bundle outState) {
        // AndroidX restores every added fragment together with its own saved state. This stub
        // keeps only fragments that have a container id, so fragments added without one are not
        // recreated, and recreated ones start from their arguments alone.
        ArrayList<Bundle> saved = new ArrayList<>();
        for (Fragment fragment : added) {
            if (fragment.containerId != 0) {
                Bundle entry = new Bundle();
                entry.putString("class", fragment.getClass().getName());
                entry.putBundle("arguments", fragment.getArguments());
                entry.putString("tag", fragment.tag);
                entry.putInt("container", fragment.containerId);
                saved.add(entry);
            }
        }
        outState.putParcelableArrayList(SAVED_FRAGMENTS, saved);
    }

    /** Recreates the fragments that save kept, as a transaction run with the next ones. */
    void restore(Bundle savedState) {
        ArrayList<Bundle> saved = savedState == null ? null : savedState.getParcelableArrayList(SAVED_FRAGMENTS);
        if (saved == null || saved.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = beginTransaction();
        for (Bundle entry : saved) {
            try {
                Fragment fragment = (Fragment) Class.forName(entry.getString("class")).getDeclaredConstructor().newInstance();
                fragment.setArguments(entry.getBundle("arguments"));
                transaction.add(entry.getInt("container"), fragment, entry.getString("tag"));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to recreate fragment " + entry.getString("class"), e);
            }
        }
        // AndroidX restores fragments during the activity's onCreate. Here they are added only
        // when this transaction runs, after onCreate returns, so lookups made in onCreate do not
        // find them.
        transaction.commit();
    }
}
