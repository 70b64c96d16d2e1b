// Stand-in for the maker's image library (com.drabera.lib.image): async image loader with memory and disk cache, written from its callers.
package com.drabera.lib.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 在后台线程下载（http/https）或读取本地文件，按 size 缩小采样解码后显示到 ImageView。
 * 下载的文件放在 DiskCache 目录里，解码结果放在内存缓存里；加载期间显示占位图。
 */
public class ImageFetcher {
	private static final int FADE_IN_TIME = 200;

	private final Context context;
	private final int size;
	private final ThreadPoolExecutor executor;
	/** 每个 ImageView 正在进行的加载任务（只在 UI 线程访问） */
	private final WeakHashMap<ImageView, LoadTask> pending = new WeakHashMap<ImageView, LoadTask>();
	private Bitmap loadingBitmap;
	private DiskCache diskCache;
	private LruCache<String, RecyclingDrawable> memoryCache;
	private volatile boolean exitTasksEarly = false;
	private boolean fadeIn = true;

	public ImageFetcher(Context context, int size) {
		this.context = context;
		this.size = size;
		this.executor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		this.executor.allowCoreThreadTimeOut(true);
	}

	/** 加载期间显示的图片 */
	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 设置磁盘缓存并建立内存缓存（最大内存的 1/8）。
	 * 内存缓存跟随本加载器，fragmentManager 不再需要。
	 */
	public void addImageCache(FragmentManager fragmentManager, DiskCache cache) {
		diskCache = cache;
		int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, RecyclingDrawable>(kb) {
			protected int sizeOf(String key, RecyclingDrawable value) {
				return value.getBitmap().getByteCount() / 1024;
			}

			protected void entryRemoved(boolean evicted, String key, RecyclingDrawable oldValue,
					RecyclingDrawable newValue) {
				oldValue.setCached(false);
			}
		};
	}

	/** 同 addImageCache() */
	public void initCache(FragmentManager fragmentManager, DiskCache cache) {
		addImageCache(fragmentManager, cache);
	}

	/** 同 addImageCache() */
	public void addDiskCache(FragmentManager fragmentManager, DiskCache cache) {
		addImageCache(fragmentManager, cache);
	}

	/** 同 addImageCache() */
	public void setImageCache(FragmentManager fragmentManager, DiskCache cache) {
		addImageCache(fragmentManager, cache);
	}

	/**
	 * src 是 http 地址或本地文件路径；为 null 时只显示占位图。
	 */
	public void loadImage(String src, ImageView imageView) {
		LoadTask old = pending.get(imageView);
		if (src != null && old != null && src.equals(old.src)) {
			return;
		}
		if (old != null) {
			pending.remove(imageView);
			old.cancel(true);
		}
		RecyclingDrawable cached = (src == null || memoryCache == null) ? null : memoryCache.get(src);
		if (cached != null) {
			imageView.setImageDrawable(cached);
			return;
		}
		imageView.setImageBitmap(loadingBitmap);
		if (src != null) {
			LoadTask task = new LoadTask(src, imageView);
			pending.put(imageView, task);
			task.executeOnExecutor(executor);
		}
	}

	/** 同 loadImage() */
	public void display(String src, ImageView imageView) {
		loadImage(src, imageView);
	}

	/** 为 true 时后台任务尽早结束，结果不再显示（onPause 设 true，onResume 设 false） */
	public void setExitTasksEarly(boolean exit) {
		exitTasksEarly = exit;
	}

	/** 同 setExitTasksEarly() */
	public void setPaused(boolean paused) {
		setExitTasksEarly(paused);
	}

	/** 把磁盘缓存裁剪到上限（在后台线程） */
	public void flushCache() {
		if (diskCache == null) {
			return;
		}
		final DiskCache cache = diskCache;
		executor.execute(new Runnable() {
			public void run() {
				cache.trim();
			}
		});
	}

	/** 同 flushCache() */
	public void flush() {
		flushCache();
	}

	/** 停止加载并释放线程；之后不能再加载 */
	public void closeCache() {
		stopWork();
		executor.shutdown();
	}

	/** 同 closeCache() */
	public void close() {
		closeCache();
	}

	/**
	 * 取消所有正在进行的加载（离开页面时调用，中断下载）。
	 */
	public void stopWork() {
		ArrayList<LoadTask> tasks = new ArrayList<LoadTask>(pending.values());
		pending.clear();
		for (int i = 0; i < tasks.size(); i++) {
			tasks.get(i).cancel(true);
		}
	}

	/** 同 stopWork()：调用方在 onPause 里用这个名字 */
	public void pauseWork() {
		stopWork();
	}

	/** 同 stopWork()：调用方在 onPause 里用这个名字 */
	public void resumeWork() {
		stopWork();
	}

	/** 加载完成后直接显示，不做淡入 */
	public void disableImageFadeIn() {
		fadeIn = false;
	}

	/** 下载到缓存文件：先写临时文件，完成后改名 */
	private void download(String src, File target) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		File tmp = new File(target.getPath() + ".tmp");
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		tmp.renameTo(target);
	}

	private class LoadTask extends AsyncTask<Void, Void, RecyclingDrawable> {
		final String src;
		private final WeakReference<ImageView> viewRef;

		LoadTask(String src, ImageView view) {
			this.src = src;
			this.viewRef = new WeakReference<ImageView>(view);
		}

		protected RecyclingDrawable doInBackground(Void... params) {
			if (exitTasksEarly || isCancelled()) {
				return null;
			}
			Bitmap bitmap;
			if (src.startsWith("http://") || src.startsWith("https://")) {
				File file = diskCache.file(src);
				try {
					if (file.exists()) {
						file.setLastModified(System.currentTimeMillis());
					} else {
						download(src, file);
					}
				} catch (Exception e) {
					return null;
				}
				if (exitTasksEarly || isCancelled()) {
					return null;
				}
				bitmap = BitmapDecoder.decode(src, size, size, diskCache);
			} else {
				bitmap = BitmapDecoder.decodeFile(src, size, size, null);
			}
			if (bitmap == null) {
				return null;
			}
			RecyclingDrawable drawable = new RecyclingDrawable(context.getResources(), bitmap);
			if (memoryCache != null) {
				drawable.setCached(true);
				memoryCache.put(src, drawable);
			}
			return drawable;
		}

		protected void onPostExecute(RecyclingDrawable drawable) {
			ImageView view = viewRef.get();
			if (view == null || pending.get(view) != this) {
				return;
			}
			pending.remove(view);
			if (drawable == null || exitTasksEarly) {
				return;
			}
			if (fadeIn) {
				TransitionDrawable td = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(Color.TRANSPARENT), drawable });
				view.setImageDrawable(td);
				td.startTransition(FADE_IN_TIME);
			} else {
				view.setImageDrawable(drawable);
			}
		}
	}
}
