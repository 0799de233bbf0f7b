// Stand-in for AndroidX Lifecycle's MutableLiveData: a value whose observers are told of each change while their owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableLiveData<T> {
    private static final Object NOT_SET = new Object();
    private Object value = NOT_SET;
    private int version;
    private final Map<Observer<? super T>, Binding> observers = new LinkedHashMap<>();

    private class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seen = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            } else {
                deliver(this);
            }
        }
    }

    public MutableLiveData() {
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return value == NOT_SET ? null : (T) value;
    }

    /** getValue */
    public T f() {
        return getValue();
    }

    public void setValue(T newValue) {
        // No main-thread check here; the library's setValue throws when called off the main
        // thread.
        value = newValue;
        version++;
        for (Binding binding : new java.util.ArrayList<>(observers.values())) {
            deliver(binding);
        }
    }

    /** setValue */
    public void n(T newValue) {
        setValue(newValue);
    }

    public void postValue(T newValue) {
        // Each call posts separately; the library delivers only the last value posted before the
        // main thread runs.
        new Handler(Looper.getMainLooper()).post(() -> setValue(newValue));
    }

    /** postValue */
    public void l(T newValue) {
        postValue(newValue);
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // The same observer with a second owner is ignored here; the library throws
        // IllegalArgumentException.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = observers.remove(observer);
        if (binding != null) {
            binding.owner.getLifecycle().removeObserver(binding);
        }
    }

    private void deliver(Binding binding) {
        if (value != NOT_SET && binding.seen < version
                && binding.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            binding.seen = version;
            binding.observer.onChanged(getValue());
        }
    }
}
