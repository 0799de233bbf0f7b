// Stand-in for AndroidX Lifecycle's Lifecycle (with LifecycleRegistry's work): holds a state and tells observers each step.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    public enum Event {ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY}

    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public Lifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    public State getCurrentState() {
        return state;
    }

    /** addObserver: the observer is first brought up to the current state. */
    public void a(LifecycleObserver observer) {
        addObserver(observer);
    }

    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer) || state == State.DESTROYED) {
            return;
        }
        observers.add(observer);
        for (int s = State.CREATED.ordinal(); s <= state.ordinal(); s++) {
            dispatch(observer, Event.values()[s - State.CREATED.ordinal()]);
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** Moves one state at a time, sending each observer the events between the old and new state. */
    public void setCurrentState(State target) {
        if (state == State.DESTROYED && target != State.DESTROYED) {
            state = State.INITIALIZED;
        }
        if (state == State.INITIALIZED && target == State.DESTROYED) {
            state = target;
            observers.clear();
        }
        while (state != target) {
            Event event;
            if (state.compareTo(target) < 0) {
                event = Event.values()[state.ordinal() - State.INITIALIZED.ordinal()];
                state = State.values()[state.ordinal() + 1];
            } else {
                event = Event.values()[Event.ON_DESTROY.ordinal() - (state.ordinal() - State.CREATED.ordinal())];
                state = state == State.CREATED ? State.DESTROYED : State.values()[state.ordinal() - 1];
            }
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                dispatch(observer, event);
            }
            if (state == State.DESTROYED) {
                observers.clear();
                return;
            }
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        // Only ON_CREATE and ON_DESTROY reach a DefaultLifecycleObserver here; the library also
        // calls its onStart, onResume, onPause and onStop.
        if (observer instanceof DefaultLifecycleObserver) {
            if (event == Event.ON_CREATE) {
                ((DefaultLifecycleObserver) observer).b(owner);
            } else if (event == Event.ON_DESTROY) {
                ((DefaultLifecycleObserver) observer).g(owner);
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
