// Stand-in for AndroidX Activity's ActivityResultLauncher: starts the contract's request for one registered callback.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    /** launch */
    public void a(I input) {
        launch(input);
    }
}
