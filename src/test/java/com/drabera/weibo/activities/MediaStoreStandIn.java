package com.drabera.weibo.activities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备上的媒体库（MediaStore，authority "media"）中应用用到的部分：相册里的图片按 ID 查 _data（文件路径）与
 * orientation；相机意图的 file:// 输出地址由系统经 scan_file 换成媒体库地址。
 */
public class MediaStoreStandIn extends ContentProvider
{
	private static final List<String> files = new ArrayList<String>();

	/** 装到 Robolectric 的 ContentResolver 上，清空媒体库 */
	public static void install()
	{
		files.clear();
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	/** 把一个图片文件放进媒体库，返回它的地址 */
	public static Uri add(String path)
	{
		files.add(path);
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
	}

	/** 媒体库地址对应的文件 */
	public static String path(Uri uri)
	{
		return files.get((int) ContentUris.parseId(uri) - 1);
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras)
	{
		Bundle out = new Bundle();
		if ("scan_file".equals(method))
		{
			out.putParcelable(Intent.EXTRA_STREAM, add(arg));
		}
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA, "orientation" });
		cursor.addRow(new Object[] { path(uri), "0" });
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
