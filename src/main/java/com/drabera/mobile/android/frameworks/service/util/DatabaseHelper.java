/*
 * Opens the app's SQLite database under a fixed name at schema version 1 and creates its single
 * person table the first time the database is opened.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(final Context context)
    {
        super(context, "HnaContorl", null, 1);
    }

    public final void onCreate(final SQLiteDatabase sqlitedatabase)
    {
    
        sqlitedatabase.execSQL("create table IF NOT EXISTS  person (_id integer primary key autoincrement, userName text)");
        
    }

    /**
     * Empty, so raising the version number in the constructor leaves existing tables unchanged.
     */
    public final void onUpgrade(final SQLiteDatabase sqlitedatabase, final int oldVersion, final int newVersion)
    {
    }
}
