/*
 * Decodes an image file into a Bitmap shrunk toward a requested size and turned upright according
 * to the photo's EXIF orientation tag. decodeSampledBitmap reads the image bounds first, lets
 * calculateInSampleSize pick an integer sample factor, decodes the pixels, and then hands the
 * result to rotateBitmap, which asks readExifRotation for the angle. The rotation helpers are
 * private instance methods reached through the lazily created shared instance, which holds no
 * state of its own.
 */
package com.caltavia.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapLoader {

    /**
     * Created on the first getInstance call; only needed to reach the private rotation helpers.
     */
    public static BitmapLoader instance;

    private BitmapLoader() {

    }

    /**
     * 读取照片exif信息中的旋转角度
     */
    private float readExifRotation(String filePath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // exifInterface stays null when the file cannot be opened for EXIF, and the image is then
        // treated as unrotated.
        if (exifInterface != null) {
            int attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            // Only the three plain rotation tags give an angle; mirrored orientations, undefined
            // ones and a missing tag (default 0) all map to 0.
            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 计算inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int width = options.outWidth;
        final int height = options.outHeight;
        // Example: outWidth 3000, outHeight 2000 and a 1000x1000 request give widthRatio 3 and
        // heightRatio 2, so 3 is used and the decode is 1000x667. Ratios are rounded, so 1.4
        // becomes 1 and the result may stay larger than asked.
        if (width > reqWidth || height > reqHeight) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * decodeBitmap文件并等比压缩和旋转角度
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // 第一次解析仅仅获取基本信息
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; its return
        // value is not used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算图片inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 第二次解析是根据第一次获取到的信息，进行压缩重新解析
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            // 出现异常，加倍inSampleSize后再次解析bitmap
            options.inSampleSize = options.inSampleSize * 2;
            // Doubling roughly quarters the pixel count, for example 3 becomes 6.
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        // A null decode result skips the EXIF step and is returned as null.
        return bitmap == null ? null : BitmapLoader.getInstance().rotateBitmap(filePath, bitmap);
    }

    /**
     * 旋转bitmap
     */
    private Bitmap rotateBitmap(String filePath, Bitmap src) {
        float rotation = readExifRotation(filePath);
        if (rotation != 0 && src != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, src.getWidth(), src.getHeight());
            // For 90 or 270 degrees the new bitmap has width and height swapped, and filtering
            // smooths the resampled pixels; with angle 0 the source object itself is returned.
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } else {
            return src;
        }
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }
}
