/*
 * Puts bitmaps into ImageViews from three sources: default resource images, the shared network
 * loader used by loadImage, and the application's cache object used for weibo pictures and
 * avatars. Default images are decoded once and kept in ImageCache under the resource id as text.
 * Every path falls back to a default from getCachedDefaultBitmap, which decodes again only when
 * the soft reference was cleared or the bitmap was recycled. An OutOfMemoryError while loading is
 * caught and answered with CacheCleaner.clean instead of ending the app.
 */
package com.drabera.weibo.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.common.hna.network.StringUtils;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.application.MyApplication;

import java.io.InputStream;
import java.lang.ref.SoftReference;

public final class ImageLoader {
    /**
     * Single network loader shared by every loadImage call; its late results arrive through
     * ImageLoadCallback.
     */
    public static com.common.hna.network.ImageLoader imageCache = new com.common.hna.network.ImageLoader();

    public static int getDefaultUserImage() {
        return R.drawable.default_user_image;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // availMem is in bytes, so dividing by 1024 gives kilobytes, e.g. 524288000 bytes becomes
        // 512000.
        long availMem = outInfo.availMem / 1024;
        System.out.println("可用内存:" + String.valueOf(availMem));
        return availMem;
    }

    /**
     * 将资源文件中的图片转化为Bitmap对象
     * 
     * @param context
     * @param resID
     * @return
     */
    public static Bitmap decodeRawBitmap(Context context, int resID) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves the
        // memory of default images. inPurgeable and inInputShareable let older platforms drop the
        // pixel data and decode it again.
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        op.inPurgeable = true;
        op.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resID);
        return BitmapFactory.decodeStream(is, null, op);

    }

    /**
     * 加载微博里面的图片
     * 
     * @param activity
     * @param vImage
     * @param tag
     */
    public static void loadWeiboImage(Activity activity, ImageView vImage,
            String tag) {
        // An empty tag does nothing, so the view keeps whatever image it already shows.
        if (!StringUtils.isEmpty(tag)) {
            try {
                MyApplication app = (MyApplication)activity.getApplication();
                Bitmap def = getCachedDefaultBitmap(activity,
                        R.drawable.default_weibo_image);
                // The same default bitmap serves as both the placeholder and the failure image.
                app.cache.displayImage(vImage, tag, def, def);
            } catch (OutOfMemoryError e) {
                // 捕获内存溢出错误
                e.printStackTrace();
                StringUtils.isEmpty("");
                CacheCleaner.clean();
            }
        }
    }

    public static void loadImage(Context act, String tag, ImageView imageViews,
            int defaultImageResId) {
        try {
            if (Validation.isBlank(tag)) {
                // 如不存在图片，则显示默认的图片
                Bitmap bitmap = getCachedDefaultBitmap(act, defaultImageResId);
                imageViews.setImageBitmap(bitmap);
            } else {

                SoftReference<Bitmap> cachedBitmap = ImageCache.get2(tag);
                // Loads again when there is no entry, the soft reference was cleared by the
                // collector, or the bitmap was recycled; a recycled bitmap cannot be drawn.
                if (cachedBitmap == null || cachedBitmap.get() == null
                        || cachedBitmap.get().isRecycled()) {
                    Drawable drawable = null;

                    try {
                        // A non-null return is shown at once below; otherwise the view is filled
                        // later by ImageLoadCallback.
                        drawable = imageCache.loadDrawable(tag,
                                new ImageLoadCallback(imageViews, tag, act,
                                        defaultImageResId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        // OutOfMemoryError is matched before the generic Error clause, so only
                        // memory failures trigger CacheCleaner.clean.
                        e.printStackTrace();
                        CacheCleaner.clean();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                    if (drawable != null) {
                        imageViews.setImageDrawable(drawable);
                    }

                } else {
                    imageViews.setImageBitmap(cachedBitmap.get());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            CacheCleaner.clean();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void showBitmap(Bitmap bitmap, ImageView imageViews) {
        imageViews.setImageBitmap(bitmap);
    }

    public static Bitmap getCachedDefaultBitmap(Context act, int resID) {
        String key = String.valueOf(resID);
        SoftReference<Bitmap> reference = ImageCache.get2(key);
        Bitmap bitmap = null;
        // Keys are the resource id as decimal text, so these entries share ImageCache with the
        // URL-keyed entries from ImageLoadCallback.
        if (reference != null && reference.get() != null
                && !reference.get().isRecycled()) {
            bitmap = reference.get();
        } else {
            // A miss decodes a fresh RGB_565 bitmap and replaces the stale entry, so later calls
            // reuse it until it is collected or recycled.
            bitmap = decodeRawBitmap(act, resID);
            ImageCache.put(key, bitmap);
        }
        return bitmap;
    }

    public static void releaseImages() {
    }

    /**
     * 加载大图片
     * 
     * @param act
     * @param vImage
     * @param tag
     */
    public static void loadWeiboBigImage(Activity act, ImageView vImage,
            String tag) {
        if (!StringUtils.isEmpty(tag)) {
            try {
                MyApplication app = (MyApplication)act.getApplication();
                // getCachedDefaultBitmap runs twice here; the second call normally finds the entry
                // the first one just stored.
                app.cache.displayBigImage(vImage, tag,
                        getCachedDefaultBitmap(act, R.drawable.default_weibo_image),
                        getCachedDefaultBitmap(act, R.drawable.default_weibo_image));
            } catch (OutOfMemoryError e) {
                // 捕获内存溢出错误
                e.printStackTrace();
                CacheCleaner.clean();
            }

        }
    }

    /**
     * 加载用户头像，供微博等地方用使用
     * 
     * @param activity
     *            宿主Activity
     * @param userFaceView
     *            用户头像显示区域
     * @param faceSrc
     *            要加载的图片路径
     */
    public static void loadUserAvatar(Activity activity,
            ImageView userFaceView, String faceSrc) {
        MyApplication app = null;
        // Unlike loadWeiboImage, an empty source still sets the default avatar, so the view never
        // keeps an earlier picture.
        if (!StringUtils.isEmpty(faceSrc)) {
            app = (MyApplication)activity.getApplication();
            Bitmap def = getCachedDefaultBitmap(activity,
                    R.drawable.default_user_image);
            app.cache.displayImage(userFaceView, faceSrc, def, def);
        } else {
            userFaceView.setImageBitmap(getCachedDefaultBitmap(activity,
                    R.drawable.default_user_image));
        }
    }
}
