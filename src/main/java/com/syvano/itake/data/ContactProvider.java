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
public final class ContactProvider implements ContactQuery {
    /**
     * 联系人ID
     */
    private String contactId;

    /**
     * Other query methods filter on contactId, which only queryNameFromUri sets, so call
     * queryNameFromUri first.
     */
    @Override
    public final Uri getContentUri() {
        return Contacts.CONTENT_URI;
    }

    @Override
    public final String queryMobileNumber(ContentResolver contentResolver) {
        // get all phone number
        String mobileNumber = "";
        // The selection is built by string concatenation from contactId as set by
        // queryNameFromUri.
        Cursor pCur = contentResolver.query(Phone.CONTENT_URI, null, "contact_id=" + contactId,
                null, null);
        int phoneNumType;
        // Every phone row is scanned, so when a contact has several mobile numbers the last one
        // wins. The result is an empty string when there is none.
        while (pCur.moveToNext()) {
            phoneNumType = pCur.getInt(pCur.getColumnIndex(Phone.TYPE));
            if (phoneNumType == Phone.TYPE_MOBILE) {
                // get mobile number
                mobileNumber = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
            }
        }
        pCur.close();

        return mobileNumber;
    }

    @Override
    public final String queryNameFromUri(ContentResolver contentResolver, Uri uri) {
        String name; // 联系人姓名
        // Only the first row is read, so the URI is expected to point at one contact. This call
        // also stores the contact id that the other queries use.
        Cursor c = contentResolver.query(uri, null, null, null, null);
        c.moveToFirst();
        // get the contact id
        contactId = c.getString(c.getColumnIndex(Contacts._ID));
        name = c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME));
        c.close();
        return name;
    }

    @Override
    public final String queryPostalAddress(ContentResolver contentResolver) {
        String postalAddr = "";
        // get postal address
        Cursor pCur = contentResolver.query(StructuredPostal.CONTENT_URI,
                null,
                "contact_id=" + contactId, null, null);
        // Reads the formatted address of the contact's postal rows. Only the first row is
        // used, and the result is empty when there is none.
        int addressColumnIndex = pCur.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS);

        pCur.moveToFirst();
        if (!pCur.isAfterLast()) {
            postalAddr = pCur.getString(addressColumnIndex);
        }
        pCur.close();

        return postalAddr;
    }

    @Override
    public final String queryEmail(ContentResolver contentResolver) {
        String email = "";
        // get email

        Cursor emailCursor = contentResolver.query(Email.CONTENT_URI, null,
                "contact_id=" + contactId,
                null, null);
        // Only the first email row is used. The result is an empty string when the contact has no
        // email.
        int emailIdx = emailCursor.getColumnIndex(Email.DATA);
        emailCursor.moveToFirst();
        if (!emailCursor.isAfterLast()) {
            email = emailCursor.getString(emailIdx);
        }
        emailCursor.close();
        return email;
    }

    @Override
    public final String queryWorkFax(ContentResolver contentResolver) {
        // get all phone number
        String faxNumber = "";
        Cursor pCur = contentResolver.query(Phone.CONTENT_URI, null, "contact_id=" + contactId,
                null, null);
        int phoneNumType;
        // Same scan as queryMobileNumber but matching work fax. The last match wins, and the
        // result is empty when there is none.
        while (pCur.moveToNext()) {
            phoneNumType = pCur.getInt(pCur.getColumnIndex(Phone.TYPE));
            if (phoneNumType == Phone.TYPE_FAX_WORK) {
                // get work fax number
                faxNumber = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
            }
        }
        pCur.close();

        return faxNumber;
    }

}
