/*
 * Serves one SQLite table through a ContentProvider; subclasses register their uris in the shared
 * matcher. query, update and delete build their WHERE through where and whereArgs. For a
 * single-row uri, these prepend an _id condition whose argument is the uri's last segment. insert
 * and bulkInsert only check the uri with match. Each write notifies the uri's observers, and query
 * ties its cursor to the uri, so readers learn of later writes.
 */
package com.tortevex.mainthemeviewerapp.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tortevex.mainthemeviewerapp.db.ThemeTable;

/**
 * The themes in table Themes. Code 10 is every row, code 20 the row whose _id ends the uri.
 */
public abstract class BaseThemeContentProvider extends ContentProvider {

    /**
     * Static and empty at first: a subclass must add its uris under ALL_ROWS and ONE_ROW, or every
     * call that matches throws.
     */
    protected static UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TABLE = "Themes";
    protected static final int ALL_ROWS = 10;
    protected static final int ONE_ROW = 20;

    private SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        // The helper opens themes.db on the first getReadableDatabase or getWritableDatabase call;
        // its onCreate builds the table only when the database is new.
        database = new SQLiteOpenHelper(getContext(), "themes.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                ThemeTable.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = sURIMatcher.match(uri);
        // Any other code, NO_MATCH included, is refused here, so an unknown uri never reaches the
        // table.
        if (code != ALL_ROWS && code != ONE_ROW)
            throw new IllegalArgumentException("Unknown URI: " + uri);
        return code;
    }

    private static String where(Uri uri, String selection) {
        if (match(uri) == ALL_ROWS)
            return selection;
        // Example: a uri ending in 5 with selection "Name = ?" gives "(_id = ?) AND (Name = ?)";
        // with a null selection it gives "_id = ?".
        return DatabaseUtils.concatenateWhere("_id = ?", selection);
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) == ALL_ROWS)
            return selectionArgs;
        // The id goes first to match the _id placeholder that where puts first. Example: a uri
        // ending in 5 with args ["x"] gives ["5", "x"].
        String[] id = { uri.getLastPathSegment() };
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.getReadableDatabase().query(TABLE, projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the uri, so a later notifyChange on it or its descendants marks the
        // cursor's data as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri);
        // insertOrThrow raises on failure instead of returning -1, so the returned uri holds a
        // real row id.
        long id = database.getWritableDatabase().insertOrThrow(TABLE, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        match(uri);
        SQLiteDatabase db = database.getWritableDatabase();
        // One transaction covers all rows. If any insert throws, endTransaction runs without
        // setTransactionSuccessful, so every row is rolled back and no change is notified.
        db.beginTransaction();
        try {
            for (ContentValues row : values)
                db.insertOrThrow(TABLE, null, row);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        // Returns the full array length: reaching this line means each insert succeeded.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = database.getWritableDatabase().delete(TABLE,
                where(uri, selection), whereArgs(uri, selectionArgs));
        // Notifies even when no row was deleted.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.getWritableDatabase().update(TABLE, values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }
}
