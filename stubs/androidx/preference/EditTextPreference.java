// Stand-in for AndroidX Preference's EditTextPreference: text edited in a dialog, stored as a String.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends DialogPreference {

    public interface OnBindEditTextListener {
        void onBindEditText(EditText editText);
    }

    private String text;
    OnBindEditTextListener onBindEditTextListener;

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (useSimpleSummaryProvider) {
            setSummaryProvider(SimpleSummaryProvider.getInstance());
        }
    }

    /**
     * Empty text never disables dependents here, since E0 is not overridden and no P call follows;
     * in the library, empty text does.
     */
    public void setText(String text) {
        this.text = text;
        j0(text);
        O();
    }

    String getText() {
        return text;
    }

    public void setOnBindEditTextListener(OnBindEditTextListener onBindEditTextListener) {
        this.onBindEditTextListener = onBindEditTextListener;
    }

    @Override
    protected Object Y(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void d0(Object defaultValue) {
        setText(z((String) defaultValue));
    }

    /** Shows the text, or "Not set" when it is empty. */
    public static final class SimpleSummaryProvider implements Preference.f_2<EditTextPreference> {

        private static SimpleSummaryProvider instance;

        private SimpleSummaryProvider() {
        }

        public static SimpleSummaryProvider getInstance() {
            if (instance == null) {
                instance = new SimpleSummaryProvider();
            }
            return instance;
        }

        @Override
        public CharSequence a(EditTextPreference preference) {
            return TextUtils.isEmpty(preference.getText()) ? preference.n().getString(R.string.not_set) : preference.getText();
        }
    }
}
