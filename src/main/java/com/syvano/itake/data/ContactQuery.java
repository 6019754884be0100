/*
 * Declares a contact source: its content URI, the name behind a picked contact URI, and fax,
 * postal address, mobile and email lookups that take only a ContentResolver.
 */
package com.syvano.itake.data;

import android.content.ContentResolver;
import android.net.Uri;

public interface ContactQuery
{
  Uri getContentUri();

  String queryWorkFax(ContentResolver contentResolver);

  String queryPostalAddress(ContentResolver contentResolver);

  String queryMobileNumber(ContentResolver contentResolver);

  String queryNameFromUri(ContentResolver contentResolver, Uri uri);

  String queryEmail(ContentResolver contentResolver);
}
