/*
 * Loads a photo from a file path as a downsampled RGB_565 bitmap, scales its longer side to a
 * fixed size and turns it upright from its EXIF orientation. Both create methods first decode only
 * the bounds to pick a sample size, then decode the pixels, then call resizeBitmap before rotate.
 */
package com.calnolix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

public class ImageSave {
	/**
	 * Reference size for the sample-size step in both create methods, including the custom-size
	 * one.
	 */
	private static int targetWidth = 720;
	private static int targetHeight = 720;

	public static Bitmap createTempImage(String tempImagePath) {
		BitmapFactory.Options optionsTarget = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		optionsTarget.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(tempImagePath, optionsTarget);
		
		int targetWidth1 = optionsTarget.outWidth;
		int targetHeight1 = optionsTarget.outHeight;
		// Integer division: a 3000x2000 image gives min(4, 2) = 2, while any side under 720 gives
		// 0, which leaves the default sample size of 1.
		int scaleFactor = Math.min(targetWidth1 / targetWidth, targetHeight1 / targetHeight);

		BitmapFactory.Options options = new BitmapFactory.Options();
		if (scaleFactor > 0) {
			options.inSampleSize = scaleFactor;
		}
		options.inDither = false;
		// RGB_565 uses 2 bytes per pixel and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap rotatedBitmap = BitmapFactory.decodeFile(tempImagePath, options);

		int bitmapDegree = getExifOrientation(tempImagePath);
		// Resizing before rotating still limits the size, since a 90 or 270 degree turn only swaps
		// width and height.
		rotatedBitmap = resizeBitmap(rotatedBitmap, 720);
		rotatedBitmap = rotate(rotatedBitmap, bitmapDegree, null);

		return rotatedBitmap;
	}
	
	public static Bitmap createTempImageCustomSize(String tempImagePath, int getCustomSize, int targetWidth1, int targetHeight1) {
		BitmapFactory.Options optionsTarget = new BitmapFactory.Options();
		optionsTarget.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(tempImagePath, optionsTarget);
		
		// The passed target sizes are overwritten by the file's bounds, and the sample size is
		// still computed against 720 rather than getCustomSize.
		targetWidth1 = optionsTarget.outWidth;
		targetHeight1 = optionsTarget.outHeight;
		int scaleFactor = Math.min(targetWidth1 / targetWidth, targetHeight1 / targetHeight);

		BitmapFactory.Options options = new BitmapFactory.Options();
		Utils.log("TargetWidth = " + optionsTarget.outWidth + "   TargeHeight = " + optionsTarget.outHeight);
		Utils.log("GetCustomSize = " + getCustomSize + "   ScaleFactor = " + scaleFactor);
		if (scaleFactor > 0) {
			options.inSampleSize = scaleFactor;
		}
		else
		{
			// Images under 720 on a side are still halved here, unlike in createTempImage.
			options.inSampleSize = 2;
		}
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap rotatedBitmap = BitmapFactory.decodeFile(tempImagePath, options);

		int bitmapDegree = getExifOrientation(tempImagePath);
		rotatedBitmap = resizeBitmap(rotatedBitmap, getCustomSize);
		rotatedBitmap = rotate(rotatedBitmap, bitmapDegree, null);

		return rotatedBitmap;
	}

	/**
	 * Rotates about the centre. On success the source bitmap is recycled, so callers must use only
	 * the returned one; with degree 0, a null source or a failed copy, src comes back unchanged.
	 */
	public static Bitmap rotate(Bitmap src, int degree, DisplayMetrics metrics) {
		if (degree != 0 && src != null) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degree, ((float) src.getWidth()) / 2.0F, ((float) src.getHeight()) / 2.0F);
			try {
				Bitmap b2 = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
				src.recycle();
				src = b2;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return src;
	}

	/**
	 * Scales so the longer side equals resizeSize, keeping the aspect ratio and truncating the
	 * other side: 1440x960 at 720 gives rate 0.5 and 720x480. Square images take the else branch,
	 * smaller images are enlarged, and the input is not recycled.
	 */
	public static Bitmap resizeBitmap(Bitmap fileBitmap, int resizeSize) {
		if (fileBitmap == null) {
			return null;
		}
		int width = fileBitmap.getWidth();
		int height = fileBitmap.getHeight();
		int toWidth = width;
		int toHeight = height;
		float imgRate = 0.0F;
		if (width > height) {
			imgRate = (float) resizeSize / (float) width;
			toWidth = resizeSize;
			toHeight = (int) (imgRate * (float) toHeight);
		} else {
			imgRate = (float) resizeSize / (float) height;
			toWidth = (int) (imgRate * (float) toWidth);
			toHeight = resizeSize;
		}
		return Bitmap.createScaledBitmap(fileBitmap, toWidth, toHeight, true);
	}

	public static int getExifOrientation(String filepath) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (exif == null) {
			return 0;
		}
		int degree = 0;
		// -1 marks a missing tag; every value other than 3, 6 and 8, and a file that cannot be
		// opened, yield 0.
		int ori = exif.getAttributeInt("Orientation", -1);
		if (ori != -1) {
			// EXIF orientation values: 3 = rotate 180, 6 = rotate 90, 8 = rotate 270
			switch (ori) {
			case 3:
				degree = 180;
				break;
			case 6:
				degree = 90;
				break;
			case 8:
				degree = 270;
				break;
			}
		}
		return degree;
	}
}
