// Stand-in for Material's MaterialAlertDialogBuilder (also called U2.b_2): an android.app.AlertDialog.Builder with its shrunk member names.
package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }

    /** setTitle */
    public MaterialAlertDialogBuilder r(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** setMessage */
    public MaterialAlertDialogBuilder h(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setPositiveButton */
    public MaterialAlertDialogBuilder I(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** setPositiveButton with a text */
    public MaterialAlertDialogBuilder o(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton */
    public MaterialAlertDialogBuilder E(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** setNegativeButton, under the other shrunk name the code uses */
    public MaterialAlertDialogBuilder G(int textId, DialogInterface.OnClickListener listener) {
        return E(textId, listener);
    }

    /** setNeutralButton with a text */
    public MaterialAlertDialogBuilder k(CharSequence text, DialogInterface.OnClickListener listener) {
        setNeutralButton(text, listener);
        return this;
    }

    /** setIcon */
    public MaterialAlertDialogBuilder A(int iconId) {
        setIcon(iconId);
        return this;
    }

    /** setCancelable */
    public MaterialAlertDialogBuilder y(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** show */
    public AlertDialog t() {
        return show();
    }
}
