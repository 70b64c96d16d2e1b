/*
 * Holds bitmaps in two static maps of soft references keyed by string, so the garbage collector
 * may drop entries under memory pressure. put and get2 work only on softCache. recycleAll recycles
 * every bitmap still reachable in softCache, then in reserveCache, and empties both maps.
 */
package com.drabera.weibo.helper;

import android.graphics.Bitmap;

import com.common.hna.network.AppLog;
import com.common.hna.network.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ImageCache {
    private static HashMap softCache=new HashMap();
    private static HashMap reserveCache=new HashMap();

    // soft reference stored under the given key
    public static SoftReference get2(String imageId) {
	    // Returns null for an unknown key; a returned reference can still give null from get()
	    // once its bitmap is collected.
	    return (SoftReference)softCache.get(imageId);
	}

	// pic cycle
	public static void recycleAll() {
    	try {
    		AppLog.debug("@@@@@"+softCache.size());
	    	Iterator it1=softCache.entrySet().iterator();
	    	Bitmap drawable = null;
			while (it1.hasNext()) {
				Map.Entry entry = (Map.Entry) it1.next();
				drawable = (Bitmap)((SoftReference)entry.getValue()).get();
				// Only live, unrecycled bitmaps are recycled; cleared references are just logged.
				if(drawable!=null && !drawable.isRecycled()){
					AppLog.debug("!!!!!!!!!!!!!!!!!回收user_image_map");
					drawable.recycle();
				}else{
					AppLog.debug("!!!!!!!!!!!!!!!!!drawable==NULL");
				}
			}
			softCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//清除 ImageLoader 中 缓存的图片
		recycleAsyncImages();
	}

    /**
     * 把图片加入软引用
     * 
     * @param key
     * @param bitmap
     */
    public static void put(String key, Bitmap bitmap) {
        // Null bitmaps and empty keys are ignored. A repeated key replaces the old entry without
        // recycling its bitmap.
        if (bitmap != null && !StringUtils.isEmpty(key)){
        	softCache.put(key, new SoftReference(bitmap));
        }
    }
    
    
    /**
     * 清除 异步图片加载器 ImageLoader中,缓存在的图片
     */
    private static void recycleAsyncImages(){
    	try {
    		AppLog.debug("@@@@@"+reserveCache.size());
        	Iterator it = reserveCache.entrySet().iterator();
        	Bitmap drawable2 = null;
    		while (it.hasNext()) {
    			Map.Entry entry = (Map.Entry) it.next();
    			drawable2 = (Bitmap) ((SoftReference)entry.getValue()).get();
    			if(drawable2 !=null && !drawable2.isRecycled()){
    				AppLog.debug("!!!!!!!!!!!!!!!!!回收asyncImageLoader");
    				drawable2.recycle();
    			}
    		}
        	reserveCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }

}
