/*
 * Static helpers for loading, shrinking and writing bitmaps. revitionImageSize reads only the
 * bounds first, picks a power-of-two sample size, decodes, and then optionally rotates by the Exif
 * orientation. compressImage lowers JPEG quality in steps of 10 until the data fits a size, and
 * saveBitmapToFile writes JPEG at full quality.
 */
package com.peldadex.manager.external.sspicture.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：按尺寸缩小读取、压缩到指定大小、保存到文件
 */
public class BitmapUtil {

	/**
	 * 读取文件中的图片，失败时返回null
	 */
	public static Bitmap getBitmapFromFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 按2的倍数缩小读取图片，使宽、高都不超过maxWidth、maxHeight
	 *
	 * @param rotate 是否按照图片的Exif信息旋转为正向
	 */
	public static Bitmap revitionImageSize(String path, int maxWidth, int maxHeight, boolean rotate) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A failed bounds read leaves the sizes non-positive, which is reported as an IOException
		// before any sampling.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sampleSize = 1;
		// Doubles until both sides fit. A 4000 x 3000 image with limits of 1280 x 1280 goes 1, 2,
		// 4 and stops at 4, since 4000 / 4 = 1000 and 3000 / 4 = 750.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("decode failed: " + path);
		}
		if (rotate) {
			int degree = getExifDegree(path);
			if (degree != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				// createBitmap can return the same object when nothing changes, so the source is
				// recycled only when a new bitmap came back.
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (rotated != bitmap) {
					bitmap.recycle();
				}
				bitmap = rotated;
			}
		}
		return bitmap;
	}

	/**
	 * 按JPEG质量压缩，直到不超过maxKb（KB）或质量已降到最低
	 */
	public static Bitmap compressImage(Bitmap image, int maxKb) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Sizes are compared in whole KB, so a 200 KB limit accepts up to 200 * 1024 + 1023 bytes.
		// Quality goes 100, 90 and so on down to 10, and stops there even if the data is still too
		// large.
		while (out.size() / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// Returns a new bitmap decoded from the compressed bytes; the input bitmap is neither
		// changed nor recycled.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}

	/**
	 * 以JPEG格式保存到文件；bitmap为空时不保存
	 */
	public static void saveBitmapToFile(Bitmap bitmap, File file) throws FileNotFoundException {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("compress failed: " + file);
			}
			out.flush();
		} catch (IOException e) {
			// Write failures are rethrown as FileNotFoundException with the cause attached, so
			// callers handle a single checked type.
			FileNotFoundException error = new FileNotFoundException("write failed: " + file);
			error.initCause(e);
			throw error;
		} finally {
			// The stream is closed on every path; a failure while closing is only logged.
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static int getExifDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three pure rotations map to degrees. Flipped or unknown orientations, or a
			// file that cannot be read, give 0, so no rotation is applied.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
