/*
 * Opens the shared "images.db" SQLite database at version 1, whose single url_images table maps an
 * image url to a local file path or raw data; one instance is created lazily and then reused.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ImageDbHelper extends SQLiteOpenHelper {
  private static final String DB_NAME = "images.db";
  private static final int VERSION = 1;
  private static ImageDbHelper instance = null;
  private static final Object lock = new Object();

  private ImageDbHelper(Context context) {
    super(context, DB_NAME, null, VERSION);
  }

  /**
   * The context given on the first call is kept; contexts passed on later calls are ignored.
   */
  public static ImageDbHelper getInstance(Context paramContext) {
    if (instance != null) return instance;
    // double-checked locking
    synchronized (lock) {
      if (instance == null) {
        instance = new ImageDbHelper(paramContext);
      }
    }
    return instance;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // UNIQUE ON CONFLICT REPLACE makes a second insert for the same url replace the old row
    // instead of failing.
    db.execSQL("CREATE TABLE url_images (url TEXT UNIQUE ON CONFLICT REPLACE, local_path TEXT, data BLOB )");

  }

  @Override
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
  }
}
