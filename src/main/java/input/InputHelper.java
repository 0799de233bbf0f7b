package input;

import android.content.Context;
import android.view.View;

import app.nativead.StringResIds;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One form value picked from preset chips, or typed into a custom field while the "custom" chip
 * (StringResIds.customOption) is checked. The optional extra field belongs to the custom entry.
 */
public class InputHelper {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final Context context;
    private final ChipGroup presets;
    private final TextInputLayout customLayout;
    private final TextInputEditText customInput;
    private final TextInputLayout extraLayout;
    private final TextInputEditText extraInput;

    public InputHelper(Context context, ChipGroup presets, TextInputLayout customLayout,
                       TextInputEditText customInput, TextInputLayout extraLayout,
                       TextInputEditText extraInput) {
        this.context = context;
        this.presets = presets;
        this.customLayout = customLayout;
        this.customInput = customInput;
        this.extraLayout = extraLayout;
        this.extraInput = extraInput;
    }

    /** Shows the custom layout(s) only while the group's checked chip is the custom one. */
    public void bind(ChipGroup group, TextInputLayout layout, TextInputLayout extra) {
        int visibility = isCustomChecked(group) ? View.VISIBLE : View.GONE;
        layout.setVisibility(visibility);
        if (extra != null) {
            extra.setVisibility(visibility);
        }
    }

    /** The number of the checked preset or of the custom field; -1 when there is no positive number. */
    public int getValue() {
        return positiveNumber(isCustomChecked(presets) ? text(customInput) : checkedText(presets));
    }

    /** The checked preset's text, or the custom text followed by the extra field when it is filled. */
    public String getText() {
        if (!isCustomChecked(presets)) {
            String text = checkedText(presets);
            return text == null ? "" : text;
        }
        String text = text(customInput).trim();
        if (extraInput != null && !text(extraInput).trim().isEmpty()) {
            text = text + " " + text(extraInput).trim();
        }
        return text;
    }

    /**
     * A preset must be checked; a custom entry must hold a positive number (numeric) or some text,
     * else its field is marked with an error.
     */
    public boolean validate(boolean numeric) {
        if (presets.getCheckedChipId() == View.NO_ID) {
            return false;
        }
        if (!isCustomChecked(presets)) {
            return true;
        }
        boolean valid = numeric ? positiveNumber(text(customInput)) > 0 : !text(customInput).trim().isEmpty();
        customInput.setError(valid ? null : context.getString(StringResIds.missingDataMessage));
        return valid;
    }

    /** Checks the preset with this number, else the custom chip with the number in its field. */
    public void setValue(int value) {
        for (int i = 0; i < presets.getChildCount(); i++) {
            View child = presets.getChildAt(i);
            if (child instanceof Chip && !isCustom((Chip) child)
                    && positiveNumber(((Chip) child).getText().toString()) == value) {
                presets.check(child.getId());
                return;
            }
        }
        setCustom(String.valueOf(value));
    }

    /** Checks the preset with this text, else the custom chip with the text in its field. */
    public void setText(String value) {
        for (int i = 0; i < presets.getChildCount(); i++) {
            View child = presets.getChildAt(i);
            if (child instanceof Chip && !isCustom((Chip) child)
                    && ((Chip) child).getText().toString().equals(value)) {
                presets.check(child.getId());
                return;
            }
        }
        setCustom(value);
    }

    private void setCustom(String value) {
        customInput.setText(value);
        if (extraInput != null) {
            extraInput.setText("");
        }
        for (int i = 0; i < presets.getChildCount(); i++) {
            View child = presets.getChildAt(i);
            if (child instanceof Chip && isCustom((Chip) child)) {
                presets.check(child.getId());
            }
        }
        bind(presets, customLayout, extraLayout);
    }

    private boolean isCustomChecked(ChipGroup group) {
        View checked = group.findViewById(group.getCheckedChipId());
        return checked instanceof Chip && isCustom((Chip) checked);
    }

    private boolean isCustom(Chip chip) {
        return chip.getText().toString().equals(context.getString(StringResIds.customOption));
    }

    private static String checkedText(ChipGroup group) {
        View checked = group.findViewById(group.getCheckedChipId());
        return checked instanceof Chip ? ((Chip) checked).getText().toString() : null;
    }

    private static String text(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString();
    }

    private static int positiveNumber(String text) {
        if (text == null) {
            return -1;
        }
        Matcher matcher = NUMBER.matcher(text);
        try {
            int number = matcher.find() ? Integer.parseInt(matcher.group()) : -1;
            return number > 0 ? number : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
