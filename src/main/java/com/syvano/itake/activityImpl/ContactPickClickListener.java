/*
 * Starts the system contact picker for a result when clicked, choosing the contacts URI by
 * platform level. On releases after DONUT it first stores a new ContactProvider on the activity
 * and picks from that helper's content URI, so the helper stays on the activity after the click.
 * Older releases use the legacy People URI instead.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.os.Build;
import android.provider.Contacts;
import android.view.View;

import com.syvano.itake.data.ContactProvider;
import com.syvano.itake.ui.builder.IntentBuilder;

final class ContactPickClickListener implements View.OnClickListener {
    final ConnectionActivity activity;

    ContactPickClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onClick(View v) {
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            activity.contactHelper = new ContactProvider();
            intent = new Intent("android.intent.action.PICK", activity.contactHelper.getContentUri());
        } else {
            intent = new Intent("android.intent.action.PICK", Contacts.People.CONTENT_URI);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        IntentBuilder builder = new IntentBuilder(activity, intent);
        builder.setForResult();
        builder.start();
    }
}
