/*
 * Keeps images as JPEG files in a fixed folder on external storage, keyed by the last path segment
 * of the image name. saveBitmap writes a bitmap there when enough free space remains, and
 * loadBitmap decodes it back at full size. Both go through cacheFileName, so the same name maps to
 * the same file. Errors are printed rather than thrown, and an out-of-memory error calls
 * CacheCleaner.clean().
 */
package com.common.hna.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.drabera.weibo.helper.CacheCleaner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageFileCache {

    public int timeout = 45000;
    /**
     * Unit for the free-space check in saveBitmap: 1048576 bytes, one MiB.
     */
    private int cacheSize = 1048576;

    /**
     * Returns null when the file is missing or cannot be decoded, and after any caught exception
     * or out-of-memory error.
     */
    public static Bitmap loadBitmap(String images) {
        Bitmap localBitmap = null;
        try {
            String str = "/sdcard/HNAWeiboCache/" + cacheFileName(images);
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inJustDecodeBounds = false;
            // Sample size 1 decodes at original size with no downscaling.
            localOptions.inSampleSize = 1;
            localBitmap = BitmapFactory.decodeFile(str, localOptions);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
            CacheCleaner.clean();
        }
        return localBitmap;
    }

    /**
     * Keeps the text after the last '/' and drops backslashes, so "a/b/c.jpg" gives "c.jpg". A
     * name with no '/' is kept whole, since lastIndexOf returns -1 and substring starts at 0.
     * Different images with the same last segment share one file.
     */
    private static String cacheFileName(String imageName) {
        return imageName.substring(1 + imageName.lastIndexOf("/"))
                .replace("\\", "").replace("/", "");
    }

    public final void saveBitmap(Bitmap bitmap, String imageName) {
        File cacheDirFile = new File("/sdcard/HNAWeiboCache/");

        // The folder is created even when the bitmap is null; mkdir makes only the last directory
        // level.
        if (!cacheDirFile.exists())
            cacheDirFile.mkdir();
        if (bitmap == null)
            return;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        int cacheSize = this.cacheSize;
        // free space in units of cacheSize
        int availableUnits = (int) ((double) stat.getAvailableBlocks() * stat
                .getBlockSize() / cacheSize);

        // Saves only with at least 10 units (10 MiB) free: 8 MiB free gives 8, so the method
        // returns. The double arithmetic keeps blocks times block size from overflowing int.
        if (10 > availableUnits)
            return;
        String ext = cacheFileName(imageName);

        File file = new File("/sdcard/HNAWeiboCache/" + ext);
        try {
            // createNewFile leaves an existing file alone; the output stream then overwrites its
            // contents.
            file.createNewFile();
            OutputStream fileOutputStream = new FileOutputStream(file);
            // Every image is written as JPEG at quality 90, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                    fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Log.v("save image: ", imageName);
        } catch (FileNotFoundException file_not_found) {
            file_not_found.printStackTrace();
            Log.w("ImageFileCache", "save image failed" + imageName);
            Log.w("ImageFileCache", "FileNotFoundException");
        } catch (IOException file_save) {
            file_save.printStackTrace();
            Log.w("ImageFileCache", "save image failed" + imageName);
            Log.w("ImageFileCache", "IOException");
        }
        catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            CacheCleaner.clean();
        }
    }
}
