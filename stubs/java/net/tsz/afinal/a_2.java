// Stand-in for the afinal bitmap loader (net.tsz.afinal, obfuscated as a_2): async image display with memory and disk cache, written from its callers.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 用法（MyApplication）：a(context, 目录) 创建，然后依次调用 b()、a()、e()、c()、d() 完成配置，
 * 之后 displayImage / displayBigImage 显示网络图片，clear() 清空缓存。
 */
public class a_2 {
	/** 磁盘缓存上限 */
	private static final long DISK_LIMIT = 50L * 1024 * 1024;

	private final Context context;
	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 每个 ImageView 最后要求显示的图（只在 UI 线程访问） */
	private final WeakHashMap<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private LruCache<String, Bitmap> memory;
	private ExecutorService executor;
	/** displayImage 的解码边长 */
	private int smallSize;
	/** displayBigImage 的解码边长 */
	private int bigSize;

	private a_2(Context context, String diskCachePath) {
		this.context = context;
		this.dir = new File(diskCachePath);
	}

	/** 创建加载器，diskCachePath 为磁盘缓存目录 */
	public static a_2 a(Context context, String diskCachePath) {
		return new a_2(context.getApplicationContext(), diskCachePath);
	}

	/** 打开磁盘缓存目录 */
	public void b() {
		dir.mkdirs();
	}

	/** 内存缓存：最大内存的 1/8 */
	public void a() {
		int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memory = new LruCache<String, Bitmap>(kb) {
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/** 加载线程池 */
	public void e() {
		executor = Executors.newFixedThreadPool(3);
	}

	/** 解码尺寸：普通图取屏幕短边的一半，大图取屏幕长边 */
	public void c() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		smallSize = Math.min(dm.widthPixels, dm.heightPixels) / 2;
		bigSize = Math.max(dm.widthPixels, dm.heightPixels);
	}

	/** 启动时在后台把磁盘缓存裁到上限，删除最久未用的文件 */
	public void d() {
		executor.execute(new Runnable() {
			public void run() {
				File[] files = dir.listFiles();
				if (files == null) {
					return;
				}
				long total = 0;
				for (int i = 0; i < files.length; i++) {
					total += files[i].length();
				}
				Arrays.sort(files, new Comparator<File>() {
					public int compare(File x, File y) {
						return Long.compare(x.lastModified(), y.lastModified());
					}
				});
				for (int i = 0; i < files.length && total > DISK_LIMIT; i++) {
					total -= files[i].length();
					files[i].delete();
				}
			}
		});
	}

	/** 显示图片（缩小到屏幕短边一半）；加载中显示 loading，失败显示 failed */
	public void displayImage(ImageView view, String url, Bitmap loading, Bitmap failed) {
		display(view, url, loading, failed, smallSize);
	}

	/** 显示大图（缩小到屏幕长边） */
	public void displayBigImage(ImageView view, String url, Bitmap loading, Bitmap failed) {
		display(view, url, loading, failed, bigSize);
	}

	/** 清空内存缓存和磁盘缓存文件 */
	public void clear() {
		memory.evictAll();
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	private void display(final ImageView view, final String url, Bitmap loading,
			final Bitmap failed, final int size) {
		final String key = size + ":" + url;
		wanted.put(view, key);
		Bitmap cached = memory.get(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageBitmap(loading);
		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = load(url, size);
				if (bitmap != null) {
					memory.put(key, bitmap);
				}
				final Bitmap shown = bitmap != null ? bitmap : failed;
				handler.post(new Runnable() {
					public void run() {
						// 视图已被用来显示别的图时不覆盖
						if (key.equals(wanted.get(view))) {
							view.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}

	/** 先读磁盘缓存，没有再下载并写入缓存，然后按 size 缩小采样解码；失败返回 null */
	private Bitmap load(String url, int size) {
		try {
			File file = new File(dir, md5(url));
			byte[] data;
			if (file.exists()) {
				data = readAll(new FileInputStream(file));
				file.setLastModified(System.currentTimeMillis());
			} else {
				URLConnection conn = new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				data = readAll(conn.getInputStream());
				try {
					// 先写临时文件再改名，避免留下不完整的缓存
					File tmp = new File(file.getPath() + ".tmp");
					FileOutputStream out = new FileOutputStream(tmp);
					out.write(data);
					out.close();
					tmp.renameTo(file);
				} catch (Exception e) {
					// 目录不可写时只是不缓存到磁盘
				}
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
				sample *= 2;
			}
			opts.inSampleSize = sample;
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	private static String md5(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}
}
