/*
 * Turns an image URL into a Drawable by checking three places in turn: a per-loader memory map of
 * soft references, then a file cache, then a download on a new thread. loadDrawable returns a
 * drawable only on a cache hit, and otherwise returns null after starting the download thread. The
 * static downloadDrawable fetches and decodes one image, scaling it down by its reported size. An
 * OutOfMemoryError while decoding leads to CacheCleaner.clean and a null result.
 */
package com.common.hna.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.common.hna.customview.ImageFileCache;
import com.drabera.weibo.helper.CacheCleaner;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader {

    /**
     * Maps a URL string to a SoftReference of a Drawable, so the GC may clear an entry while its
     * key stays in the map. The synchronized wrapper serializes each single get or put.
     */
    public Map memoryCache = Collections.synchronizedMap(new HashMap());
    ImageFileCache fileCache;

    public ImageLoader() {
        fileCache = new ImageFileCache();
    }

    public static Drawable downloadDrawable(String pictureUrl) {
        Drawable result = null;
        Bitmap bitmapPicture = null;
        try {

            String str = pictureUrl;
            try {
                int i = pictureUrl.lastIndexOf("/");
                String name = URLEncoder.encode(pictureUrl.substring(i + 1),
                        "UTF-8");
                String orignalPictureUrl = pictureUrl.substring(0, i + 1);
                str = (new StringBuilder(String.valueOf(orignalPictureUrl)))
                        .append(name).toString();
            } catch (UnsupportedEncodingException e1) {
                // If encoding fails, str keeps the original unencoded URL.
                e1.printStackTrace();
            }

            URL localObject1 = new URL(str);
            URLConnection localObject2 = localObject1.openConnection();
            BitmapFactory.Options option = new BitmapFactory.Options();

            // The content length is -1 when the server sends none, which falls in the first branch
            // and decodes at full resolution.
            int len = ((URLConnection) localObject2).getContentLength();

            System.out.println((new StringBuilder("image length:"))
                    .append(len).toString());

            // larger images are decoded at a lower resolution
            if (len < 30000) {
                option.inSampleSize = 1;
            } else if (len > 30000 && len < 100000) {
                option.inSampleSize = 2;
            } else if (len > 100000) {
                option.inSampleSize = 4;
            }
            // These checks are not else-branches, so each later match overrides the earlier one.
            // For example, 1,500,000 bytes sets 4, then 8, 10 and finally 14.
            if (len > 500000) {
                option.inSampleSize = 8;
            }
            if (len > 700000) {
                option.inSampleSize = 10;
            }
            if (len > 1000000) {
                option.inSampleSize = 14;
            }
            if (len > 2000000) {
                option.inSampleSize = 16;
            }
            if (len > 3000000) {
                option.inSampleSize = 18;
            }
            if (len > 4000000) {
                option.inSampleSize = 22;
            }

            System.out.println((new StringBuilder("options.inSampleSize:"))
                    .append(option.inSampleSize).toString());

            InputStream localInputStream = localObject2.getInputStream();
            bitmapPicture = BitmapFactory.decodeStream(
                    localInputStream, null, option);

        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            // bitmapPicture stays null here, so the method returns null.
            CacheCleaner.clean();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmapPicture != null) {
            result = new BitmapDrawable(bitmapPicture);
        }
        return result;
    }

    public final Drawable loadDrawable(String url, DrawableCallback callback) {
        Drawable drawable = null;
        // A key can map to a cleared reference, in which case the lookup falls through to the file
        // cache.
        if (memoryCache.containsKey(url)) {
            SoftReference localSoftReference = (SoftReference) memoryCache
                    .get(url);
            drawable = (Drawable) localSoftReference.get();
            if (drawable != null) {
                AppLog.debug((new StringBuilder("return from SoftReference: "))
                        .append(url).toString());
                return drawable;
            }
        }
        Bitmap bitmap = fileCache.loadBitmap(url);
        // A recycled bitmap from the file cache is treated like a miss.
        if (bitmap == null || bitmap.isRecycled()) {
            // On a miss, drawable stays null and is returned at once while the thread downloads.
            // The handler holds this loader, the callback and the url.
            ImageLoadHandler imageLoadHandler = new ImageLoadHandler(this,
                    callback, url);

            ImageLoadThread imageLoadThread = new ImageLoadThread(this, url,
                    imageLoadHandler);
            imageLoadThread.start();

        } else {
            AppLog.debug((new StringBuilder("return from fileCache: "))
                    .append(url).toString());
            try {
                Drawable localDrawable2 = new BitmapDrawable(bitmap);
                drawable = localDrawable2;
                // Storing the new drawable means the next call for this url is served from memory.
                // An OutOfMemoryError leaves drawable null.
                this.memoryCache.put(url, new SoftReference(localDrawable2));
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
                CacheCleaner.clean();
            }
        }

        return drawable;
    }
}
