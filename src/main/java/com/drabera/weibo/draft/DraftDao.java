/*
 * Stores a user's unsent posts in the local SQLite table drafts. One shared DraftDao comes from
 * getInstance, which owns the DraftDbHelper that creates the table. Each method opens the database
 * through that helper and runs one query, insert, update or delete keyed by draftUserNo or
 * draftId. Queries copy cursor columns into DraftBean fields. The column names held in the fields
 * below must match the CREATE TABLE statement in DraftDbHelper.
 */
package com.drabera.weibo.draft;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabera.weibo.javabean.DraftBean;

import java.util.ArrayList;

public final class DraftDao {

	private DraftDbHelper dbHelper;
	/**
	 * Created on the first getInstance call; the context given then is the one the helper keeps,
	 * and contexts passed later are ignored.
	 */
	private static DraftDao instance;
	/**
	 * Each column field must equal a column in DraftDbHelper's CREATE TABLE, or the getColumnIndex
	 * lookups below get -1.
	 */
	private String columnDraftId = "draftId";
	private String columnCommentFlag = "commentFlag";
	private String columnDraftUserNo = "draftUserNo";
	private String columnDraftDescription = "draftDescription";
	private String columnDraftTime = "draftTime";
	private String columnBlogId = "blogId";
	private String columnBlogUser = "blogUser";
	private String columnBlogContent = "blogContent";
	private String columnImage = "image";
	private String columnIsCheck = "isCheck";

	public static DraftDao getInstance(Context context) {
		if (instance == null) {
			instance = new DraftDao(context);
		}
		return instance;
	}

	private DraftDao(Context context) {
		dbHelper = new DraftDbHelper(this, context);
	}

	/**
	 * Returns null rather than an empty list when the user has no drafts. Each bean gets only
	 * commentFlag, draftId, draftDescription, draftTime and blogContent; blogId, image and isCheck
	 * keep DraftBean defaults, so use getDraft to load a full record.
	 */
	public final ArrayList getDraftsByUser(String userNo) {
		Cursor cursor;
		ArrayList results = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.query("drafts", null, (new StringBuilder()).append(columnDraftUserNo).append("=? ").toString(), new String[] { userNo }, null, null, null);
		// A zero count or a failed moveToFirst leaves results null.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			results = new ArrayList();
			while (!cursor.isAfterLast()) {
				DraftBean object = new DraftBean();
				object.commentFlag = cursor.getString(cursor.getColumnIndex(columnCommentFlag));
				object.draftId = cursor.getInt(cursor.getColumnIndex(columnDraftId));
				object.draftDescription = cursor.getString(cursor.getColumnIndex(columnDraftDescription));
				object.draftTime = cursor.getString(cursor.getColumnIndex(columnDraftTime));
				object.blogContent = cursor.getString(cursor.getColumnIndex(columnBlogContent));
				results.add(object);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return results;
	}

	/**
	 * Removes every draft row whose draftUserNo equals userNo, and does nothing if none match.
	 */
	public final void deleteDraftsByUser(String userNo) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("drafts", (new StringBuilder()).append(columnDraftUserNo).append("=? ").toString(), new String[] { userNo });
	}

	/**
	 * draftId is not put, so SQLite's AUTOINCREMENT key assigns it. A null draft is ignored.
	 */
	public final void insertDraft(DraftBean draft) {
		if (draft != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(columnCommentFlag, draft.commentFlag);
			contentValues.put(columnDraftUserNo, draft.draftUserNo);
			contentValues.put(columnDraftDescription, draft.draftDescription);
			contentValues.put(columnDraftTime, draft.draftTime);
			contentValues.put(columnBlogId, draft.blogId);
			contentValues.put(columnBlogUser, draft.blogUser);
			contentValues.put(columnBlogContent, draft.blogContent);
			contentValues.put(columnImage, draft.image);
			contentValues.put(columnIsCheck, draft.isCheck);
			db.insert("drafts", null, contentValues);
		}
	}
	
	public final void deleteDraft(String draftId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// "draftid" matches the draftId column because SQLite column names are case-insensitive;
		// at most one row is removed since it is the primary key.
		db.delete("drafts", (new StringBuilder()).append("draftid").append("=? ").toString(), new String[] { draftId });
	}
	
	
	
	/**
	 * 通过草稿箱ID获得草稿
	 */
	public final DraftBean getDraft(String draftId) {
		Cursor cursor;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.query("drafts", null, (new StringBuilder()).append(columnDraftId).append("=? ").toString(), new String[] { draftId }, null, null, null);
		DraftBean draft = new DraftBean();
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				draft.commentFlag = cursor.getString(cursor.getColumnIndex(columnCommentFlag));
				draft.draftId = cursor.getInt(cursor.getColumnIndex(columnDraftId));
				draft.blogContent = cursor.getString(cursor.getColumnIndex(columnBlogContent));
				draft.blogId = cursor.getString(cursor.getColumnIndex(columnBlogId));
				draft.image = cursor.getString(cursor.getColumnIndex(columnImage));
				draft.isCheck = cursor.getString(cursor.getColumnIndex(columnIsCheck));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return draft;
	}
	
	
	
	
	/**
	 * 更新草稿
	 */
	public final void saveDraft(DraftBean draft) {
		// Overwrites every stored column of the row whose draftId matches, including columns set
		// to null in the bean. The int id is turned into text for the bind argument; for example
		// 12 becomes "12". If no row has that id, nothing is inserted.
		if (draft != null) {
			String draftId = new StringBuilder().append(draft.draftId).toString();
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(columnCommentFlag, draft.commentFlag);
			contentValues.put(columnDraftUserNo, draft.draftUserNo);
			contentValues.put(columnDraftDescription, draft.draftDescription);
			contentValues.put(columnDraftTime, draft.draftTime);
			contentValues.put(columnBlogId, draft.blogId);
			contentValues.put(columnBlogUser, draft.blogUser);
			contentValues.put(columnBlogContent, draft.blogContent);
			contentValues.put(columnImage, draft.image);
			contentValues.put(columnIsCheck, draft.isCheck);
			db.update("drafts", contentValues, "draftId=? ", new String[] { draftId });
			
		}
	}
	
	
	

}
