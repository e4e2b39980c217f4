/*
 * Keeps starred items in one SQLite table keyed by rif. store_data upserts a row, remove_data
 * deletes one by rif, and read_data lists the rows in insertion order. The methods are
 * synchronized on the instance, so calls through one DbManage do not interleave.
 */
package com.taldario.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldario.structs.ItemStruct;

import java.util.ArrayList;

/**
 * The local store of starred items (title, rif, what, image), one row per rif.
 */
public class DbManage extends SQLiteOpenHelper {

    private static final String DB_NAME = "starred.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "starred";

    public DbManage(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making rif the PRIMARY KEY enforces the one-row-per-rif rule that CONFLICT_REPLACE in
        // store_data relies on.
        db.execSQL("CREATE TABLE " + TABLE + " (rif TEXT PRIMARY KEY, title TEXT, what TEXT, image TEXT)");
    }

    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call this on existing databases; as written, it
     * leaves the table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Storing a rif again replaces its row.
     */
    public synchronized void store_data(ItemStruct item) {
        ContentValues values = new ContentValues();
        values.put("rif", item.rif);
        values.put("title", item.title);
        values.put("what", item.what);
        values.put("image", item.image);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void remove_data(String rif) {
        // Deleting a rif that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "rif = ?", new String[]{rif});
    }

    /**
     * Every stored item, oldest first. Errors give the items read so far.
     */
    public synchronized ArrayList<ItemStruct> read_data() {
        ArrayList<ItemStruct> list = new ArrayList<ItemStruct>();
        // Ordering by the implicit rowid gives insertion order. CONFLICT_REPLACE deletes and
        // reinserts a row whose rif is stored again, so that row normally moves to the end.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"rif", "title", "what", "image"}, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                ItemStruct item = new ItemStruct();
                item.rif = c.getString(0);
                item.title = c.getString(1);
                item.what = c.getString(2);
                item.image = c.getString(3);
                list.add(item);
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
