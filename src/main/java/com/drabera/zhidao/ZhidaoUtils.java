/*
 * Static helpers for this package's screens: locating a view relative to the content root,
 * building a disk-cached thumbnail loader, resolving a media URI to a file path, showing short
 * toasts and animating one view onto another. animateToView measures both views with
 * getRectInContent and relies on FadeAnimationListener to reveal the end view and hide the source.
 */
package com.drabera.zhidao;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;

public final class ZhidaoUtils {

    /**
     * 获取某个view相对于content的位置, 比如view的父亲和父亲的父亲上面有padding, 那么getRectInContent返回的值
     * 不等于View.getGlobalVisibleRect方法返回的值
     * 
     * @return 返回的是view相对于R.id.content左上角的位置
     */
    public static Rect getRectInContent(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        View root = view.getRootView();
        if (root != null) {
            View content = root.findViewById(android.R.id.content);
            if (content != null) {
                Rect dummy = new Rect();
                Point offset = new Point();
                // Only the offset is used: the content view's global top-left is subtracted, so a
                // view at global (40, 300) inside content starting at (0, 75) yields left 40, top
                // 225.
                content.getGlobalVisibleRect(dummy, offset);
                rect.offset(-offset.x, -offset.y);
            }
        }
        return rect;
    }

    public static ImageFetcher createThumbnailLoader(FragmentActivity context) {
        DiskCache cache = new DiskCache(context, "thumbs");
        cache.initialize();
        ImageFetcher imageFetcher = new ImageFetcher(context, 240);
        imageFetcher.addDiskCache(context.getSupportFragmentManager(), cache);
        return imageFetcher;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] projection = {
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String filePath = null;
        if (cursor != null) {
            // The finally closes the cursor even when getColumnIndexOrThrow throws because the
            // column is missing.
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        // Falls back to the URI's own path when there is no cursor, no row or a null column value.
        return filePath != null ? filePath : uri.getPath();
    }

    public static void showToast(Context context, String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void animateToView(View source, View end) {
        Rect start = getRectInContent(source);
        Rect end2 = getRectInContent(end);
        // The scale maps source height onto end height, applied to both axes: 48 px to 96 px gives
        // 2.0. A zero-height source yields an infinite or NaN scale.
        float scale = end2.height() / (float) start.height();
        // The four-argument ScaleAnimation pivots on the view's top-left corner, so scaling there
        // and then translating the top-left lines the source up with the end rectangle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scale, 1.0F, scale);
        // The translation is the gap between top-left corners in content coordinates: a source at
        // (10, 20) and an end at (100, 20) moves 90 px right.
        int dx = end2.left - start.left;
        int dy = end2.top - start.top;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
        // true makes the scale and the translation share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        // Duration is in milliseconds.
        animationSet.setDuration(400L);
        // The set does not fill after, so the source would snap back when it ends; the listener
        // hides it then and makes the end view opaque.
        animationSet.setAnimationListener(new FadeAnimationListener(end, source));
        source.startAnimation(animationSet);
    }
}
