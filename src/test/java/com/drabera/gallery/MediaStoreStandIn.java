package com.drabera.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 设备的媒体库（MediaStore，authority "media"）的替身：宿主 Robolectric 没有它。
 * 一张图片表（_id、_data、datetaken），查询、选择条件和排序交给 SQLite；
 * 系统转换相机输出文件时的 scan_file 登记文件并给出它的 content 地址。
 */
public class MediaStoreStandIn extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Cursor cursor = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		long id = db.insert("images", null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras)
	{
		if (!"scan_file".equals(method))
		{
			return null;
		}
		// arg 是文件的绝对路径
		ContentValues values = new ContentValues();
		values.put("_data", arg);
		values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
		return out;
	}

	@Override
	public String getType(Uri uri)
	{
		return "vnd.android.cursor.dir/image";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return db.delete("images", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return db.update("images", values, selection, selectionArgs);
	}
}
