/*
 * Decodes a picked gallery image into an upright bitmap small enough for memory, and turns bitmaps
 * into Base64 text. getBitmapFromIntent resolves the image's file path and orientation through the
 * content resolver. It sizes the decode with calculateSampleSize and rotates the result. Exif
 * rotation can be read separately with readExifRotation and applied with rotateBitmap. For
 * encoding, bitmapToBase64 compresses to JPEG in memory, while bitmapToBase64ViaCache writes a PNG
 * into the cache directory and reads it back through readImageString and readFileAsString, which
 * encode it with Base64Codec.
 */
package com.drabera.weibo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.hna.network.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	// inSampleSize that brings the image down to about 960000 pixels:
	// a power of two up to 8, otherwise a multiple of 8
	public static int calculateSampleSize(BitmapFactory.Options options)
    {
		// be is the shrink factor per side: the square root of the pixel ratio, rounded up.
		// Example: 4000x3000 gives sqrt(12.5) ≈ 3.54, so be = 4 and the loop returns 4. be = 3
		// also returns 4, and be = 10 gives ((10 + 7) / 8) * 8 = 16. Zero bounds give be = 0 and a
		// sample size of 1.
		int be = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / 960000.0));  
		if (be <= 8) {
			int i = 1;
			while (i < be) {
				i <<= 1;
			}
			return i;
		} else {
			return ((be + 7) / 8) * 8;
		}
    }  
 

	
	
	
	/**读取图片的Exif信息
	 * @param filePath 图片的路径
	 * @return Exif里面的旋转角度
	 */
	public static int readExifRotation(String filePath){
		// Stays 0 when the file can't be read, and for any orientation other than the three plain
		// rotations, such as mirrored ones.
		int exifRotatation = 0;//Exif读取到的角度
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation){
				case ExifInterface.ORIENTATION_ROTATE_90:
					exifRotatation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					exifRotatation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					exifRotatation = 270;
					break;
				case ExifInterface.ORIENTATION_NORMAL:
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exifRotatation;
	}
	
	/**回传bitmap
	 * @param angle
	 * @param bitmap
	 * @return
	 */
	public static Bitmap rotateBitmap(int angle,Bitmap bitmap){
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// The true argument asks for filtered sampling while rotating; turns of 90 or 270 swap
		// width and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	
	/**
     * 获取Bitmap
     * 
     * @param data
     * @param context
     * @return
     */
    public static Bitmap getBitmapFromIntent(Context context, Intent data) {
        // A null intent yields null.
        if (data != null) {
        	return getBitmapFromUri(context, data.getData());
        }
        return null;
    }
    
    
    private static Bitmap getBitmapFromUri(Context context,Uri selectedImage ){
    	Bitmap result = null;
        // Any exception in this block is printed, and whatever result holds at that moment is
        // returned.
        try {
        	// Only the first row is used: the DATA column gives a file path, and the orientation
        	// column gives degrees as text.
        	Cursor cursor = context.getContentResolver().query(selectedImage, null,
    				null, null, null);
    		String pathImage = null;
    		String rotation = null;
    		if (cursor != null) {
    			cursor.moveToFirst();
    			pathImage = cursor.getString(cursor  
    	                .getColumnIndex(MediaStore.MediaColumns.DATA));
    			rotation = cursor.getString(cursor  
    			.getColumnIndex("orientation"));
    			cursor.close();
    		}
    		if (pathImage != null) {
    			BitmapFactory.Options ops = new BitmapFactory.Options();
    			ops.inJustDecodeBounds = true;//只取得尺寸，不取得具体图片
    			// This first pass fills only outWidth and outHeight, which calculateSampleSize
    			// needs before the real decode.
    			BitmapFactory.decodeFile(pathImage, ops);
    			ops.inSampleSize =  calculateSampleSize(ops);
    			// Reset so that the second decode returns pixels, not just bounds.
    			ops.inJustDecodeBounds = false;
    			result = BitmapFactory.decodeFile(pathImage, ops);
    			int degree = 0;
				// Text such as "90" becomes the angle, and null or empty text means no rotation.
				// If parsing throws, the decoded but unrotated bitmap is returned, because result
				// is set before this point.
				if (rotation != null && !"".equals(rotation)) {
					degree = Integer.parseInt(rotation);
				}
				if(degree != 0){
					Matrix matrix2 = new Matrix();
					int w = result.getWidth();
					int h = result.getHeight();
					matrix2.setRotate(degree);
					// The sampled bitmap is replaced by the rotated copy.
					result = Bitmap.createBitmap(result, 0,0,w,h,matrix2,true);
				}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
    
    
    /**
     * Bitmap转换为string
     * 
     * @param bitmap
     * @param quality
     */
    public static String bitmapToBase64(final Bitmap bitmap, int quality) {
        String r = null;
        ByteArrayOutputStream baos = null;
        // A null bitmap gives null.
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // quality is handed to JPEG compression, on its 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                baos.close();
                // The DEFAULT flag inserts line breaks into the encoded text.
                r = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing a ByteArrayOutputStream a second time has no effect.
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return r;
    }
    
    
    
    public static String bitmapToBase64ViaCache(Bitmap bitmap,Activity activity){
    	// Stays empty when the bitmap is null or a step throws.
    	String result = "";
    	try {
    		if (bitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG ignores the quality value, so the bytes are a lossless copy.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

				final byte[] bitmapdata = baos.toByteArray();
				// Every call writes the same file name in the cache directory, overwriting the
				// previous content.
				File caches = new File(activity.getCacheDir(), "jpg");
				try {
					caches.createNewFile();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(caches);
					fos.write(bitmapdata);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reads back the file just written, giving Base64 of the PNG bytes through
				// Base64Codec rather than android.util.Base64.
				result = readImageString(caches);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
    }
    
    private static String readImageString(File f){
    	String imageStr = "";
    	try {
    		imageStr = readFileAsString(f);
    		// Prints the whole encoded string to standard output.
    		System.out.println("看图片字符串\ufffd? "+imageStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageStr;
	}
    
    
	private static String readFileAsString(File f) {
		String fileASString = "";
		InputStream is = null;
		try {
			is = new FileInputStream(f);
			ByteArrayOutputStream fos = new ByteArrayOutputStream();

			int len = 0;
			byte[] buffer = new byte[1024];
			// read returns -1 at end of file, which ends the loop; each chunk of up to 1024 bytes
			// is appended.
			while ((len = is.read(buffer)) >= 0) // read to EOF
			{
				fos.write(buffer, 0, len);
			}

			// If opening or reading fails, the method returns the empty string.
			fileASString = new String(Base64Codec.encode(fos.toByteArray()));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileASString;
	}
}
