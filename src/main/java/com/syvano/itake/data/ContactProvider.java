package com.syvano.itake.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

/**
 * 获取手机中联系人的相关信息
 */
public final class ContactProvider implements MediaQuery {
    /**
     * 联系人ID
     */
    private String contactId;

    /**
     * Other query methods filter on contactId, which only queryPathFromUri sets, so call
     * queryPathFromUri first.
     */
    @Override
    public final Uri getContentUri() {
        return Contacts.CONTENT_URI;
    }

    @Override
    public final String queryPath(ContentResolver contentResolver) {
        // get all phone number
        String path = "";
        // The selection is built by string concatenation from contactId as set by
        // queryPathFromUri.
        Cursor pCur = contentResolver.query(Phone.CONTENT_URI, null, "contact_id=" + contactId,
                null, null);
        int phoneNumType;
        // Every phone row is scanned, so when a contact has several mobile numbers the last one
        // wins. The result is an empty string when there is none.
        while (pCur.moveToNext()) {
            phoneNumType = pCur.getInt(pCur.getColumnIndex(Phone.TYPE));
            if (phoneNumType == Phone.TYPE_MOBILE) {
                // get mobile number
                path = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
            }
        }
        pCur.close();

        return path;
    }

    @Override
    public final String queryPathFromUri(ContentResolver contentResolver, Uri uri) {
        String path; // 联系人姓名
        // Only the first row is read, so the URI is expected to point at one contact. This call
        // also stores the contact id that the other queries use.
        Cursor c = contentResolver.query(uri, null, null, null, null);
        c.moveToFirst();
        // get the contact id
        contactId = c.getString(c.getColumnIndex(Contacts._ID));
        path = c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME));
        c.close();
        return path;
    }

    @Override
    public final String queryName(ContentResolver contentResolver) {
        String postalAddr = "";
        // get postal address
        Cursor pCur = contentResolver.query(StructuredPostal.CONTENT_URI,
                null,
                "contact_id=" + contactId, null, null);
        // Reads the formatted address of the contact's postal rows. Only the first row is
        // used, and the result is empty when there is none.
        int poBoxColumnIndex = pCur.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS);

        pCur.moveToFirst();
        if (!pCur.isAfterLast()) {
            postalAddr = pCur.getString(poBoxColumnIndex);
        }
        pCur.close();

        return postalAddr;
    }

    @Override
    public final String queryTitle(ContentResolver contentResolver) {
        String postalAddr = "";
        // get email

        Cursor emailCursor = contentResolver.query(Email.CONTENT_URI, null,
                "contact_id=" + contactId,
                null, null);
        // Only the first email row is used. The result is an empty string when the contact has no
        // email.
        int emailIdx = emailCursor.getColumnIndex(Email.DATA);
        emailCursor.moveToFirst();
        if (!emailCursor.isAfterLast()) {
            postalAddr = emailCursor.getString(emailIdx);
        }
        emailCursor.close();
        return postalAddr;
    }

    @Override
    public final String queryAlbum(ContentResolver contentResolver) {
        // get all phone number
        String path = "";
        Cursor pCur = contentResolver.query(Phone.CONTENT_URI, null, "contact_id=" + contactId,
                null, null);
        int phoneNumType;
        // Same scan as queryPath but matching work fax. The last match wins, and the result is
        // empty when there is none.
        while (pCur.moveToNext()) {
            phoneNumType = pCur.getInt(pCur.getColumnIndex(Phone.TYPE));
            if (phoneNumType == Phone.TYPE_FAX_WORK) {
                // get work fax number
                path = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
            }
        }
        pCur.close();

        return path;
    }

}
