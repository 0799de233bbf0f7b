// Stand-in for AndroidX Fragment's FragmentTransaction: a list of add/replace/remove steps run by its FragmentManager on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    static final class Op {
        final int kind;
        final int containerId;
        final Fragment fragment;
        final String tag;

        Op(int kind, int containerId, Fragment fragment, String tag) {
            this.kind = kind;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(ADD, containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(REPLACE, containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, 0, fragment, null));
        return this;
    }

    /** Runs on the main thread's next turn, or sooner through executePendingTransactions. */
    public int commit() {
        manager.enqueue(this);
        // Always 0 here; the library returns the back stack entry id, or a negative number without
        // addToBackStack, and throws when a transaction is committed twice.
        return 0;
    }
}
