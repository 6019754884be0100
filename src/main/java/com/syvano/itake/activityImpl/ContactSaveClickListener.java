/*
 * Opens the system "insert contact" screen prefilled from the lines of a scanned card. Each line
 * is split on colons and handed to PhotoresultActivity.fillContactExtra together with the intent,
 * after the first line loses its "CARD:" prefix. The contacts URI is chosen by platform level.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.os.Build;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

final class ContactSaveClickListener implements View.OnClickListener {
    private final String[] cardLines;
    final PhotoresultActivity activity;

    ContactSaveClickListener(PhotoresultActivity activity, String[] lines) {
        this.activity = activity;
        cardLines = lines;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        } else {
            intent = new Intent("android.intent.action.INSERT", Contacts.People.CONTENT_URI);
        }
        int colonIdx;
        // An empty line array shows a toast and returns before any screen is started.
        if (cardLines.length <= 0) {
            Toast.makeText(activity, "没有名片内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // drop everything up to and including the "CARD:" prefix of the first line
        colonIdx = cardLines[0].indexOf("CARD:");
        if (colonIdx >= 0) {
            // Writes back into cardLines, the array given to the constructor, so a later click
            // finds no prefix. For example, "MECARD:N:Lee" has the prefix at index 2, so
            // substring(7) leaves "N:Lee".
            cardLines[0] = cardLines[0].substring(colonIdx + "CARD:".length());
        }
        for (String curLine : cardLines) {
            // "N:Lee" splits into {"N", "Lee"}, while a value holding its own colon is cut into
            // more fields.
            String[] field = curLine.split(":");
            PhotoresultActivity.fillContactExtra(field, intent);
        }

        activity.startActivity(intent);
    }
}
