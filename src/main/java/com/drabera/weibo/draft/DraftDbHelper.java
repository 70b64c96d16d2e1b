/*
 * Opens and creates the drafts_database SQLite file at schema version 1 for DraftDao. onCreate
 * builds the drafts table with an autoincrement integer draftId key and text columns for
 * everything else. onUpgrade does nothing.
 */
package com.drabera.weibo.draft;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DraftDbHelper extends SQLiteOpenHelper {

    /**
     * The DraftDao that created this helper.
     */
    final DraftDao owner;
    
	public DraftDbHelper(DraftDao draftDao, Context context) {
		super(context, "drafts_database", null, 1);
        owner = draftDao;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; DraftDao's column name fields refer
		// to these column names.
		db.execSQL("CREATE TABLE drafts(draftId INTEGER PRIMARY KEY AUTOINCREMENT, commentFlag TEXT,draftUserNo TEXT,draftDescription TEXT,draftTime TEXT,blogId TEXT,blogUser TEXT,blogContent TEXT,image TEXT,isCheck TEXT);");

	}

	/**
	 * With the version fixed at 1 this is never called; a schema change would need both a higher
	 * version and code here.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	

}
