/*
 * Provides the media store as an in-memory SQLite provider, so code that inserts, queries or scans
 * images works under Robolectric. install() registers a fresh provider, and onCreate() builds the
 * empty images table. add() and path() go through the content resolver, so they exercise the same
 * query and insert code the app uses. call("scan_file") reuses add() to register a file and hand
 * back its content URI.
 */
package com.drabera.weibo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * 设备的媒体库（MediaStore，authority "media"）的替身：宿主 Robolectric 没有它。
 * 一张图片表（_id、_data、datetaken、orientation），查询、选择条件和排序交给 SQLite，带 ID 的地址只查那一张；
 * 系统转换相机输出文件时的 scan_file 登记文件并给出它的 content 地址。
 */
public class MediaStoreStandIn extends ContentProvider
{
	/**
	 * Created in onCreate; lives only as long as this provider instance.
	 */
	private SQLiteDatabase db;

	/** 装上一个空的媒体库 */
	public static void install()
	{
		// Registering under MediaStore.AUTHORITY routes every resolver call on media URIs to this
		// class; each install creates a new provider with an empty table.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	/** 把一个图片文件放进媒体库，返回它的地址 */
	public static Uri add(String path)
	{
		ContentValues values = new ContentValues();
		values.put("_data", path);
		// datetaken is stamped with the current time, so a newly added image sorts newest when
		// ordered by date.
		values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
		return Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** 媒体库地址对应的文件 */
	public static String path(Uri uri)
	{
		// Expects at least one row; on an unknown URI moveToFirst fails and reading the column
		// throws.
		Cursor cursor = Host.app().getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor.getColumnIndex("_data"));
		cursor.close();
		return path;
	}

	@Override
	public boolean onCreate()
	{
		// A null path gives an in-memory database, so nothing persists between tests.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER,"
				+ " orientation TEXT DEFAULT '0')");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// A numeric last segment is treated as a row id, e.g. .../images/media/7 with selection
		// "x" becomes "_id = 7 AND (x)".
		if (uri.getLastPathSegment().matches("\\d+"))
		{
			selection = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND (" + selection + ")");
		}
		Cursor cursor = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the notification URI lets observers of a query re-query after insert() calls
		// notifyChange.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		long id = db.insert("images", null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// The returned URI is the given one with the new row id appended, e.g.
		// EXTERNAL_CONTENT_URI followed by /1 for the first insert.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras)
	{
		// Every method other than scan_file returns null.
		if (!"scan_file".equals(method))
		{
			return null;
		}
		// arg 是文件的绝对路径
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, add(arg));
		return out;
	}

	@Override
	public String getType(Uri uri)
	{
		// The same type is returned for every URI, whether or not it names a single row.
		return "vnd.android.cursor.dir/image";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// The URI is not consulted; the selection applies to the whole images table, as it does in
		// update.
		return db.delete("images", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return db.update("images", values, selection, selectionArgs);
	}
}
