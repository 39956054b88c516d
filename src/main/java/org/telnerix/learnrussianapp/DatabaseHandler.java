/*
 * Keeps favourites as rows of an autoincrement id and a name in the "favs" table of the
 * "favsManager" database. Each method opens its own handle, runs one insert, query or delete, and
 * closes the handle again, so the methods need no call order beyond construction. Lookups and
 * deletes match the English text exactly. getAllFavs returns the names sorted by id, which is the
 * order they were added.
 */
package org.telnerix.learnrussianapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite phrases, keyed by their English text, in one SQLite table. The constructor only keeps
 * the context, so CategoryDetail can build it in a field initializer; the database opens on first
 * use.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favsManager";
    private static final String TABLE_FAVS = "favs";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising with each insert, which is what lets getAllFavs order by
        // KEY_ID to get insertion order.
        db.execSQL("CREATE TABLE " + TABLE_FAVS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFav(favs fav) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // No uniqueness check is made, so adding the same name twice stores two rows.
        values.put(KEY_NAME, fav.getName());
        db.insert(TABLE_FAVS, null, values);
        db.close();
    }

    public boolean checkFav(String name) {
        SQLiteDatabase db = getReadableDatabase();
        // The name is bound as a parameter and compared with "=", so "Let's" does not match "Let's
        // play cards.". Any number of matching rows gives true.
        Cursor cursor = db.query(TABLE_FAVS, null, KEY_NAME + " = ?", new String[]{name}, null, null, null);
        boolean stored = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return stored;
    }

    public void deleteFav(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row carrying this name, so a name stored twice disappears in one call.
        db.delete(TABLE_FAVS, KEY_NAME + " = ?", new String[]{name});
        db.close();
    }

    /**
     * Every favourite, in the order added.
     */
    public List<favs> getAllFavs() {
        List<favs> favsList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Only the name column is projected, which is why getString(0) reads it.
        Cursor cursor = db.query(TABLE_FAVS, new String[]{KEY_NAME}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            favsList.add(new favs(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return favsList;
    }
}
