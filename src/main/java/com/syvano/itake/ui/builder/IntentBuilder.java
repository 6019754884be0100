/*
 * Builds an Intent and launches it from a Context, adding any extras first. A positive request
 * code together with an Activity context makes start use startActivityForResult; otherwise start
 * uses startActivity.
 */
package com.syvano.itake.ui.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class IntentBuilder
{
    private Context context;
    private Intent intent;
    private Class targetClass;
    /**
     * -1 means no result is expected; setForResult sets 1 and the byte constructor sets 2.
     */
    private int requestCode = -1;
    private Bundle extras = new Bundle();

    public IntentBuilder(final Context context, final Intent intent) {
        this.intent = intent;
        this.context = context;
    }

    public IntentBuilder(final Context context, final Class targetClass) {
        this.targetClass = targetClass;
        this.context = context;
        (this.intent = new Intent()).setClass(this.context, this.targetClass);
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    public IntentBuilder(final Context context, final Class targetClass, final byte b) {
        this(context, targetClass);
        this.requestCode = 2;
    }

    public IntentBuilder(final Context context, final String s, final Uri uri) {
        this.intent = new Intent(s, uri);
        this.context = context;
    }

    public final void setExtras(final Bundle extras) {
        this.extras = extras;
        // Extras are put right away and again by start, so later edits to the same Bundle still
        // reach the intent when start runs.
        this.intent.putExtras(this.extras);
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final void setForResult() {
        this.requestCode = 1;
    }

    public final void start() {
        if (!this.extras.isEmpty()) {
            this.intent.putExtras(this.extras);
        }
        // a positive request code from an activity means a result is expected
        if (this.context instanceof Activity && this.requestCode > 0) {
            ((Activity)this.context).startActivityForResult(this.intent, this.requestCode);
            return;
        }
        this.context.startActivity(this.intent);
    }
}
