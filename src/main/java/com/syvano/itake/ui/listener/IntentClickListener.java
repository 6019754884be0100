/*
 * Launches a prebuilt IntentBuilder on each click, so every click reuses the same intent and
 * request code.
 */
package com.syvano.itake.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvano.itake.ui.builder.IntentBuilder;

public final class IntentClickListener implements View.OnClickListener
{
    private IntentBuilder builder;

    public IntentClickListener(final Context context, final Intent intent) {
        this.builder = new IntentBuilder(context, intent);
    }

    public IntentClickListener(final Context context, final Class clazz) {
        this.builder = new IntentBuilder(context, clazz);
    }

    public IntentClickListener(final Context context, final Class clazz, final byte b) {
        // Passes (byte)0 to pick the IntentBuilder constructor that sets request code 2; the b
        // argument itself is not used.
        this.builder = new IntentBuilder(context, clazz, (byte)0);
    }

    @Override
    public final void onClick(final View view) {
        this.builder.start();
    }

    public final void setForResult() {
        this.builder.setForResult();
    }
}
