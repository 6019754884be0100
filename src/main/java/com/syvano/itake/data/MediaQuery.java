package com.syvano.itake.data;

import android.content.ContentResolver;
import android.net.Uri;

public abstract interface MediaQuery
{
  public abstract Uri getContentUri();

  public abstract String queryAlbum(ContentResolver paramContentResolver);

  public abstract String queryName(ContentResolver paramContentResolver);

  public abstract String queryPath(ContentResolver paramContentResolver);

  public abstract String queryPathFromUri(ContentResolver paramContentResolver, Uri paramUri);

  public abstract String queryTitle(ContentResolver paramContentResolver);
}
