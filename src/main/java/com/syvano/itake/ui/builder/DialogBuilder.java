/*
 * Wraps an AlertDialog so callers can set its title, message and buttons, then show it.
 */
package com.syvano.itake.ui.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder
{
    private String type;
    private Dialog dialog;

    public DialogBuilder(final Context context, final String type) {
        this.type = type;
        // Only the type "ALERT" creates a dialog here; for any other type, dialog stays null.
        if (type.equals("ALERT")) {
            this.dialog = new AlertDialog.Builder(context).create();
        }
    }

    public DialogBuilder(final Context context, final String title, final String message) {
        this.type = "ALERT";
        this.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
    }

    public final Dialog getDialog() {
        return this.dialog;
    }

    /**
     * setButton fills the dialog's first button slot, while setNeutralButton uses setButton3 for
     * the third; both cast, so the dialog must be an AlertDialog.
     */
    public final void setPositiveButton(final String s, final DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog)this.dialog).setButton(s, onClickListener);
    }

    public final void setMessage(final String message) {
        // Ignored unless the type is "ALERT".
        if (this.type.equals("ALERT")) {
            ((AlertDialog)this.dialog).setMessage(message);
        }
    }

    public final void setNeutralButton(final String s, final DialogInterface.OnClickListener onClickListener) {
        ((AlertDialog)this.dialog).setButton3(s, onClickListener);
    }

    public final void setTitle(final String title) {
        this.dialog.setTitle(title);
    }

    public final void show() {
        this.dialog.show();
    }
}
